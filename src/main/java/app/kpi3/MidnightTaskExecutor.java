/*
 * Runs the midnight statistics task by handing the UPDATE_ALARM_GENERATE_KPI action to the
 * inherited uploader and reporting the outcome to the given task callback; stop cancels the
 * pending work.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import app.stats.StatsScheduler;
import util.log.Log2;

import android.content.Context;

import java.util.concurrent.Future;

public class MidnightTaskExecutor extends AbstractStatisticsCollector {

    /**
     * Null until executeTask has run once.
     */
    private Future midnightFuture;

    public MidnightTaskExecutor(Context context, LoggingExecutor runner, ScheduleConfig3 settings, KpiProviderHost2 kpiHost, AlarmScheduler alarmManager, CubeDatabase2 database) {
        super(context, runner, settings, kpiHost, database, alarmManager);
    }

    @Override
    public void executeTask(final TaskCallback2 listener) {
        Log2.verbose("SDK-APP-STATS", "Executing Task : MIDNIGHT_TASK");
        midnightFuture = uploader.execute(StatsScheduler.Action.UPDATE_ALARM_GENERATE_KPI, new Listener() {
            @Override
            public void onSuccess() {
                listener.onStart(MidnightTaskExecutor.this);
            }

            @Override
            public void onFailure() {
                listener.onSuccess(MidnightTaskExecutor.this);
            }
        });
    }

    @Override
    public void stop() {
        // cancel(true) may interrupt the action if it is already running.
        if (midnightFuture != null) {
            midnightFuture.cancel(true);
        }
    }
}
