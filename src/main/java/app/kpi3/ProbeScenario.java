/*
 * Adds no behaviour of its own; it only forwards its three arguments to the superclass.
 */
package app.kpi3;

import android.content.Context;

public class ProbeScenario extends AbstractContextComponent {

    public ProbeScenario(Context context, ScheduleKeys schedule, ListenerAdapter listener) {
        super(context, schedule, listener);
    }

}
