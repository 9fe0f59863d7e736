/*
 * HandlerThread whose only addition is a constructor taking the thread name.
 */
package app.kpi3;

import android.os.HandlerThread;

public class NamedHandlerThread extends HandlerThread {

    public NamedHandlerThread(String name) {
        super(name);
    }
}
