/*
 * Runs one synchronous alarm pass over a list of monitors. For each monitor it builds a snapshot
 * of device state for that monitor's server and skips the monitor unless the SIM and bearer checks
 * pass. It then fires the alarm, and it waits on every returned future before it notifies the
 * callback, so stop has nothing to cancel.
 */
package app.kpi3;

import com.v3d.equalcore.internal.timebasedmonitoring.dat.DatMonitor;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Task for DAT kpi alarm
 *
 */
public class DatAlarmTask implements TaskExecutor {

    private final List tasks;

    private final KpiManager kpiFactory;

    private final KpiProviderHost2 settings;

    public DatAlarmTask(List tasks, KpiManager kpiFactory, KpiProviderHost2 settings) {
        this.tasks = tasks;
        this.kpiFactory = kpiFactory;
        this.settings = settings;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeTask(TaskCallback2 s) {
        Log2.verbose("V3D-EQ-TBM", "Executing DAT Alarm Task");
        List<Future<Void>> alarmFeedback = new ArrayList<Future<Void>>();
        // tasks is an untyped list cast to DatMonitor elements; an element of any other type
        // throws ClassCastException here.
        for (DatMonitor schedule : (List<DatMonitor>) tasks) {
            EQSnapshotKpi kpi = kpiFactory.fillSnapshotAt(new EQSnapshotKpi(), schedule.getServer().getId(), settings);
            // Fire only allowed
            EQSimKpiPart sim = kpi.getSimInfo();
            Integer slot = sim.getSlotNumber();
            // Skips when the SIM is not READY, or when the bearer is WIFI and the slot is missing
            // or not 0; slot 1 on WIFI is skipped, while slot 0 on WIFI fires.
            if (sim.getProtoStatus() != EQSimStatus.READY || ((slot == null || slot != 0) && kpi.getTechnologyInfo().getTechnologyBearer() == EQNetworkType.WIFI)) {
                continue;
            }
            alarmFeedback.add(schedule.onAlarm(kpi));
        }

        // Futures are awaited only after every alarm has been fired; a failing or interrupted one
        // is logged and the loop goes on to the rest.
        for (Future<Void> f : alarmFeedback) {
            try {
                f.get();
            } catch (Exception e) {
                Log2.warning("V3D-EQ-TBM", "Exception raised (" + e + ")");
            }
        }

        // Reached only after each future has finished or failed, so the callback sees a completed
        // pass.
        s.onStart(this);
    }

    @Override
    public void stop() {
        // Syncronous task
    }

}
