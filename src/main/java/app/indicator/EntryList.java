/*
 * Base class that keeps a list of chain entries, filled only by subclasses through add, and counts
 * how many entries currently hold a cached value.
 */
package app.indicator;

import app.kpi3.IndicatorChain;
import java.util.ArrayList;
import java.util.List;

public abstract class EntryList {

    private final List entries = new ArrayList();

    protected final void add(IndicatorChain entry) {
        // Null entries are dropped here, so the count loop can call each entry.
        if (entry != null) entries.add(entry);
    }

    public final int countPresent() {
        int i = 0;
        for (IndicatorChain entry : (List<IndicatorChain>) entries) {
            i += entry.getCachedValue() != null ? 1 : 0;
        }
        return i;
    }

    /**
     * Returns the live backing list itself, not a copy.
     */
    public final List getEntries() {
        return entries;
    }

}
