/*
 * Holds a boolean flag and a list of items, both fixed at construction. The no-argument form gives
 * false with a new empty list. getItems returns the stored list itself, so changing it changes
 * this result.
 */
package app.kpi3;

import java.util.ArrayList;

public class ListResult implements ListenerMarker {

    private final boolean hasFlag;
    private final ArrayList items;

    public ListResult() {
        this(false, new ArrayList());
    }

    public ArrayList getItems() {
        return items;
    }

    public boolean isFlagged() {
        return hasFlag;
    }

    public ListResult(boolean flag, ArrayList items) {
        this.hasFlag = flag;
        this.items = items;
    }
}
