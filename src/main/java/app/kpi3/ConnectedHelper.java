/*
 * Holds a context, schedule keys and listener for the ContextTask superclass, plus a
 * MessageDatabase kept in its own field.
 */
package app.kpi3;

import android.content.Context;

public class ConnectedHelper extends ContextTask {

    private final MessageDatabase connector;

    public ConnectedHelper(Context c,
                           ScheduleKeys k,
                           ListenerAdapter lf,
                           MessageDatabase conn) {
        super(c, k, lf);
        this.connector = conn;
    }
}
