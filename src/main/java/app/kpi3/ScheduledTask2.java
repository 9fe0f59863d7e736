/*
 * Contract for a task that exposes its ScheduleCriteria and whether it is active.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public interface ScheduledTask2 {

    ScheduleCriteria getCriteria();

    boolean isActive();

}
