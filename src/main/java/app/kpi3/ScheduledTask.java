/*
 * Contract for a schedulable task: an id, a readiness check, matching and compatibility tests
 * against ScheduleCriteria, and execution.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public interface ScheduledTask {
    public int getId();

    public boolean isReady();

    public boolean matches(ScheduleCriteria scheduleCriteria);

    public void execute();

    public boolean canRunWith(ScheduleCriteria scheduleCriteria);
}
