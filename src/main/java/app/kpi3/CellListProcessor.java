/*
 * Adds nothing to ScheduledTaskConfig; the list and matcher go straight to its constructor.
 */
package app.kpi3;

import java.util.List;

public class CellListProcessor extends ScheduledTaskConfig {
    public CellListProcessor(List paramList, PairMatcher paramPairMatcher) {
        super(paramList, paramPairMatcher);
    }
}
