/*
 * Iterable wrapper over a CopyOnWriteArrayList. Its iterators walk a snapshot, so changes made
 * during a walk never disturb that walk or throw.
 */
package event;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList implements Serializable, Iterable {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public int size() {
        return this.listeners.size();
    }

    @Override
    public Iterator iterator() {
        return this.listeners.iterator();
    }
}
