package app.kpi3;

import android.content.Context;

import java.util.concurrent.Future;

import app.dispatch.AlarmScheduler;
import app.stats.StatsScheduler;
import util.log.Log2;

/**
 * The periodic application-statistics task: refreshes the statistics providers (UPDATE_PROVIDERS),
 * like its siblings GenerateKpisTask and MidnightTaskExecutor run their own action.
 */
public class PeriodicTaskExecutor extends AbstractStatisticsCollector {

    private Future periodicFuture;

    public PeriodicTaskExecutor(Context context, LoggingExecutor runner, ScheduleConfig3 settings, KpiProviderHost2 kpiHost, AlarmScheduler alarmManager, CubeDatabase2 database) {
        super(context, runner, settings, kpiHost, database, alarmManager);
    }

    @Override
    public void executeTask(final TaskCallback2 listener) {
        Log2.verbose("SDK-APP-STATS", "Executing Task : PERIODIC_TASK");
        periodicFuture = uploader.execute(StatsScheduler.Action.UPDATE_PROVIDERS, new Listener() {
            @Override
            public void onSuccess() {
                listener.onStart(PeriodicTaskExecutor.this);
            }

            @Override
            public void onFailure() {
                listener.onSuccess(PeriodicTaskExecutor.this);
            }
        });
    }

    @Override
    public void stop() {
        if (periodicFuture != null) {
            periodicFuture.cancel(true);
        }
    }
}
