/*
 * Runs a scenario in SSM service mode as a TaskExecutor. executeTask gives the scenario manager a
 * callback and then starts it, and stop ends it. Events from the manager reach the caller's
 * callback with this executor as the source, so the caller sees a single executor for the whole
 * scenario.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.List;

import app.dispatch.AlarmScheduler;
import util.log.Log2;
import scenario.ScenarioManager;

/**
 * A task class to manage a SSM Scenario.
 */
public class ScenarioExecutor implements TaskExecutor {

    private final ScenarioManager scenario;

    /**
     * Wraps the preferences in ScenarioStatePrefs and delegates to the private constructor, which
     * creates the one ScenarioManager this executor drives.
     */
    public ScenarioExecutor(Context context, TaskConfig3 taskConfig, PreferencesWrapper preferences, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managers, KpiProviderHost2 kpiProvider, List list, Looper looper) {
        this(context, taskConfig, new ScenarioStatePrefs(preferences), permissionChecker, alarmScheduler, managers, kpiProvider, list, looper);
    }

    /**
     * Start the scenario.
     */
    @Override
    public void executeTask(final TaskCallback2 callback) {
        Log2.verbose("V3D-EQ-SCENARIO", "executeTask()");
        try {
            // Set before start so that events raised while starting reach the caller. Each event
            // is relayed with this executor, not the one the manager passes.
            scenario.setScheduler(new TaskCallback2() {
                @Override
                public void onStart(TaskExecutor executor) {
                    // Each override runs the base TaskCallback2 behaviour first and then relays
                    // the event to the caller's callback.
                    super.onStart(executor);
                    callback.onStart(ScenarioExecutor.this);
                }

                @Override
                public void onStop(TaskExecutor executor, ScheduleCriteria criteria) {
                    super.onStop(executor, criteria);
                    callback.onStop(ScenarioExecutor.this, criteria);
                }

                @Override
                public void onRetry(TaskExecutor executor, ScheduleCriteria criteria, boolean retry) {
                    super.onRetry(executor, criteria, retry);
                    callback.onStop(ScenarioExecutor.this, criteria);
                }

                @Override
                public void onFailure(TaskExecutor executor) {
                    super.onFailure(executor);
                    callback.onFailure(ScenarioExecutor.this);
                }
            });
            scenario.start();
        } catch (ConsumerException e) {
            // A ConsumerException thrown by setScheduler or start does not propagate. It is logged
            // and reported to the caller as a failure of this executor, so executeTask never
            // throws it.
            Log2.debug("V3D-EQ-SCENARIO", "Couldn't start the scenario: " + e.getLocalizedMessage());
            callback.onFailure(this);
        }
    }

    /**
     * Stop the scenario.
     */
    @Override
    public void stop() {
        // Every stop call passes the manager the same fixed reason string.
        scenario.stop("No more allotted time");
    }

    private ScenarioExecutor(Context context, TaskConfig3 taskConfig, ScenarioStatePrefs statePrefs, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managers, KpiProviderHost2 kpiProvider, List list, Looper looper) {
        scenario = new ScenarioManager(context, taskConfig, EQServiceMode.SSM, statePrefs, permissionChecker, alarmScheduler, managers, kpiProvider, list, looper);
    }
}
