/*
 * Passes live settings, dead settings and a matcher to ScheduledTaskConfig.
 */
package app.kpi3;

import java.util.List;

public class ConcreteSettings extends ScheduledTaskConfig
{
    public ConcreteSettings(List live_settings, List dead, PairMatcher m)
    {
        super(live_settings, dead, m);

    }
}
