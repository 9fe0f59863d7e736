package mapping;

import app.dispatch.AlarmScheduler;
import app.kpi3.ParameterMap;
import app.kpi3.TaskConfig2;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

public interface KpiPartMapper {

    void populatePart(ShooterKpiPart builder, ParameterMap params, TaskConfig2 config, AlarmScheduler scheduler, boolean publicIp);

}
