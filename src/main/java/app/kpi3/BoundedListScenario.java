/*
 * Passes allowed and excluded item lists and a matcher unchanged to ScheduledTaskConfig and adds
 * nothing else.
 */
package app.kpi3;

import java.util.List;

public class BoundedListScenario extends ScheduledTaskConfig
{
    public BoundedListScenario(List allowedItems, List excludedItems,
            PairMatcher mRequestNoStatsPermission)
    {
        super(allowedItems, excludedItems, mRequestNoStatsPermission);
    }
}
