/*
 * AbstractContextComponent subclass that adds no behavior, forwarding context, key and listener to
 * its superclass.
 */
package app.kpi3;

import android.content.Context;

public class ServiceTask extends AbstractContextComponent {

    public ServiceTask(Context context, ScheduleKeys key, ListenerAdapter listener) {
        super(context, key, listener);
    }

}
