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
import app.kpi3.KpiSpooler;
import app.kpi3.ManagerRegistry;
import app.kpi3.MeasurementEvent;
import app.kpi3.MeasurementListener;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

/**
 * The step that a chained test in spool mode 1 adds: it sends the spooled KPIs at once, and ends
 * when the upload has returned (sent, nothing to send or failed). It makes no KPI of its own.
 */
public class MonitorScenario extends AbstractScenario {

    public MonitorScenario(Context context, MonitorConfig config, AlarmScheduler scheduler, KpiTerminationChecker terminationChecker, ManagerRegistry registry, KpiProviderHost2 providerHost, List serviceKpis, Looper looper) {
        super(context, config, terminationChecker, registry, providerHost, scheduler, serviceKpis, looper);
    }

    @Override
    protected void runStep(EQServiceMode mode, long time, int index) {
        onStepReady();
        KpiSpooler spooler = settings.getSpoolerManager();
        if (spooler == null) {
            Log2.warning("V3D-EQ-SCENARIO", "monitor step: no spooler");
            reportBaseKpi(null);
            return;
        }
        spooler.sendAllKpis3(new MeasurementListener() {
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
                reportBaseKpi(null);
            }

            @Override
            public void onStatusChanged(MeasurementEvent result) {
                Log2.warning("V3D-EQ-SCENARIO", "monitor step: upload failed (" + result + ")");
                reportBaseKpi(null);
            }
        }, true);
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long time, int index, String reason) {
        return null;
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode mode, long time, int index, String reason) {
        return null;
    }

    @Override
    protected ArrayList getSteps() {
        return new ArrayList();
    }

    /** The upload runs to its end: a stop is not taken. */
    @Override
    protected boolean checkLocation(String reason) {
        return false;
    }
}
