package app.kpi3;

import android.os.Bundle;

/**
 * Bundled object.
 *
 */
public abstract class BundledObject {
    /** Params of the object. */
    private Bundle params = new Bundle();
    /**
     * May be null; toString then prints "null".
     */
    private Object object;
    public BundledObject(Object anObject){
        object=anObject;
    }
    /**
     * Get params.
     *
     * @return params
     */
    public Bundle getParams() {
        return params;
    }

    /**
     * Get object.
     *
     * @return object
     */
    public Object getObject() {
        return object;
    }

    /**
     * @return the internal object with parameters
     */
    public String toString(){
        return "Object = " + this.object + "; Bundle params = " + this.params;
    }
    /**
     * The given Bundle replaces the default empty one as is, so a null here makes getParams return
     * null.
     */
    public BundledObject(Object anObject, Bundle params) {
        this(anObject);
        this.params = params;
    }
}
