/*
 * Adds no behaviour of its own: it passes the list and the pair matcher unchanged to
 * ScheduledTaskConfig.
 */
package app.kpi3;

import java.util.List;

public class ListBackedCollector extends ScheduledTaskConfig {

    public ListBackedCollector(List backedList, PairMatcher pairMatcher) {
        super(backedList, pairMatcher);
    }
}
