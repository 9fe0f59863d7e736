/*
 * Receives remote scenario events for one registered on-click listener and replays them on the
 * main thread. Each listener-facing callback posts a Runnable through the manager's handler, and
 * that Runnable calls a static dispatch method that logs and then invokes the listener. Step
 * events first unpack an EQOnClickStepDetail stored under the key DATA and skip the listener when
 * it is missing. Two callbacks send data to the VideoSessionManager module 900 of the
 * AlertDispatcher singleton instead of to the listener. Two other callbacks are empty.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import android.os.Bundle;
import android.os.RemoteException;

import app.provider2.ProtocolType;
import app.config.ScenarioConfig;
import app.wrapper.VideoSessionManager;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import util.log.Log2;

class ScenarioCallback extends IScenarioCallback.IScenarioCallbackStub {
    /**
     * Used only for its main-looper handler and its log tag.
     */
    final OcmManager manager;
    /**
     * The listener given to OcmManager.startScenario; every listener dispatch below ends in one of
     * its methods.
     */
    final EQOnClickStepListener listener;

    ScenarioCallback(OcmManager ocmManager, EQOnClickStepListener kpiListener) {
        super();
        this.manager = ocmManager;
        this.listener = kpiListener;
    }

    @Override
    public void onScenarioResult(int iteration, int stepIndex, Bundle step) {
        // Here the bundle is read on the main thread inside the dispatch, not on the calling
        // thread.
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchStepReady(iteration, stepIndex, step, listener);
            }
        });

    }

    /**
     * A null bundle or a missing DATA entry only logs, so the listener never gets a step without
     * its detail. RoamingTechnoInfo receives the step index, then the iteration, then the detail.
     */
    private static void dispatchStepReady(int iteration, int stepIndex, Bundle stepBundle, EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(),
                "onScenarioStepReady : Iteration : " + iteration + " pStepIndex" +
                        stepIndex + " pStep " + stepBundle);
        if (stepBundle != null) {
            EQOnClickStepDetail stepConfig = (EQOnClickStepDetail) stepBundle.getSerializable("DATA");
            if (stepConfig != null) {
                kpiListener.onStepStarted(new RoamingTechnoInfo(stepIndex, iteration, stepConfig));
                return;
            } else {
                Log2.debug(OcmManager.getTag(), "No Config for step");
                return;
            }
        } else {
            Log2.debug(OcmManager.getTag(), "No  step");
            return;
        }
    }

    /**
     * Empty, so task-complete reports are received and dropped.
     */
    @Override
    public void onTaskComplete(Bundle task, int i, String str, Bundle result) {
    }

    /**
     * Unlike the step-ready path, both bundles are unpacked on the calling thread and only the
     * listener call is deferred. A null stepBundle is ignored without a log, while a missing
     * detail logs the step index.
     */
    @Override
    public void onDualResult(final int iteration, final int stepIndex, Bundle stepBundle, final int stepProgressPercent, final int totalProgressPercent, Bundle extraBundle, final int status, final int message) {
        Log2.debug(manager.getTag(),
                "onScenarioStepProgress : Iteration : " + iteration +
                        " pStepIndex" + stepIndex + " pStep" + stepBundle +
                        "pProgress" + stepProgressPercent + " pProgressStep" +
                        totalProgressPercent + " pKpi" + extraBundle);
        if (stepBundle != null) {
            final EQOnClickStepDetail stepConfig = (EQOnClickStepDetail) stepBundle.getSerializable("DATA");
            if (stepConfig != null) {
                // The KPI comes from the DATA key of the second bundle; a missing entry gives a
                // null KPI, which is passed on as is.
                final EQKpiInterface kpiInterface = (EQKpiInterface) extraBundle.getSerializable("DATA");
                manager.getHandler(manager).post(new Runnable() {
                    public void run() {
                        ScenarioCallback.dispatchStepProgress(listener,iteration, stepIndex, stepConfig, stepProgressPercent, totalProgressPercent, kpiInterface, status, message);
                    }
                });
            } else {
                Log2.debug(manager.getTag(), "No Config for step index : " + stepIndex);
            }
        }
    }

    /**
     * Passes all eight values through unchanged, including both percentages and the status and
     * message ids.
     */
    private static void dispatchStepProgress(EQOnClickStepListener kpiListener,int iteration, int stepIndex, EQOnClickStepDetail stepConfig, int stepProgressPercent, int totalProgressPercent, EQKpiInterface eQKpiInterface, int status, int messageId) {
        kpiListener.onStepProgress(iteration, stepIndex, stepConfig, stepProgressPercent, totalProgressPercent, eQKpiInterface, status, messageId);
    }

    /**
     * Empty, so paired bundles are dropped.
     */
    @Override
    public void onBundlePair(Bundle paramBundle1, Bundle paramBundle2) {
    }

    /**
     * Returns whether the Runnable was queued on the handler, not whether the session accepted the
     * request.
     */
    @Override
    public boolean handleRequest(final int requestType, final String payload) {
        return this.manager.getHandler(this.manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchStatus(requestType, payload);
            }
        });
    }

    /**
     * Does nothing when there is no AlertDispatcher instance; a RemoteException from the session
     * is swallowed without a log.
     */
    private static void dispatchStatus(int requestType, final String payload) {
        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        if (dispatcher != null) {
            VideoSessionManager videoSessionManager = (VideoSessionManager) dispatcher.getModule(900);
            try {
                videoSessionManager.sendToSession(requestType, payload);
            } catch (RemoteException e) {

            }
        }
    }


    /**
     * A finish event reaches the listener as a scenario cancellation.
     */
    @Override
    public void onFinish() {
        this.manager.getHandler(this.manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchAborted(listener);
            }
        });
    }

    private static void dispatchAborted(EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioAborted");
        kpiListener.onScenarioCanceled();
    }

    /**
     * Runs on the calling thread rather than the handler. The type is decoded with
     * ProtocolType.fromValue, and the DATA entry is cast to ScenarioConfig before the command is
     * posted.
     */
    @Override
    public void onResultBundle(int type, Bundle resultBundle) throws RemoteException {
        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        if (dispatcher != null) {
            ((VideoSessionManager) dispatcher.getModule(900)).postCommand(ProtocolType.fromValue(type), (ScenarioConfig) resultBundle.getSerializable("DATA"));
        }
    }

    /**
     * Posting through the one handler keeps listener calls on the main looper, run in the order
     * they were posted.
     */
    @Override
    public void onStart() {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchStart(listener);
            }
        });
    }

    private static void dispatchStart(EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioStart");
        kpiListener.onScenarioStarted();
    }

    /**
     * The second argument is used as the step index: it is logged as pStepIndex and passed first
     * to RoamingTechnoInfo, in the same order as for step-ready events.
     */
    @Override
    public void onPartialResult(final int iteration, final int score, final Bundle alert, final Bundle extra) {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchStepComplete(iteration, score, alert, extra, listener);
            }
        });

    }

    private static void dispatchStepComplete(int iteration, int score, Bundle alert, Bundle feedback, EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioStepComplete : Iteration : " + iteration + " pStepIndex" + score + " pStep" + alert + " pKpi" + feedback);
        // A null alert bundle returns without a log, while a missing detail logs. The feedback's
        // DATA entry is cast to EQCommonData and handed over as the step's data.
        if (alert != null) {
            EQOnClickStepDetail cause = (EQOnClickStepDetail) alert.getSerializable("DATA");
            if (cause != null) {
                kpiListener.onStepFinished(new RoamingTechnoInfo(score, iteration, cause), (EQCommonData) feedback.getSerializable("DATA"));
                return;
            } else {
                Log2.debug(OcmManager.getTag(), "No Config for step");
                return;
            }
        }
    }

    /**
     * onStop is delivered to the listener as a session-time-reached event.
     */
    @Override
    public void onStop() {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchSessionTimeReached(listener);
            }
        });
    }

    private static void dispatchSessionTimeReached(EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioSessionTimeReach");
        kpiListener.onScenarioSessionTimeReach();
    }

    /**
     * onResume is delivered to the listener as a scenario-finished event.
     */
    @Override
    public void onResume() {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchComplete(listener);
            }
        });
    }

    private static void dispatchComplete(EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioComplete");
        kpiListener.onScenarioFinished();
    }

    /**
     * onStatus marks the start of the given iteration for the listener.
     */
    @Override
    public void onStatus(final int iteration) {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchIterationStart(iteration, listener);
            }
        });
    }

    private static void dispatchIterationStart(int iteration, EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioIterationStart : " + iteration);
        kpiListener.onIterationStarted(iteration);
    }

    /**
     * onProgress marks the end of the given iteration for the listener.
     */
    @Override
    public void onProgress(final int iteration) {
        manager.getHandler(manager).post(new Runnable() {
            public void run() {
                ScenarioCallback.dispatchIterationComplete(iteration, listener);
            }
        });
    }

    private static void dispatchIterationComplete(final int iteration, final EQOnClickStepListener kpiListener) {
        Log2.debug(OcmManager.getTag(), "onScenarioIterationComplete : Iteration : " + iteration);
        kpiListener.onIterationFinished(iteration);
    }
}
