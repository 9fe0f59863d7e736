package app.kpi3;

import app.dispatch.AlarmScheduler;

import util.log.Log2;

import android.content.Context;

import app.stats.StatsScheduler;

import java.util.concurrent.Future;

/**
 * Runs the GENERATE_KPIS statistics step by asking the inherited uploader to run the
 * UPDATE_ALARM_GENERATE_KPI action, then reports the outcome through the TaskCallback2 passed to
 * executeTask. The returned Future is kept so that stop() can cancel the work.
 */
public class GenerateKpisTask extends AbstractStatisticsCollector {
    private Future kpiFuture;

    public GenerateKpisTask(Context context, LoggingExecutor executorService, ScheduleConfig3 baseConfig, KpiProviderHost2 config, AlarmScheduler scheduler, CubeDatabase2 databaseTask) {
        super(context, executorService, baseConfig, config, databaseTask, scheduler);
    }

    @Override // app.kpi3.TaskExecutor
    public void executeTask(final TaskCallback2 taskCallback) {
        Log2.verbose("ACME-APP-STATS", "Executing Task : GENERATE_KPIS");
        // Each call replaces kpiFuture, so stop() cancels only the most recent execution.
        this.kpiFuture = this.uploader.execute(StatsScheduler.Action.UPDATE_ALARM_GENERATE_KPI, new UpdateAlarmCallback() { // from class: app.kpi3.GenerateKpisTask.1
            // A successful alarm update is reported as taskCallback.onStart, and a failed one as
            // taskCallback.onSuccess.
            @Override // app.kpi3.UpdateAlarmCallback
            public void onSuccess() {
                taskCallback.onStart(GenerateKpisTask.this);
            }

            @Override // app.kpi3.UpdateAlarmCallback
            public void onFailure() {
                taskCallback.onSuccess(GenerateKpisTask.this);
            }
        });
    }

    @Override // app.kpi3.TaskExecutor
    public void stop() {
        Future future = this.kpiFuture;
        // kpiFuture is null until executeTask has run, so an early stop() does nothing. Passing
        // true to cancel interrupts the work if it is already running.
        if (future != null) {
            future.cancel(true);
        }
    }
}
