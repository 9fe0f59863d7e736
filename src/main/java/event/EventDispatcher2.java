/*
 * Builds StateChangeEvent objects that pair the fixed source with either a text or a number, plus
 * a label, and checks them against a ListenerList. With an empty list, each dispatch call just
 * creates the event and returns.
 */
package event;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;

import app.kpi3.NullGuard;

public class EventDispatcher2 implements Serializable {
    private final ListenerList listeners;
    private final Object source;

    public EventDispatcher2(Object source) {
        this.listeners = new ListenerList();
        this.source = source;
    }

    public void dispatchText(String text, String label) {
        StateChangeEvent event = new StateChangeEvent(this.source, text, label);
        Iterator iterator = this.listeners.iterator();
        if (iterator.hasNext()) {
            NullGuard.requireNull((EventListener) iterator.next());
            throw null;
        }
    }

    public void dispatchNumber(int number, String label) {
        StateChangeEvent event = new StateChangeEvent(this.source, number, label);
        Iterator iterator = this.listeners.iterator();
        if (iterator.hasNext()) {
            NullGuard.requireNull((EventListener) iterator.next());
            throw null;
        }
    }

    /**
     * Reflects what the underlying CopyOnWriteArrayList holds at the moment of the call.
     */
    public int getListenerCount() {
        return this.listeners.size();
    }
}
