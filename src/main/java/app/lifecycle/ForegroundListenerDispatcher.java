/*
 * Fans out foreground and background events to registered listeners. Registration locks the list,
 * and each event iterates a copy taken under that lock, so listeners run outside the lock and may
 * register or unregister others mid-dispatch. Duplicate registrations are called once per entry,
 * in registration order.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundListenerDispatcher implements ForegroundListener {
    private final List<ForegroundListener> listeners = new ArrayList();

    public ForegroundListenerDispatcher() {
    }

    public void onForeground(long foregroundTime) {
        ForegroundListener listener;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); listener.onForeground(foregroundTime)) {
            listener = (ForegroundListener)iterator.next();
        }

    }

    public void onBackground(long backgroundTime) {
        ForegroundListener listener;
        for(Iterator iterator = this.snapshot().iterator(); iterator.hasNext(); listener.onBackground(backgroundTime)) {
            listener = (ForegroundListener)iterator.next();
        }

    }

    public void addListener(ForegroundListener listener) {
        synchronized(this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized(this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * The copy isolates dispatch from concurrent add and remove calls; with no listeners it is
     * empty and events are dropped.
     */
    private List<ForegroundListener> snapshot() {
        synchronized(this.listeners) {
            return new ArrayList(this.listeners);
        }
    }
}
