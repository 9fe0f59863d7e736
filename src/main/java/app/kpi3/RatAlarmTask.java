/*
 * Runs one alarm round over the RAT handlers: each gets a snapshot filled for its server id, only
 * handlers whose SIM reports READY receive it, and the task waits for all their futures before
 * signalling the callback.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import app.kpi.tbm.TbmRatHandler;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class RatAlarmTask implements TaskExecutor {
    private final List<TbmRatHandler> kpiList;
    private final KpiManager kpiFactory;
    private final KpiProviderHost2 provider;

    public RatAlarmTask(List<TbmRatHandler> kpiList, KpiManager kpiFactory, KpiProviderHost2 provider) {
        this.kpiList = kpiList;
        this.kpiFactory = kpiFactory;
        this.provider = provider;
    }

    @Override
    public void executeTask(TaskCallback2 callback) {
        Log2.verbose("ACME-EQ-TBM", "Executing RAT Alarm Task");
        List<Future> pending = new ArrayList<>();
        for (TbmRatHandler handler : this.kpiList) {
            EQSnapshotKpi kpi = new EQSnapshotKpi();
            int taskConfig = handler.getServer().getId();
            kpi = this.kpiFactory.fillSnapshotAt(kpi, taskConfig, this.provider);
            if (kpi.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
                pending.add(handler.onAlarm(kpi));
            }
        }
        // Waiting is sequential and blocks the calling thread; a failed or interrupted future is
        // only logged, so one handler's failure neither stops the others nor skips the callback.
        for (Future it : pending) {
            try {
                it.get();
            } catch (Exception e) {
                Log2.warning("ACME-EQ-TBM", "Exception raised (" + e + ")");
            }
        }
        callback.onStart(this);
    }

    /**
     * Nothing to stop: all work finishes inside executeTask.
     */
    @Override
    public void stop() {
    }
}
