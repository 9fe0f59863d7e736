/*
 * Pairs an int index with a list of items; the list is stored and returned as the same reference,
 * not copied.
 */
package app.kpi3;

import java.util.List;

/**
 * Indexed group of items
 */
public class Batch {

    private final int index;
    private final List items;

    public Batch(int index, List items) {
        super();
        this.index = index;
        this.items = items;
    }

    public int getIndex() {
        return index;
    }

    public List getItems() {
        return items;
    }
}
