package monitor;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.List;

import app.config.MonitorConfig;
import app.dispatch.AlarmScheduler;
import app.kpi3.ConsumerException;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.MeasurementEvent;
import app.kpi3.MeasurementListener;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

/**
 * The monitor step that a scenario in spool mode 1 gets after its tests: it sends the spooled
 * KPIs at once, and ends when the send ends, whatever its outcome. It makes no KPI of its own.
 */
public class MonitorScenario extends AbstractScenario {

    public MonitorScenario(Context context, MonitorConfig config, AlarmScheduler scheduler, KpiTerminationChecker terminationChecker,
                           ManagerRegistry registry, KpiProviderHost2 host, List serviceKpis, Looper looper) {
        super(context, config, terminationChecker, registry, host, scheduler, serviceKpis, looper);
    }

    @Override
    public void runStep(EQServiceMode mode, long time, int index) {
        Log2.info("V3D-EQ-SCENARIO", "start monitor step: send the spooled KPIs");
        onStepReady();
        settings.getSpoolerManager().sendAllKpis(new MeasurementListener() {
            @Override
            public void onStart() {
                reportBaseKpi(null);
            }

            @Override
            public void onStop() {
                reportBaseKpi(null);
            }

            @Override
            public void onError(ConsumerException error) {
                Log2.warning("V3D-EQ-SCENARIO", "monitor step: send failed (" + error + ")");
                reportBaseKpi(null);
            }

            @Override
            public void onStatusChanged(MeasurementEvent result) {
                Log2.warning("V3D-EQ-SCENARIO", "monitor step: send failed (" + result + ")");
                reportBaseKpi(null);
            }
        }, true);
    }

    @Override
    public boolean checkLocation(String reason) {
        return false;
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode mode, long time, int index, String reason) {
        return null;
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long time, int index, String reason) {
        return null;
    }

    @Override
    protected ArrayList getSteps() {
        return new ArrayList();
    }
}
