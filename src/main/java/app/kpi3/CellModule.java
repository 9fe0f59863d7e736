package app.kpi3;

import android.content.Context;

/**
 * A standalone module of the client; it only holds the context and the shared helpers.
 */
public class CellModule extends AbstractContextComponent {

    public CellModule(Context context, ScheduleKeys keys, ListenerAdapter listenerAdapter) {
        super(context, keys, listenerAdapter);
    }
}
