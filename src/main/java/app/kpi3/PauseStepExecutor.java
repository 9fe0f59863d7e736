/*
 * Runs a pause step as a scenario. It reads the sample count as a number of seconds and reports
 * the seconds left once at the start. A timer thread then reports again once per second. It
 * reports an empty base KPI when the count reaches zero or a stop is requested. checkLocation is
 * the stop entry point; it only sets a flag that the next timer tick acts on.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.external.EQServiceMode;
import scenario.KpiTerminationChecker;
import scenario.AbstractScenario;
import app.config.BareScenarioConfig;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PauseStepExecutor extends AbstractScenario {
    /**
     * Written by the caller of checkLocation and read on the timer thread, hence volatile.
     */
    private volatile boolean stopRequested;
    private Timer timer;
    private double pauseDuration;
    private double pauseRemaining;

    public PauseStepExecutor(Context context, BareScenarioConfig scan, AlarmScheduler scheduler, KpiTerminationChecker terminationChecker, ManagerRegistry registry, KpiProviderHost2 testService, List serviceKpis, Looper executionQueue) {
        super(context, scan, terminationChecker, registry, testService, scheduler, serviceKpis, executionQueue);
        // -1 marks that no pause is running, so checkLocation refuses to stop before runStep has
        // set both values.
        pauseRemaining = -1;
        pauseDuration = -1;
        timer = new Timer("TIMER_PauseStepExecutor_StartTimeout_" + System.currentTimeMillis());
    }

    @Override
    public boolean checkLocation(String location) {
        Log2.info("V3D-EQ-SCENARIO", "stop pause step");
        if (pauseRemaining > 0) {
            stopRequested = true;
            return true;
        } else {
            Log2.warning("V3D-EQ-SCENARIO", "pause step already stopped");
            return false;
        }
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode managementMode, long stepId, int execId, String message) {
        return null;
    }

    @Override
    public void runStep(EQServiceMode managementMode, long stepId, int execId) {
        Log2.info("V3D-EQ-SCENARIO", "start pause step (" + ((BareScenarioConfig) scanConfig).getSampleCount() + ")");

        stopRequested = false;
        pauseDuration = ((BareScenarioConfig) scanConfig).getSampleCount();
        pauseRemaining = pauseDuration;

        onStepReady();

        // The first tick comes after one second, then one every second. With a count of 3, 3 is
        // reported right away, then 2 and 1, and the tick at three seconds ends the step. A stop
        // request ends it at the next tick instead.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pauseDuration--;
                if (pauseDuration <= 0 || stopRequested) {
                    Log2.info("V3D-EQ-SCENARIO", "End of Pause at : " + System.currentTimeMillis());
                    pauseRemaining = -1;
                    pauseDuration = -1;
                    cancel();
                    reportBaseKpi(null);
                } else {
                    onRawData((int) pauseDuration, -1, null);
                }
            }
        }, 1000, 1000);

        onRawData((int) pauseDuration, -1, null);
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode managementMode, long stepId, int execId, String message) {
        return null;
    }

    @Override
    protected ArrayList getSteps() {
        return new ArrayList();
    }
}
