/*
 * Base class that keeps a context through ContextHolder, a scheduler visible to subclasses and a
 * privately held config, all set in the constructor.
 */
package app.kpi3;

import android.content.Context;

public abstract class ContextTask extends ContextHolder {
    protected ScheduleKeys scheduler;

    private ListenerAdapter config;


    public ContextTask(Context context, ScheduleKeys scheduler, ListenerAdapter config) {
        super(context);
        this.scheduler = scheduler;
        this.config = config;
    }
}
