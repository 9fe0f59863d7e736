/*
 * Hands a context, schedule keys and a listener adapter straight to AbstractContextComponent
 * without adding behavior.
 */
package app.kpi3;

import android.content.Context;

public class ServiceConfig extends AbstractContextComponent
{
    public ServiceConfig(Context context, ScheduleKeys callbacks, ListenerAdapter createStep)
    {
        super(context, callbacks, createStep);
    }
}
