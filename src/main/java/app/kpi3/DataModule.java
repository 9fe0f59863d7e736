package app.kpi3;

import android.content.Context;

/**
 * Data module.
 */
public class DataModule extends AbstractContextComponent {

    // ---------------- Constructors ---------------- //

    /**
     * Constructor.
     * @param context Application context.
     * @param scheduler ScheduleKeys instance.
     * @param eventBus ListenerAdapter instance.
     */
    public DataModule(Context context, ScheduleKeys scheduler, ListenerAdapter eventBus) {
        // Adds nothing to AbstractContextComponent. The constructor only passes its arguments
        // through.
        super(context, scheduler, eventBus);
    }

}
