package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public interface ScheduledTask4 {

    boolean canRunWith(ScheduleCriteria condition);

    boolean matches(ScheduleCriteria condition);

}
