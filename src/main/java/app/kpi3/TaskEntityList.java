/*
 * Passes a config list and a PairMatcher straight to ScheduledTaskConfig and adds nothing of its
 * own.
 */
package app.kpi3;

import java.util.List;

public class TaskEntityList extends ScheduledTaskConfig {
    public TaskEntityList(List configs, PairMatcher matcher) {
        super(configs, matcher);
    }
}
