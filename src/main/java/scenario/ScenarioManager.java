/*
 * Runs a chained measurement scenario: an ordered list of step configs, repeated over a number of
 * iterations, with progress saved so that a scheduled relaunch can resume where the last run
 * stopped. start() can arm a duration timer and then launches a ScenarioThread. Its run() restores
 * the iteration, step index and retry count from the session pool, and then either runs the due
 * step at once or saves a launch time and hands a schedule to the scheduler. Each step is posted
 * to ScenarioHandler, which builds an executor for it. When the step's final KPI arrives, the
 * handler either saves a retry time or advances stepIndex and calls manageStep again, so the chain
 * moves on through callbacks rather than through a loop. Stop requests set the shared volatile
 * state, which manageStep and manageIteration check before anything else.
 */
package scenario;

import com.v3d.android.library.location.LocationInformation;
import mode.ModeInfo;
import app.kpi3.ConsumerException;
import app.error.SurveyException;
import com.v3d.equalcore.external.EQServiceMode;
import app.kpi3.TaskUtils;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import activity.ActivityInformation;
import app.config.BareScenarioConfig;
import app.kpi3.ActivityKpiMapper;
import app.kpi3.CountSource;
import app.kpi3.FieldEncoder;
import app.kpi3.GpsKpiFiller;
import app.kpi3.KpiCallback3;
import app.kpi3.KpiController;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.ObjectPool;
import app.kpi3.PermissionChecker2;
import app.kpi3.SchedulingTimer;
import app.kpi3.StatusPair;
import app.kpi3.TaskCallback2;
import app.kpi3.TaskConfig3;
import app.kpi3.WeakHandler;
import location2.LocationClient;
import location2.LocationRequest2;
import util.log.Log2;
import app.provider2.ProtocolType;
import app.dispatch.AlarmScheduler;
import config.step.ScanConfig;
import app.survey2.Section;
import app.survey2.SurveyService;

public class ScenarioManager {
    private static final String LOG_TAG = "EXAMPLE-SCENARIO";

    private final Context context;
    /**
     * Null when the manager is built through the constructor without a survey service; then no
     * survey is ever created or published.
     */
    private final SurveyService surveyManager;

    /**
     * Built in the constructor from the passed config; steps, retries and the interval are read
     * from this instance, while the timer and the retry rule are built from the passed one.
     */
    private final TaskConfig3 scenarioConfig;
    /**
     * Set by a forced fireCallbackWith call; after that, unforced calls, such as those from the
     * complete, abort and time-limit callbacks, may publish the survey.
     */
    private boolean stopRequested;
    /**
     * Selects the SSM flow, with saved, scheduler-driven pauses, retries and GPS waits, or the
     * direct flow; OCM also refuses a second start while running.
     */
    private final EQServiceMode scenarioType;
    //Intermediate variable for store the survey and un-send it
    private Section pendingSurvey;

    //Scenario management
    private volatile ScenarioState state;
    /**
     * Keyed by the config type: acquire restores saved progress in run(), and release stores each
     * snapshot built by saveScenarioInformation.
     */
    private final ObjectPool sessionStore;

    /**
     * Supplies every delay used here: the random first launch, pause steps, idle periods,
     * GPS-speed adaptive waits and retry back-off.
     */
    private final SchedulingTimer adaptiveTimer;
    /**
     * Passed to each step executor; the static shouldRetry of the same class decides whether a
     * finished step is rescheduled.
     */
    private final KpiTerminationChecker retryRule;
    /**
     * Handed unchanged, together with kpiProvider, kpiFactory and steps, to every executor created
     * in ScenarioHandler.
     */
    private final PermissionChecker2 delayPolicy;
    private final AlarmScheduler kpiProvider;
    private final ManagerRegistry kpiFactory;
    /**
     * Also the source of the LocationClient that ScenarioThread uses for GPS collection at the end
     * of SSM iterations.
     */
    private final KpiProviderHost2 eventListener;
    private final List steps;
    /**
     * Hosts the step handler and the GPS location requests, and is passed to every executor.
     */
    private final Looper looper;

    //Callback for kpi
    private KpiController callback;

    /**
     * When set, receives each saved next-launch schedule through onStop, and onRetry once an SSM
     * scenario reaches SUCCESS.
     */
    private TaskCallback2 scheduler;
    /**
     * Duration timer from start(); cancelled on completion, abort, time limit or a new start.
     */
    private Timer timeoutTimer;
    /**
     * Thread created by the latest start(); saveInfo, saveInfoWithDefaults and fireCallbackWith
     * read its counters, so they need start() to have run first.
     */
    private ScenarioThread mainLoop;
    /**
     * Set by the handler once an executor exists and cleared at each manageStep; volatile because
     * stop requests from timer or caller threads read it.
     */
    private volatile AbstractScenario currentStep = null;

    /**
     * Static, so this merger and the activity merger below are shared by every manager instance.
     */
    private static final GpsKpiFiller gpsMerger = new GpsKpiFiller();
    private static final ActivityKpiMapper activityMerger = new ActivityKpiMapper();

    // Gps speed
    private float lastGpsSpeed = 0f;
    /**
     * Start time of the end-of-iteration GPS request; onGpsCollected subtracts it to get the
     * collection time, which is then deducted from the next wait.
     */
    private long lastGpsTime = 0L;


    /**
     * UNDEFINED until start; RUNNING once the thread is created; SUCCESS is set by
     * manageIteration, FAILURE by a start exception, ABORTED by stopScenario and TIMEREACH by
     * stopOnTimeReach.
     */
    public enum ScenarioState {UNDEFINED, RUNNING, SUCCESS, FAILURE, ABORTED, TIMEREACH}

    /**
     * Holds the cursor of one scenario run: iteration, step index, retry count and session
     * timestamp. run() only positions the cursor and launches the first action; later steps
     * advance from executor callbacks on the handler.
     */
    public class ScenarioThread extends Thread {

        private final ScenarioHandler handler;
        private KpiController stepCallback;

        /**
         * Starts at 1, but run() overwrites it with the saved value, as it does stepIndex and
         * stepFlags.
         */
        private int iteration = 1;
        private int stepIndex = 0;
        /**
         * Retry count of the current step: raised on each rescheduled retry, reset to 0 when a
         * step moves on, and saved with every snapshot.
         */
        private int stepFlags;
        /**
         * Read from the pool's scenario id in run(); passed to every executor and used as the
         * survey timestamp, which must be positive before anything is published.
         */
        private long stepTimestamp = -1;
        private EQServiceMode mode;
        private int scenarioId = 0;
        /**
         * Set to each step's launch time by startStep; the handler measures posting delay against
         * it, and adaptive pauses measure the time since the previous step.
         */
        private long lastStepStart = System.currentTimeMillis();
        /**
         * Field initializer, so it runs in the constructor; eventListener is already assigned by
         * then because the thread is only created in start().
         */
        private final LocationClient dataSource = eventListener.getProviderState().getLocationClient();
        // adaptive transfer duration
        private long adaptiveDuration;

        /**
         * Taken from the config's isDozeAuthorized value in start(); when true, pause steps are
         * shortened by measured elapsed time, and completion reads the adaptive duration.
         */
        private boolean adaptiveFlag;

        public ScenarioThread(final Context context, final boolean adaptiveFlag) {
            super();

            // The handler keeps both the thread and the manager and runs on the manager's looper,
            // so executors are built and started on that looper's thread.
            handler = new ScenarioHandler(context, this,
                    ScenarioManager.this, looper);

            this.adaptiveFlag = adaptiveFlag;
        }

        public EQServiceMode getMode() {
            return mode;
        }

        public long getTimestamp() {
            return stepTimestamp;
        }

        AbstractScenario getCallbackStep() {
            return currentStep;
        }

        EQServiceMode getScenarioTypeValue() {
            return ScenarioManager.this.scenarioType;
        }

        public boolean isAdaptive() {
            return adaptiveFlag;
        }

        public void stopWith(String reason) {
            ScenarioManager.this.stopScenario(reason);
        }

        /**
         * The three listed ids leave scenarioId unchanged, so it stays 0 unless set before; in
         * this class it only appears in a log line.
         */
        public void setScenarioId(int scenarioId) {
            if (11113 == scenarioId
                    || 11111 == scenarioId
                    || 11112 == scenarioId) {
                //We don't save these kind of scenarii
            } else {
                this.scenarioId = scenarioId;
            }
        }

        void setCurrentStepValue(final AbstractScenario currentStepValue) {
            currentStep = currentStepValue;
        }

        /**
         * Forwards an executor's onPart event to the callback's onKpiResult.
         */
        void onStepStart(final int resultCode, final ScanConfig step) {
            stepCallback.onKpiResult(resultCode, step);
        }

        public void setCallbackValue(final KpiController stepCallback) {
            this.stepCallback = stepCallback;
        }

        public void setMode(final EQServiceMode mode) {
            this.mode = mode;
        }

        /**
         * False when no callback is set; otherwise the callback's checkKpi answer goes back to the
         * executor through onFlag.
         */
        public boolean onStepRequest(final int resultCode, final String failedService) {
            return stepCallback != null && stepCallback.checkKpi(resultCode, failedService);
        }

        @Override
        public void run() {
            Log2.verbose(LOG_TAG, "run()");

            // Calls stopAll on the callback before any session state is read.
            fireStartedCallback();

            // Restores progress saved by an earlier run of the same config type, including its
            // next launch time and retry count.
            final app.kpi3.ScenarioState sessionInfo = sessionStore.acquire(scenarioConfig.getType());

            stepTimestamp = sessionInfo.getScenarioId();
            iteration = sessionInfo.getIteration();
            stepIndex = sessionInfo.getStepIndex();
            stepFlags = sessionInfo.getRetry();

            Log2.info(LOG_TAG, "current iteration: " + iteration);
            Log2.info(LOG_TAG, "current step: " + stepIndex);

            // -1 means no launch time was saved.
            final long qualifTimerConf = sessionInfo.getNextLaunch();
            // An identifier of -1 marks the session as eligible for a random first delay; the
            // timer decides whether one applies.
            final boolean isRandom = (sessionInfo.getIdentifier() == -1);
            final boolean isRandomPossible = adaptiveTimer.canUseRandom(isRandom);
            // Example: a saved time 1000 ms in the past, or -1, counts as due; a future time keeps
            // the scenario waiting for it.
            boolean unscheduled = (qualifTimerConf == -1 || qualifTimerConf < System.currentTimeMillis());
            // Due, and no random delay applies: start the saved step now on this thread.
            if (unscheduled && !isRandomPossible) {
                manageStepNow();
            } else {
                // Check if we have to use a random test, if compute delay and
                // use it.
                long qualifPauseTimerTimeout = qualifTimerConf;
                // A random delay replaces the saved time and is measured from now.
                if (isRandomPossible) {
                    final long randomDelay = adaptiveTimer.delayWithRandom(isRandom);
                    qualifPauseTimerTimeout = randomDelay + System.currentTimeMillis();
                }

                Log2.verbose(LOG_TAG, "First delay");
                // Saves the current cursor with the chosen time, so a later launch resumes the
                // same step; run() then returns and the scheduler relaunches.
                saveInfoWithDefaults(qualifPauseTimerTimeout);

                if (scheduler != null) {
                    scheduler.onStop(null, createSchedule(qualifPauseTimerTimeout));
                }
            }
        }

        /**
         * With -1 as addDuration, the non-adaptive pause formula gives (sampleCount*1000 + 1) /
         * 1000, which truncates back to sampleCount, so nothing is deducted; for example 30001 /
         * 1000 gives 30.
         */
        private void manageStepNow() {
            manageStep(-1);
        }

        private void fireStartedCallback() {
            Log2.debug(LOG_TAG, "fireScenarioStartedCallback()");
            if (stepCallback != null) {
                stepCallback.stopAll();
            }
        }

        /**
         * Builds an inexact schedule at the given epoch millis, limited to the network type from
         * the config's active flag.
         */
        private ScheduleCriteria createSchedule(final long startFor) {
            Log2.info(LOG_TAG, "Chained test " + scenarioConfig.getType() + " step schedule at " + new Date(startFor));
            final ScheduleCriteria result = new ScheduleCriteria();
            result.setStartTimestamp(startFor);
            result.setIsExactTimeRequired(false);
            result.setRequiredNetworkType(scenarioConfig.getActiveFlag());
            return result;
        }

        /**
         * Ends the current iteration: unless the run was aborted or is out of time, it resets
         * stepIndex to 0, raises iteration, and either finishes or starts the next iteration's
         * first step with addDuration passed on.
         */
        private void manageIteration(final long addDuration) {
            Log2.debug(LOG_TAG, "manageIteration(" + iteration + " / " + scenarioConfig.getRetries() + ")");

            // Checked first, so a stop that arrived during the last step ends the run with the
            // matching callback instead of another iteration.
            if (ScenarioState.ABORTED.equals(state)) {

                fireScenarioAbortedCallback();

            } else if (ScenarioState.TIMEREACH.equals(state)) {

                fireScenarioSessionTimeReachCallback();

            } else {

                stepIndex = 0;
                iteration++;

                // Retries of 0 means no limit. Example: with retries 3, iteration raised from 3 to
                // 4 gives SUCCESS, while 2 to 3 starts the third iteration.
                if (scenarioConfig.getRetries() > 0 && iteration > scenarioConfig.getRetries()) {

                    state = ScenarioState.SUCCESS;
                    Log2.debug(LOG_TAG, "manageIteration() Scenario is finished");

                    fireScenarioCompleteCallback();

                    if (scenarioType == EQServiceMode.SSM) {
                        // Saves step 0 with iteration raised once more and a launch time of
                        // Long.MAX_VALUE, so unless the timer allows a random delay, a later run()
                        // never finds it due and only schedules.
                        saveScenarioInformation(scenarioConfig.getType(), 0, ++iteration, stepTimestamp, Long.MAX_VALUE, stepFlags);
                        if (scheduler != null) {
                            // The only onRetry call, made after an SSM scenario reaches SUCCESS.
                            scheduler.onRetry(null, null, false);
                        }
                    }
                } else {
                    // stepIndex was just reset to 0, so this always fires.
                    if (0 == stepIndex) {
                        fireScenarioIterationStartCallback(iteration);
                    }
                    manageStep(addDuration);
                }
            }
        }

        private void manageStep(final long addDuration) {
            // Each entry is a ScanConfig; BareScenarioConfig entries are the pause steps.
            final List filters = scenarioConfig.getFilters();
            final int filtersCount = filters.size();

            if (ScenarioState.ABORTED.equals(state)) {
                fireScenarioAbortedCallback();
            } else if (ScenarioState.TIMEREACH.equals(state)) {
                fireScenarioSessionTimeReachCallback();
            } else {
                // Cleared before choosing what runs next, so a stop request between steps finds no
                // executor to signal and acts through state alone.
                currentStep = null;
                // All steps of this iteration are done; after the last step completes, stepIndex
                // equals the step count.
                if (stepIndex + 1 > filtersCount) {
                    if (scenarioType == EQServiceMode.SSM) {
                        // With result collection enabled, SSM ends each iteration with a GPS fix,
                        // and its speed sets the adaptive wait before the next iteration.
                        if (scenarioConfig.getResult().isEnabled()) {

                            lastGpsTime = System.currentTimeMillis();

                            // The last step's settings drive the location request.
                            ScanConfig scanConfig = (ScanConfig) filters.get(filtersCount - 1);
                            // The ping KPI serves as the holder for the GPS and activity parts
                            // filled in by the callbacks below.
                            final EQPingKpi ping = new EQPingKpi(scenarioType);
                            final LocationRequest2 request = TaskUtils.requestLocation(dataSource, scanConfig.getSettings(), looper, new LocationRequest2.Callback2() {
                                @Override
                                public void onActivityChanged(final ActivityInformation activity) {
                                    super.onActivityChanged(activity);

                                    EQActivityKpiPart activityPart = ping.getActivity();
                                    // Parts are merged only when the KPI already has one.
                                    if (activityPart != null) {
                                        ping.setActivity(activityMerger.fillActivityPart(activityPart, activity));
                                    }
                                }

                                @Override
                                public void onLocationChanged(final LocationInformation lastLocation, final LocationInformation currentLocation) {
                                    EQGpsKpiPart gpsPart = ping.getGpsInfos();
                                    if (gpsPart != null) {
                                        ping.setGpsInfos(gpsMerger.fillGpsKpi(gpsPart, currentLocation));
                                    }
                                }

                                @Override
                                public void onRequestFinished2(final LocationRequest2 request, LocationInformation location, final ActivityInformation activity) {
                                    // Fires when the request finishes, whatever the location or
                                    // activity arguments hold; the speed is read from the ping's
                                    // merged GPS part.
                                    onGpsCollected(ping);
                                }
                            });
                            dataSource.addRequest(request);
                        } else {
                            // Delay before the next iteration, asked without a pause step.
                            final long timeMsToNextActiveDate = adaptiveTimer.delayFor(null);

                            // A positive delay is saved as step 0 of the next iteration, if one
                            // remains, and handed to the scheduler. Zero or less starts the next
                            // iteration right away on this thread.
                            fireScenarioIterationCompleteCallback(iteration);
                            if (timeMsToNextActiveDate > 0 && !isLastIteration()) {
                                final long nextStep = System.currentTimeMillis() + timeMsToNextActiveDate;
                                //Save information
                                saveScenarioInformation(scenarioConfig.getType(), 0, ++iteration, stepTimestamp, nextStep, stepFlags);

                                if (scheduler != null) {
                                    scheduler.onStop(null, createSchedule(nextStep));
                                }
                            } else {
                                // Either no wait is needed or this was the last iteration;
                                // manageIteration then finishes the run or starts the next
                                // iteration at once.
                                manageIteration(-1);
                            }
                        }
                    } else {
                        // Outside SSM there is no saved wait between iterations, and the leftover
                        // duration carries into the next iteration's first step.
                        fireScenarioIterationCompleteCallback(iteration);
                        //No more step, check for looping
                        manageIteration(addDuration);
                    }
                } else {
                    Log2.debug(LOG_TAG, "ManageStep( Index: " + stepIndex + "/" + filtersCount + ", Iteration :" + iteration + "/" + scenarioConfig.getRetries() + ", " + addDuration + ")");

                    // Each filter entry is cast to ScanConfig.
                    startStep((ScanConfig) filters.get(stepIndex), addDuration);
                }
            }
        }

        /** True when the retry count is set and this iteration is its last, so none is to follow. */
        private boolean isLastIteration() {
            // Example: retries 3 at iteration 3 is the last; retries 0 is never the last, so
            // iterations continue until stopped.
            return scenarioConfig.getRetries() > 0 && iteration >= scenarioConfig.getRetries();
        }

        /**
         * Ends an SSM iteration after GPS collection by saving step 0 of the next iteration and
         * scheduling it after a speed-based wait.
         */
        private void startAdaptiveTimerPause(final long gpsCollectionDelta) {
            Log2.verbose(LOG_TAG, "startAdaptiveTimerPauseStep");
            if (isLastIteration()) {
                // manageIteration raises iteration past the limit and fires completion.
                manageIteration(-1);
                return;
            }

            final long adaptiveTimer = ScenarioManager.this.adaptiveTimer.delayWithAdaptive(lastGpsSpeed);
            Log2.debug(LOG_TAG, "Calculated adaptive timer = " + adaptiveTimer);

            Log2.debug(LOG_TAG, "Gps Collection delta = " + gpsCollectionDelta);

            // Example: a 60000 ms adaptive delay after 12000 ms of GPS collection leaves 48000 ms;
            // if collection took longer than the delay, the pause is 0.
            long pauseInMs = adaptiveTimer - gpsCollectionDelta;
            if (pauseInMs < 0) pauseInMs = 0;

            Log2.verbose(LOG_TAG, "adaptive timer with " + pauseInMs + " seconds, Last GPS speed:" + lastGpsSpeed);

            final long nextStep = pauseInMs + System.currentTimeMillis();
            // Pre-increment saves the next iteration number and moves the in-memory counter as
            // well.
            saveScenarioInformation(scenarioConfig.getType(), 0, ++iteration, stepTimestamp, nextStep, stepFlags);

            if (scheduler != null) {
                scheduler.onStop(null, createSchedule(nextStep));
            }
        }

        private void onGpsCollected(final EQKpiInterface eqKpi) {
            Log2.debug(LOG_TAG, "onScenarioStepGpsCollected");

            // Time spent since manageStep issued the GPS request.
            long gpsCollectionDelta = System.currentTimeMillis() - lastGpsTime;

            // Reset, so a fix without speed gives an adaptive delay for speed 0 rather than for
            // the previous value.
            lastGpsSpeed = 0.0f;
            if (eqKpi instanceof EQKpiBase) {
                EQGpsKpiPart gpsInfos = ((EQKpiBase) eqKpi).getGpsInfos();
                if (gpsInfos != null && gpsInfos.getSpeed() != 0.0f) {
                    lastGpsSpeed = gpsInfos.getSpeed();
                    Log2.info(LOG_TAG, "add gps speed to " + gpsInfos.getSpeed() + ", with service: GLOBAL");
                    Log2.info(LOG_TAG, "last lat: " + gpsInfos.getLatitude() + ", last long: " + gpsInfos.getLongitude());
                }
            }

            startAdaptiveTimerPause(gpsCollectionDelta);
        }

        /**
         * Launches one step; in SSM, a pause step or an idle period may instead save progress and
         * hand a schedule to the scheduler.
         */
        private void startStep(final ScanConfig step, final long addDuration) {
            final List filters = scenarioConfig.getFilters();
            final int filtersCount = filters.size();
            // One-based number of this step, which is also the index of the step after it.
            final int currentStepNumber = stepIndex + 1;
            Log2.info(LOG_TAG, "Start Current step: " + step + " ; " + stepIndex + "/" + filtersCount + " for scenario Id : " + scenarioId);

            final long timestamp = System.currentTimeMillis();

            // SSM pause step: the next step is saved as current, so a relaunch skips this pause,
            // with the launch time set to now plus the timer's delay.
            if (step instanceof BareScenarioConfig && scenarioType == EQServiceMode.SSM) {
                // Example: a 60000 ms delay exceeds 15000, so the run pauses until the scheduler
                // relaunches at the next step; a 10000 ms delay on a pause that is not last falls
                // through and runs the pause in-process. A pause that is the last step always
                // stops here.
                BareScenarioConfig bareStep = (BareScenarioConfig) step;

                // ManageStep part
                final long timeMsToNextActiveDate = adaptiveTimer.delayFor(bareStep);
                //save information
                saveScenarioInformation(scenarioConfig.getType(), currentStepNumber, iteration, stepTimestamp, timestamp + timeMsToNextActiveDate, stepFlags);

                //Check if the next time is to far
                if (timeMsToNextActiveDate > 15000 || currentStepNumber >= filtersCount) {
                    //The next step is too far, pause the scenario.
                    if (scheduler != null) {
                        // onStop hands the saved time to the scheduler; the pause callback below
                        // only logs.
                        scheduler.onStop(null, createSchedule(timestamp + timeMsToNextActiveDate));
                    }
                    fireScenarioPauseCallback();
                    return;
                }
            } else if (scenarioType == EQServiceMode.SSM && !adaptiveTimer.isInAnyPeriod()) {
                //No more slot available
                final long timeMsToNextActiveDate = adaptiveTimer.getNextDelay();
                // Outside every allowed period: the current step is saved unchanged, so it runs
                // when the next period begins.
                final long timeToBeginSession = timestamp + timeMsToNextActiveDate;
                saveInfoWithDefaults(timeToBeginSession);
                // commit it in scheduler
                if (scheduler != null) {
                    scheduler.onStop(null, createSchedule(timeToBeginSession));
                }
                return;
            }

            final ScanConfig nextScenarioStep;
            if (step instanceof BareScenarioConfig) {
                final BareScenarioConfig barestep = (BareScenarioConfig) step;

                // handle adaptive test case
                if (isAdaptive()) {
                    final long delta = timestamp - lastStepStart;
                    final long adaptiveDurationMs = adaptiveDuration - delta;
                    // Example: adaptiveDuration 20000 ms, 15000 ms since the previous step started
                    // and a sample count of 10 give 5000 + 10000 = 15000 ms, so the pause is 15 s.
                    long pauseMs = (long) (adaptiveDurationMs + barestep.getSampleCount() * 1000);
                    Log2.verbose(LOG_TAG, (barestep.getSampleCount() * 1000) + " + (" + adaptiveDuration + " - (" + timestamp + " - " + lastStepStart + ")) = " + pauseMs);
                    nextScenarioStep = new BareScenarioConfig(Math.round(pauseMs / 1000f), step.getRoamingMode());
                } else {
                    // Non-adaptive: the time already spent, passed in as addDuration from the
                    // previous completion, is deducted. Example: a sample count of 30 and 2500 ms
                    // give 27500 ms, truncated to 27.
                    nextScenarioStep = new BareScenarioConfig((int) ((barestep.getSampleCount() * 1000 - addDuration) / 1000), step.getRoamingMode());
                }
            } else {
                nextScenarioStep = step;
            }

            //No need to delay the step, launch it
            lastStepStart = timestamp;

            Log2.info(LOG_TAG, "ManageStep() Start the step");

            // Posted so the executor is built and started on the handler's looper; lastStepStart,
            // set just above, lets the handler measure the posting delay.
            handler.sendMessage(handler.obtainMessage(ScenarioHandler.HANDLER_EVENT_START_STEP, nextScenarioStep));
        }

        /**
         * Called from the executor's onStop; forwards to the callback's removeKpi with the
         * thread's current cursor.
         */
        void onStepReady(int iteration, int stepIndex, final AbstractScenario step) {
            Log2.debug(LOG_TAG, "onScenarioStepReady()");
            if (stepCallback != null) {
                stepCallback.removeKpi(iteration, stepIndex, step);
            }
        }

        // Callback se déclenchant à chaque évènement de la step //
        void onStepProgress(final AbstractScenario step, int iteration, int stepIndex, int dumpType, int subIndex, final EQKpiInterface eqKpi) {
            Log2.debug(LOG_TAG, "onScenarioStepProgress()");
            if (stepCallback != null) {
                // Position among non-pause steps only. Example: filters [ping, pause, web] with
                // stepIndex 2 give step 1 of 2.
                final int currentStepNumber = countStepsBefore(stepIndex, scenarioConfig.getFilters());
                final int stepsTotal = countSteps(scenarioConfig.getFilters());
                // dumpType and subIndex carry the iteration and step arguments that the executor
                // passed to onKpi.
                stepCallback.startKpiWithParams(iteration, stepIndex, step, dumpType, subIndex, eqKpi, currentStepNumber, stepsTotal);
            }
        }

        // Callback se déclenchant chaque fin de KPI de la step //
        void onStepComplete(final AbstractScenario step, int iteration, int stepIndex, final EQKpiInterface eqKpi) {
            Log2.debug(LOG_TAG, "onScenarioStepComplete event at : " + System.currentTimeMillis());
            if (stepCallback != null) {
                // Forwards a step's final KPI to the callback's startKpi; the handler then decides
                // whether to retry or advance.
                stepCallback.startKpi(iteration, stepIndex, step, eqKpi);
            }
        }
    }

    // Handler permettant de gérer l'attente entre chaque step (gestion du timer adaptatif) //
    private static class ScenarioHandler extends WeakHandler {

        /**
         * Context handed to each executor.
         */
        private final Context appContext;

        // reference to the manager of the handler :)
        private ScenarioManager outer;

        /**
         * Message code whose obj is the ScanConfig to run.
         */
        static private final int HANDLER_EVENT_START_STEP = 0;
        /**
         * Message code whose obj is the stop reason string.
         */
        static private final int HANDLER_EVENT_START_FAILED = 1;

        ScenarioHandler(final Context context, final ScenarioThread object, final Looper looper) {
            super(object, looper);
            appContext = context;
        }

        /**
         * Constructor used by ScenarioThread; the manager reference supplies executor
         * dependencies, the scheduler, the config and the save methods.
         */
        ScenarioHandler(final Context context, final ScenarioThread object, final ScenarioManager manager, final Looper looper) {
            this(context, object, looper);
            outer = manager;
        }

        @Override
        protected void onMessage(final Object object, final Message msg) {
            // The object is cast to ScenarioThread, the type given at construction.
            ScenarioThread thread = (ScenarioThread) object;
            handleStepMessage(thread, msg);
        }

        /**
         * Runs one step: builds its executor, marks it current, saves the cursor with now as
         * launch time, and starts it with a callback that decides the next move.
         */
        protected void handleStepMessage(final ScenarioThread thread, final Message msg) {

            // Time the message waited since startStep recorded lastStepStart.
            final long delayTimeMs = System.currentTimeMillis() - thread.lastStepStart;
            Log2.debug(LOG_TAG, "handleMessage " + msg.what + " in " + delayTimeMs + " ms");

            if (HANDLER_EVENT_START_FAILED == msg.what) {
                outer.stopScenario((String) msg.obj);
                return;
            }

            ScanConfig requestedStep = (ScanConfig) msg.obj;
            if (requestedStep instanceof BareScenarioConfig && thread.isAdaptive()) {
                BareScenarioConfig bareStep = (BareScenarioConfig) requestedStep;
                // Example: a 15 s pause posted 400 ms ago becomes 14600 ms, rounded to 15 s; after
                // 600 ms it becomes 14 s.
                final float sampleMsValue = (bareStep.getSampleCount() * 1000f);
                final float durationMsValue = sampleMsValue - delayTimeMs;
                final float durationSValue = durationMsValue / 1000f;
                int finalDurationS = Math.round(durationSValue);

                requestedStep = new BareScenarioConfig(finalDurationS, bareStep.getRoamingMode());
            }

            AbstractScenario scenario = requestedStep.createExecutor(this.appContext, outer.retryRule, outer.delayPolicy, outer.kpiProvider, outer.kpiFactory, outer.eventListener, outer.steps, outer.looper);
            // Made current before start, so a stop request can reach it through requestStop.
            thread.setCurrentStepValue(scenario);

            // A launch time of now means that a restart finding this record treats the step as due
            // and reruns it, unless a random delay applies.
            outer.saveInfoWithDefaults(System.currentTimeMillis());


            // The callback methods run on whatever thread the executor uses for them; onKpiTimed
            // continues the chain from there by calling manageStep.
            scenario.start(thread.getScenarioTypeValue(), new KpiCallback3() {

                @Override
                public void onPart(final int result, final ScanConfig step) {
                    thread.onStepStart(result, step);
                }

                @Override
                public boolean onFlag(final int resultCode, final String failedService) {
                    return thread.onStepRequest(resultCode, failedService);
                }

                @Override
                public void onKpi(int iteration, int stepIndex, final EQKpiInterface eqKpi) {
                    Log2.debug(LOG_TAG, "ScenarioManager.ScenarioThread::onStepProgress(" + iteration + ", " + eqKpi + ")");
                    // Events that arrive after manageStep has cleared currentStep are dropped.
                    final AbstractScenario inStep = thread.getCallbackStep();
                    if (inStep != null) {
                        thread.onStepProgress(inStep, thread.iteration, thread.stepIndex, iteration, stepIndex, eqKpi);
                    }
                }

                @Override
                public void onStop() {
                    thread.onStepReady(thread.iteration, thread.stepIndex, thread.getCallbackStep());
                }

                @Override
                public void onKpiTimed(final EQKpiInterface eqKpi, final long eventTimestamp) {
                    // Treated as the end of the step: the KPI is forwarded, then the step is
                    // either retried later or the next step begins.
                    long currentTimeMillis = System.currentTimeMillis();
                    Log2.debug(LOG_TAG, "ScenarioManager.ScenarioThread::onStepComplete(" + eqKpi + " timestamp : " + eventTimestamp + ")");


                    final AbstractScenario inStep = thread.getCallbackStep();
                    thread.onStepComplete(inStep, thread.iteration, thread.stepIndex, eqKpi);

                    long delta = 0;

                    if (thread.isAdaptive()) {
                        // retrieve adaptive information
                        if (scenario instanceof CountSource) {
                            CountSource countScenario = (CountSource) scenario;
                            // Stored for the next pause step's adaptive calculation in startStep.
                            thread.adaptiveDuration = countScenario.getCount();
                        }
                    } else if (eqKpi instanceof EQWebKpi) {
                        // Time passed since the web transfer ended; manageStep passes it on, and a
                        // following non-adaptive pause step deducts it.
                        delta = (int) (currentTimeMillis - ((EQWebKpi) eqKpi).getWebKpiPart().getEndTimestamp());
                    }

                    // A negative difference is clamped to 0, so the next pause is never
                    // lengthened.
                    if (delta < 0) delta = 0;
                    StatusPair sched = outer.scenarioConfig.getSchedule();

                    // Retry count read through the manager's current mainLoop.
                    int retryCount = outer.mainLoop.stepFlags;

                    // Retries only in SSM with the schedule enabled, and only when the retry rule
                    // accepts this KPI at this count.
                    if (EQServiceMode.SSM == thread.getMode() && sched.isEnabled() && KpiTerminationChecker.shouldRetry(eqKpi, retryCount)) {
                        Log2.debug(LOG_TAG, "Step will be reschedule because of retry rule (" + KpiTerminationChecker.isSuccessCode(eqKpi) + "," + KpiTerminationChecker.isTimeoutCode(eqKpi) + "," + retryCount + ")");

                        // Back-off for this attempt count, measured from the completion time.
                        final long adaptiveRetryTimeAfter = outer.adaptiveTimer.delayForAttempt(retryCount, currentTimeMillis);
                        long finalMs = adaptiveRetryTimeAfter + currentTimeMillis;

                        final TaskCallback2 scheduler = outer.scheduler;

                        // The count is raised before saving, so the record holds the number of the
                        // upcoming retry; stepIndex is unchanged, so the same step reruns on
                        // relaunch.
                        retryCount = ++outer.mainLoop.stepFlags;
                        //save step number retry and keep task in the cron

                        outer.saveInfo(finalMs, retryCount);

                        if (scheduler != null) {
                            scheduler.onStop(null, thread.createSchedule(finalMs));
                        }
                    } else {
                        // No retry: the count is reset and the cursor advances, and manageStep
                        // runs on this callback's thread.
                        outer.mainLoop.stepFlags = 0;
                        thread.stepIndex++;
                        thread.manageStep(delta);
                    }
                }

            }, thread.stepTimestamp, thread.iteration);
        }
    }

    /**
     * Builds a manager with no survey service, so no survey is created or published.
     */
    public ScenarioManager(final Context context, final TaskConfig3 scenario, final EQServiceMode scenarioTypeParam, final ObjectPool sessionStore, final PermissionChecker2 policy, final AlarmScheduler provider, final ManagerRegistry pool, final KpiProviderHost2 listener, final List steps, Looper looper) {
        this(context, scenario, scenarioTypeParam, sessionStore, policy, provider, pool, listener, null, steps, looper);
    }

    public ScenarioManager(final Context context, final TaskConfig3 scenario, final EQServiceMode scenarioTypeParam, final ObjectPool sessionStore, final PermissionChecker2 policy, final AlarmScheduler provider, final ManagerRegistry pool, final KpiProviderHost2 listener, final SurveyService surveyManager, final List steps, Looper looper) {
        this.context = context;
        this.surveyManager = surveyManager;

        this.scenarioConfig = new TaskConfig3(scenario);
        this.scenarioType = scenarioTypeParam;
        this.state = ScenarioState.UNDEFINED;

        this.sessionStore = sessionStore;

        // Built from the passed config's result, schedule and alerts.
        this.adaptiveTimer = new SchedulingTimer(scenario.getResult(), scenario.getSchedule(), scenario.getAlerts());

        this.retryRule = new KpiTerminationChecker(scenario.isExact());
        this.delayPolicy = policy;
        this.kpiProvider = provider;
        this.kpiFactory = pool;
        this.eventListener = listener;
        this.steps = steps;
        this.looper = looper;
        // create a global survey for the whole scenario
        if (scenario.getTrigger() != null && surveyManager != null) {
            // Created up front only when the config has a trigger and a survey service exists; a
            // failure leaves it null, and getSurvey tries again.
            pendingSurvey = createOcmSurvey();
        }
    }

    // Counts the steps that are not pauses
    private int countSteps(final ArrayList filters) {
        // Example: [ping, pause, web] gives 2.
        int result = 0;
        Iterator stepIterator = filters.iterator();
        while (stepIterator.hasNext()) {
            ScanConfig scanConfig = (ScanConfig) stepIterator.next();
            if (!(scanConfig instanceof BareScenarioConfig)) {
                result++;
            }
        }
        return result;
    }

    // Counts the steps that are not pauses before the given index
    private int countStepsBefore(final int index, final ArrayList filters) {
        int result = 0;
        // An index past the end counts every non-pause step.
        if (index > filters.size()) {
            result = countSteps(filters);
        } else {
            for (int i = 0; i < index; i++) {
                if (!(filters.get(i) instanceof BareScenarioConfig)) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Snapshot of the cursor plus next launch time and retry count, stored under the config type;
     * returns the pool's release result.
     */
    private boolean saveScenarioInformation(final int scenario, final int step, final int iteration, final long stepTimestamp, final long timesmapNextScenario, final int retry) {
        Log2.debug(LOG_TAG, "saveScenarioInformation(" + scenario + ", " + step + ", " + iteration + ", " + stepTimestamp + ", " + timesmapNextScenario + ", " + retry + ")");
        return sessionStore.release(new app.kpi3.ScenarioState(scenario, step, iteration, stepTimestamp, timesmapNextScenario, retry));
    }

    private boolean saveInfoWithDefaults(final long time) {
        // Uses mainLoop's current retry count, so start() must have created mainLoop.
        return saveInfo(time, mainLoop.stepFlags);
    }

    private boolean saveInfo(final long time, final int retry) {
        final int type = scenarioConfig.getType();
        final ScenarioThread loop = mainLoop;
        // Saves the thread's current stepIndex and iteration, so the same step resumes at the
        // given time.
        return this.saveScenarioInformation(type, loop.stepIndex, loop.iteration, loop.stepTimestamp, time, retry);
    }

    /**
     * Publishes with a comma-joined set of mode names from the steps that have a service;
     * duplicates collapse, and the order follows the HashSet. Returns false, leaving the survey
     * pending, when there is no section or service, or on any exception.
     */
    private boolean publishSurvey(final Section section) {
        // send a global section for whole qualification if needed
        boolean result = false;
        if (section != null && surveyManager != null) {
            try {
                HashSet technoList = new HashSet();
                Iterator stepIterator = scenarioConfig.getFilters().iterator();
                while (stepIterator.hasNext()) {
                    ScanConfig works = (ScanConfig) stepIterator.next();
                    if (works.getService() != null) {
                        technoList.add(ModeInfo.fromService(works.getService()).getName());
                    }
                }
                surveyManager.handleRequest(section, FieldEncoder.join(",", (String[]) technoList.toArray(new String[0])));
                result = true;
            } catch (Exception e) {
                // the survey stays pending
            }
        }
        return result;
    }


    /**
     * Does nothing before start(); otherwise marks the run ABORTED and asks the running executor
     * to stop, and the abort callback fires when the chain next checks state.
     */
    public void stop(final String breaker) {
        Log2.debug(LOG_TAG, "stop(" + scenarioConfig.getType() + ", " + breaker + ")");
        if (mainLoop != null) {
            mainLoop.stopWith(breaker);
        }
    }

    /**
     * Send survey if all conditions are satisfied.
     *
     * @param survey Survey to send and set required
     * @param force  send the survey regardless of criteria state
     */
    public void fireCallbackWith(final Section survey, final boolean force) {
        // Needs mainLoop, so it must be called only after start created the thread.
        long timestamp = mainLoop.getTimestamp();

        if (force) {
            stopRequested = true;
        }

        // Since force also sets stopRequested, this reduces to a positive session timestamp plus
        // stopRequested, set by this call or an earlier forced one.
        if ((force && (timestamp > 0)) || (!force && timestamp > 0 && stopRequested)) {
            // Only a required survey is stored and published; a failed publish leaves it pending.
            if (survey != null && survey.isRequired()) {
                this.pendingSurvey = survey;
                // set timestamp of first round of qualification
                survey.setTimestamp(timestamp);

                if (publishSurvey(survey)) {
                    pendingSurvey = null;
                }
            }
        }
    }

    /**
     * Only logs.
     */
    private void fireScenarioPauseCallback() {
        Log2.debug(LOG_TAG, "fireScenarioPauseCallback()");
    }

    /**
     * Reached from manageStep or manageIteration after stopOnTimeReach; publishes a pending survey
     * if allowed, cancels the duration timer and calls pause on the callback.
     */
    private void fireScenarioSessionTimeReachCallback() {
        Log2.debug(LOG_TAG, "fireScenarioSessionTimeReachCallback()");
        fireCallbackWith(this.pendingSurvey, false);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (callback != null) {
            callback.pause();
        }
    }


    /**
     * Publishes the pending survey if an earlier forced call allowed it, cancels the duration
     * timer and calls resume on the callback.
     */
    private void fireScenarioCompleteCallback() {
        Log2.debug(LOG_TAG, "fireScenarioCompleteCallback()");

        fireCallbackWith(this.pendingSurvey, false);

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        if (callback != null) {
            callback.resume();
        }
    }

    /**
     * Same survey and timer handling as completion, then startAll on the callback.
     */
    private void fireScenarioAbortedCallback() {
        Log2.debug(LOG_TAG, "fireScenarioAbortedCallback()");

        fireCallbackWith(this.pendingSurvey, false);

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        if (callback != null) {
            callback.startAll();
        }
    }

    /**
     * Forwards the new iteration number to the callback's stopKpi.
     */
    private void fireScenarioIterationStartCallback(int iteration) {
        Log2.debug(LOG_TAG, "fireScenarioIterationStartCallback(" + iteration + ")");
        if (callback != null) {
            callback.stopKpi(iteration);
        }
    }

    /**
     * Forwards the finished iteration number to the callback's cancelTask.
     */
    private void fireScenarioIterationCompleteCallback(int iteration) {
        Log2.debug(LOG_TAG, "fireScenarioIterationCompleteCallback(" + iteration + ")");
        if (callback != null) {
            callback.cancelTask(iteration);
        }
    }

    /**
     * Only marks the state and signals the executor; the chain stops when manageStep or
     * manageIteration next reads the state.
     */
    private void stopScenario(String breaker) {
        Log2.debug(LOG_TAG, "stopScenario(" + scenarioConfig.getType() + ")");

        state = ScenarioState.ABORTED;
        if (currentStep != null) {
            currentStep.requestStop(breaker);
        }
    }

    /**
     * Runs on the duration timer's thread; state is volatile, so the step flow sees TIMEREACH.
     */
    private void stopOnTimeReach(String breaker) {
        Log2.debug(LOG_TAG, "stop(" + scenarioConfig.getType() + ")");

        state = ScenarioState.TIMEREACH;
        if (currentStep != null) {
            currentStep.requestStop(breaker);
        }
    }

    public void setCallback(final KpiController callback) {
        this.callback = callback;
    }

    public void setScheduler(final TaskCallback2 scheduler) {
        this.scheduler = scheduler;
    }

    public AbstractScenario getCurrentStep() {
        return currentStep;
    }

    public TaskConfig3 getScenarioConfigValue() {
        return scenarioConfig;
    }

    public ScenarioState getScenarioState() {
        return state;
    }

    /**
     * Get the survey generated for this scenario
     *
     * @return Survey associated
     */
    public Section getSurvey() {
        // Lazily retries creation when no survey is held and the config has a trigger; it can
        // still return null.
        if (this.pendingSurvey == null && scenarioConfig.getTrigger() != null) {
            this.pendingSurvey = createOcmSurvey();
        }
        return this.pendingSurvey;
    }

    /**
     * Returns null when there is no survey service or trigger, or when the service throws
     * SurveyException.
     */
    private Section createOcmSurvey() {
        Section surveySection = null;
        try {
            if (surveyManager != null && scenarioConfig.getTrigger() != null) {
                surveySection = surveyManager.createSurvey(ProtocolType.CHAINED_TEST, EQServiceMode.OCM, scenarioConfig.getTrigger().getKind(), "OCM");
            }
        } catch (SurveyException e) {
            Log2.warning(LOG_TAG, "can't get survey on survey manager");
        }
        return surveySection;
    }

    /**
     * start the task.
     *
     * @throws ConsumerException if an OCM scenario is already running
     */
    public void start() throws ConsumerException {
        // Only OCM refuses a second start; other modes replace mainLoop with a new thread.
        if (scenarioType == EQServiceMode.OCM && state == ScenarioState.RUNNING) {
            throw new ConsumerException(13000, "Unable to start scenario : " + this + ", Scenario Manager is already use");
        }

        Log2.debug(LOG_TAG, "start(" + scenarioConfig.getType() + ")");
        List scenarioSteps = scenarioConfig.getFilters();
        // An empty step list leaves the state and the thread untouched.
        if (scenarioSteps.size() <= 0) {
            Log2.warning(LOG_TAG, "start() empty scenario");
        } else {
            try {
                // The interval is in seconds. Example: 600 arms a timer for 600000 ms that sets
                // state to TIMEREACH and stops the current step.
                if (scenarioConfig.getInterval() > 0) {
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    // A new Timer for each start; any previous one is cancelled first, so only one
                    // deadline is active.
                    final Timer timer = new Timer("TIMER_ScenarioManager_StartTimeout_" + System.currentTimeMillis());
                    timeoutTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Log2.info(LOG_TAG, "Scenario duration is reached");
                            stopOnTimeReach("Duration is reached");
                            // The timer cancels its own thread after its single run.
                            timer.cancel();
                        }
                    }, scenarioConfig.getInterval() * 1000);
                }

                // Set before the thread starts, so run() and the OCM guard see RUNNING.
                state = ScenarioState.RUNNING;

                // The config's isDozeAuthorized value becomes the thread's adaptive flag.
                mainLoop = new ScenarioThread(context, scenarioConfig.isDozeAuthorized());
                mainLoop.setPriority(Thread.MAX_PRIORITY);

                // set attributes on the thread
                mainLoop.setCallbackValue(callback);
                mainLoop.setMode(scenarioType);
                mainLoop.setScenarioId(scenarioConfig.getType());
                // run() executes on this new thread; later steps run from the handler's looper and
                // from executor callbacks.
                mainLoop.start();

            } catch (final Exception e) {
                Log2.debug(LOG_TAG, "Exception while starting MainLoop a in dedicated thread");
                // Any exception while creating or starting the thread marks the run FAILURE.
                state = ScenarioState.FAILURE;
            }
        }
    }
}
