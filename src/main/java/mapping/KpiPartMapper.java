package mapping;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

import app.codec.Decoder;
import app.dispatch.AlarmScheduler;
import app.kpi3.ParameterMap;
import app.kpi3.TaskConfig2;

/**
 * The throughput test's result mapper of ShooterKpiBuilder, which filters with an AlarmScheduler.
 */
public abstract class KpiPartMapper {

    public abstract void populatePart(ShooterKpiPart builder, ParameterMap params, TaskConfig2 config,
                                      AlarmScheduler scheduler, boolean publicIp);

    protected String buildUrlResult(String sid, String test, TaskConfig2 config) {
        return Decoder.buildUrlResult(sid, test, config);
    }
}
