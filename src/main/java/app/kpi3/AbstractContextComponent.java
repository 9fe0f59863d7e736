/*
 * Base for components that need a Context plus a ScheduleKeys store and a ListenerAdapter
 * dispatcher, all three supplied through the constructor.
 */
package app.kpi3;

import android.content.Context;

public abstract class AbstractContextComponent extends ContextHolder {

    protected ScheduleKeys store;
    protected ListenerAdapter dispatcher;

    public AbstractContextComponent(Context context, ScheduleKeys store, ListenerAdapter dispatcher) {
        super(context);
        this.store = store;
        this.dispatcher = dispatcher;
    }
}
