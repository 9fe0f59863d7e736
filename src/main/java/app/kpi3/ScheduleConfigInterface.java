package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public interface ScheduleConfigInterface {

    boolean isActive();

    ScheduleCriteria getCriteria();

}
