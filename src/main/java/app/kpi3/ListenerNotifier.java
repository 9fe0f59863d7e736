/*
 * Fans a remote "new data" callback out to a list of UserInterfaceDataListener objects. When the
 * Stub's onNewData is invoked, a task is posted that calls onNewData on each listener in list
 * order.
 */
package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerNotifier {

    private final List listeners = new ArrayList<>();
    private final Handler handler;
    private final UserInterfaceDataListener.Stub callback;


    public ListenerNotifier() {
        // Binding the Handler to the main looper makes the listener loop run on the UI thread,
        // whatever thread the stub is called on.
        handler = new Handler(Looper.getMainLooper());
        this.callback = new UserInterfaceDataListener.Stub() {
            @Override
            public void onNewData() {
                dispatchNotify();
            }
        };
    }

    // Posts the listener notification to the main thread.
    private void dispatchNotify() {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // No lock is taken here, so the list must not be changed from another thread while
                // this loop runs.
                Iterator<Object> iterator = ListenerNotifier.this.listeners.iterator();
                while (iterator.hasNext()) {
                    try {
                        ((UserInterfaceDataListener) iterator.next()).onNewData();
                    } catch (RemoteException e) {
                        // A listener gone with its process misses this notification only.
                    }
                }
            }
        });
    }
}
