package app.kpi3;

import android.content.Context;

/**
 * Abstract class holding an Android context
 */
public abstract class ContextHolder {
    //Android context
    protected Context context;

    /**
     * Constructor
     * @param aContext Android context
     */
    public ContextHolder(Context aContext) {
        // Stored as given, without a null check; subclasses read the field directly.
        this.context = aContext;
    }

}
