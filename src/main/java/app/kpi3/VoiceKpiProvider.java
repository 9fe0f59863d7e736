/*
 * Turns Android phone-state and outgoing-call broadcasts into per-call voice KPI records, then
 * sends them, raises call events and triggers end-of-call surveys. PhoneStateReceiver maps each
 * broadcast to a CallRecord and posts it through CallEventHandler, so handleNewEvent and
 * processCallEvent run on the given looper. Each call lives in callsById as a VoiceCallTracker
 * until an IDLE or TIMEOUT_IDLE record ends it and onCallTerminated finalizes its KPI. When the
 * tracker config is enabled, the ended call moves to waitingCalls and an EndCallTask later sends
 * its KPI and may show the survey. A 15 s timer per outgoing call posts TIMEOUT_IDLE if no later
 * phone state arrives to cancel it.
 */
package app.kpi3;

import location2.LocationClient;

import app.dispatch.AlarmScheduler;

import app.provider2.ProtocolType;
import app.error.SurveyException;
import app.survey.SurveyStorer;
import app.event.TrafficEvent;
import app.event.VoiceEvent;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.survey.service.EQSurveyORM;
import util.log.Log2;
import app.dispatch.IdentifierType;
import app.survey2.Section;
import app.survey2.SurveyService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceKpiProvider extends VoiceCallKpiProbe implements SurveyStorer {
    private static final String TAG = "V3D-EQ-VOICE-SLM";
    /**
     * Checked together in onStart; if either is not granted the provider stops collecting.
     */
    private static final String[] permissions = {"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_PHONE_STATE"};
    private final AlarmScheduler configProvider;
    private final ManagerRegistry managerRegistry;
    /**
     * Holds the trackers of calls in progress, keyed by call id; it is also the lock that
     * serializes event handling with the end-call survey step.
     */
    private final SparseArray callsById = new SparseArray();
    /**
     * Ended calls that still wait for their EndCallTask; a redial to the same number within the
     * redial delay can stop them. Guarded by its own lock.
     */
    private final ArrayList waitingCalls = new ArrayList();
    private final CallEventHandler callEventHandler;
    private final KpiProviderHost2 providerHost;
    private final TelephonyState telephonyState;
    private final VoiceKpiSender voiceKpiSender;
    private final VoiceKpiCollector voiceKpiCollector;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * Set when a counted call ends outside an EQVoiceTask subscription, and cleared once a survey
     * has been asked for or skipped.
     */
    private boolean surveyPending = false;
    /**
     * Id given to records that arrive with id -1; reset to 0 once no call is tracked.
     */
    private int currentCallId = 0;
    /**
     * Set only by onNewOutgoingCall; any later routed phone state cancels it before it can post
     * TIMEOUT_IDLE.
     */
    private Timer failDetectionTimer;

    /**
     * Runs super first, because TelephonyState is built from the inherited telephonyManager field.
     */
    VoiceKpiProvider(Context context, SettingsSnapshot settingsSnapshot, AlarmScheduler configProvider, ConfigurationManager eventSink, PermissionChecker2 permissionChecker, KpiProviderHost2.KpiEventListener kpiEventListener, KpiProviderHost2 hostListener, LocationClient clockSource, ManagerRegistry serviceManager, Looper looper) {
        super(context, settingsSnapshot, eventSink, permissionChecker, hostListener, clockSource, looper, kpiEventListener, 2);

        this.providerHost = hostListener;
        this.managerRegistry = serviceManager;
        this.configProvider = configProvider;
        this.voiceKpiSender = new VoiceKpiSender();
        this.telephonyState = new TelephonyState(telephonyManager);
        this.voiceKpiCollector = new VoiceKpiCollector(context, settingsSnapshot.getKey(), hostListener, voiceKpiSender, looper);
        this.callEventHandler = new CallEventHandler(this, looper);
    }

    /*
     * Check the Redial Delay for a Phone number that was called
     */
    private boolean checkRedialDelay(long startTimestamp, long endTime) {

        Log2.debug(TAG, "checkRedialDelay()");
        // Check if the parameter is declared in the Config file
        if (getSettings().getTracker().hasValue(4) && getSettings().getTracker().getRuleAt(4).getConfigInt("SAMEPHONE_REDIAL_DELAY") != null) {
            // Get Redial Delay from XML Config
            int redialDelay = getSettings().getTracker().getRuleAt(4).getConfigInt("SAMEPHONE_REDIAL_DELAY");

            // Both values are epoch milliseconds; for example a hang-up at 10000, a redial at
            // 12000 and a config delay of 5000 give a difference of 2000, so the method returns
            // true and the waiting call is stopped.
            long difference = endTime - startTimestamp;

            Log2.debug(TAG, "Difference between timestamps : " + difference);
            Log2.debug(TAG, "Delay from config : " + redialDelay);
            // If the delay between the 2 calls is under the delay from Config : the delay is not passed
            if (difference < redialDelay) {
                Log2.debug(TAG, "Delay Not Passed");
                return true;
            } else {
                Log2.debug(TAG, "Delay Passed");
            }
        } else {
            Log2.debug(TAG, "Didn't find rule to handle Redialing delay for same phone number");
        }
        // Also reached when rule 4 or its SAMEPHONE_REDIAL_DELAY is absent, so a missing config
        // never stops a waiting call.
        return false;
    }

    /* #################################################################
     * INTERNAL SERVICE
     * #################################################################
     */

    /**
     * call when new call events are received
     *
     * @param logs : new log
     */
    private void onReceiveNewLogs(ArrayList logs) {
        // Records are handled one at a time in list order; each posted message carries a single
        // record.
        Log2.debug(TAG, "onReceiveNewLog : " + logs);
        for (CallRecord record : (ArrayList<CallRecord>) logs) {
            handleNewEvent(record);
        }
    }

    /**
     * Route call event between their states.
     * <br>
     * This methods posts {@link CallState#ALERT}, {@link CallState#IDLE} and {@link CallState#OFFHOOK}
     * states to the {@link CallEventHandler}.
     * <br>
     * The other state are ignored.
     */
    private void routeEventByType(CallRecord eventDetailed) {
        // Any phone-state broadcast shows the outgoing call moved on, so the pending TIMEOUT_IDLE
        // fallback is dropped before routing.
        cancelFailDetectionTimer();
        switch (eventDetailed.getState()) {
            case ALERT:
            case OFFHOOK:
            case IDLE:
                // Only these three states reach the handler; the receiver never builds any other
                // state for this path.
                callEventHandler.postEvent(eventDetailed);
                break;
            default:
                break;
        }
    }

    private void onNewOutgoingCall(CallRecord record) {
        cancelFailDetectionTimer();
        // Fallback time, in milliseconds, before an outgoing call with no later phone state is
        // closed.
        final long DEFAULT_TIMEOUT = 15000;

        Log2.debug(TAG, "onNewOutgoingCall");
        // The previous timer was cancelled just above, so at most one fallback is pending; the
        // name gets the current time as a suffix.
        failDetectionTimer = new Timer("TIMER_VoiceKpiProvider_StartFailOutgoingCallDetection_" + System.currentTimeMillis());
        failDetectionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log2.verbose(TAG, "Timer reached : send TIMEOUT_IDLE");
                // Built on the timer thread, but posting to the handler makes processCallEvent
                // handle it on the looper thread like every other record.
                callEventHandler.postEvent(new CallRecord(System.currentTimeMillis(), 0, CallState.TIMEOUT_IDLE, null, EQDirection.UNKNOWN, false, true));
            }
        }, DEFAULT_TIMEOUT);
        // The DIAL record is posted after the timer is armed, so a record that arrives later
        // always cancels the armed timer.
        callEventHandler.postEvent(record);
    }

    private void cancelFailDetectionTimer() {
        // The field is not nulled here, so cancel may be called again on a timer already
        // cancelled.
        if (failDetectionTimer != null) {
            failDetectionTimer.cancel();
        }
    }

    private boolean shouldShowSurvey() {
        // True only when a survey is pending and a "drop" or "caf" entry exists; onCallTerminated
        // then leaves the survey to EndCallTask.
        return surveyPending && (getSettings().getEntry("drop") != null || getSettings().getEntry("caf") != null);
    }

    private boolean hasVoiceCapability() {
        return telephonyManager.isVoiceCapable();
    }

    /**
     * Compute call tracer time out from the voice parameters
     */
    private static int computeEndCallDelay(CampaignState voiceParams) {
        // Used when no voice params or rule 4 exist, or when neither the level nor the redial
        // delay is positive.
        int endCallDelay = 5000;
        if (voiceParams != null) {
            if (voiceParams.hasValue(4) && voiceParams.getRuleAt(4) != null) {
                VoiceCoverageEvaluator voiceAnalyzer = voiceParams.getRuleAt(4);
                int redialingDelay = 0;
                if (voiceAnalyzer != null) {
                    Integer redialDelay = voiceAnalyzer.getConfigInt("SAMEPHONE_REDIAL_DELAY");
                    if (redialDelay != null) {
                        redialingDelay = redialDelay;
                    }
                }
                // The larger positive value wins: level 8000 with redial 3000 gives 8000; level
                // 2000 with redial 6000 gives 6000; level 4000 with redial 4000 reaches the last
                // branch and gives 4000; 0 and 0 keep 5000.
                if (voiceParams.getLevel() > 0 && voiceParams.getLevel() > redialingDelay) {
                    endCallDelay = voiceParams.getLevel();
                } else {
                    if (redialingDelay > 0 && redialingDelay > voiceParams.getLevel()) {
                        endCallDelay = redialingDelay;
                    } else {
                        if (voiceParams.getLevel() > 0 && redialingDelay > 0 && redialingDelay == voiceParams.getLevel()) {
                            endCallDelay = voiceParams.getLevel();
                        }
                    }
                }
            }
        } else {
            Log2.warning(TAG, "No VoiceParams found.");
        }
        return endCallDelay;
    }

    /**
     * show the survey matching the call end status
     */
    private void requestSurvey(int endCallId, long endCallTime) {
        Log2.verbose(TAG, "ask for survey (" + endCallId + ", " + surveyPending + ")");
        // verify that a survey is pending
        if (surveyPending) {
            // An end id outside 0..5, such as the -1 passed from onCallTerminated for an invalid
            // KPI, keeps "default".
            String keyQuest = "default";
            switch (endCallId) {
                case 0:
                    keyQuest = "unknown";
                    break;
                case 1:
                    keyQuest = "success";
                    break;
                case 2:
                    keyQuest = "caf";
                    break;
                case 3:
                    keyQuest = "drop";
                    break;
                case 4:
                    keyQuest = "connected";
                    break;
                case 5:
                    keyQuest = "notconnected";
                    break;
            }
            // If no entry exists for the end status, the "default" entry is used; if neither
            // exists no survey is shown.
            NetworkStateSnapshot period = getSettings().getEntry(keyQuest);
            if (period == null) {
                period = getSettings().getEntry("default");
            }
            // The survey window runs from the entry's period to that period plus 1000, measured
            // from the call end time.
            SurveyService surveyManager = managerRegistry.getSurveyManager();
            if (period != null && surveyManager != null) {
                try {
                    // ask service to show survey
                    surveyManager.showSurvey(ProtocolType.VOICE, EQServiceMode.SLM, endCallTime, period.getPeriod(), period.getPeriod() + 1000, getSurveyConsumerId());
                } catch (SurveyException e) {
                    Log2.errorThrowable(TAG, e, "");
                }
            }
        }
    }

    /**
     * Call when a call is ended.<br>
     * Post process call and stop any resources allocated for the call.
     */
    private void onCallTerminated(VoiceCallTracker call) {
        Log2.verbose(TAG, "The call is terminated (" + call + ")");

        if (call != null) {
            // stopCall fills this list, which isNotUssdNumber reads below.
            ArrayList testStatusVoice = new ArrayList();
            call.stopCall(testStatusVoice);
            // Finalizing runs after stopCall has filled testStatusVoice, which the validity check
            // below reads.
            EQVoiceKpi voiceKpi = call.finalizeSession3();

            // Sent for every ended call, valid or not, before the GPS, KPI-send and survey steps.
            dispatchEvent(EQKpiEvents.VOICE_CALL_ENDED_NO_VSC, new VoiceEvent(voiceKpi, call.getCurrentSubscription()), System.currentTimeMillis());

            // With the key setting disabled or an EQVoiceTask subscriber present, GPS is only
            // marked as collected; otherwise mode 4 hands the KPI to the collector and mode 3
            // collects GPS here and sends it.
            if (!getSettings().getKey().isEnabled() || hasSubscriber("EQVoiceTask")) {
                voiceKpi.setExtraGpsCollected(true);
            } else {
                if (getSettings().getKey().getMode() == 4) {
                    Log2.verbose(TAG, "Start Gps on Mode : ON_EVENT");
                    voiceKpiCollector.collectVoiceKpi((voiceKpi));
                } else if (getSettings().getKey().getMode() == 3 && !voiceKpi.isExtraGpsCollected()) {
                    collectGps(voiceKpi);
                    voiceKpi.setExtraGpsCollected(true);
                    voiceKpiSender.sendWhenComplete(voiceKpi, managerRegistry);
                }
            }

            // -1 marks an invalid call, so a survey asked for below then falls back to the
            // "default" entry.
            int lastCallId = -1;
            long lastCallTimestamp = -1L;
            // The KPI is dropped and only logged when the number check fails and no EQVoiceTask
            // subscriber exists; with a subscriber the call is always treated as valid.
            if (!call.isNotUssdNumber(testStatusVoice, configProvider) && !hasSubscriber("EQVoiceTask")) {
                Log2.info(TAG, "KPI not valid");
                Log2.debug(TAG, "Number = " + call.getPhoneNumber());
                Log2.debug(TAG, "Dialing = " + call.getSetupTime());
                Log2.debug(TAG, "Establishing = " + call.getDialTime());
                Log2.debug(TAG, "Offhook = " + call.getOffhookTime());
                Log2.debug(TAG, "Alerting = " + call.getAlertingTime());
                Log2.debug(TAG, "Active = " + call.getPickUpTime());
                Log2.debug(TAG, "Idle = " + call.getHangUpTime());
                Log2.debug(TAG, "Logs = " + call.isIgnoreCall());
            } else {
                lastCallId = voiceKpi.getVoiceKpiPart().getEndId();
                lastCallTimestamp = voiceKpi.getScenarioId();
                Log2.info(TAG, "Result=" + voiceKpi);
                Log2.debug(TAG, "Number = " + voiceKpi.getVoiceKpiPart().getPhoneNumber());
                Log2.debug(TAG, "Dialing = " + call.getSetupTime());
                Log2.debug(TAG, "Establishing = " + call.getDialTime());
                Log2.debug(TAG, "Offhook = " + call.getOffhookTime());
                Log2.debug(TAG, "Alerting = " + call.getAlertingTime());
                Log2.debug(TAG, "Active = " + call.getPickUpTime());
                Log2.debug(TAG, "Idle = " + call.getHangUpTime());
                Log2.debug(TAG, "Dialing = " + voiceKpi.getVoiceKpiPart().getDialingTime());
                Log2.debug(TAG, "Establishing = " + voiceKpi.getVoiceKpiPart().getEstablishingTime());
                Log2.debug(TAG, "Ringing = " + voiceKpi.getVoiceKpiPart().getOutConnectedTime());
                Log2.debug(TAG, "Active = " + voiceKpi.getVoiceKpiPart().getConnectedTimeAgg());
                Log2.debug(TAG, "Session time = " + voiceKpi.getVoiceKpiPart().getOutSessionTime());
                Log2.debug(TAG, "Status = " + voiceKpi.getVoiceKpiPart().getEndId());
                Log2.debug(TAG, "Direction = " + voiceKpi.getVoiceKpiPart().getDirection());
                Log2.debug(TAG, "Logs = " + call.isIgnoreCall());
                if (!hasSubscriber("EQVoiceTask")) {
                    // Marks a survey as due; it is shown either below or by EndCallTask.
                    surveyPending = true;
                } else {
                    Log2.info(TAG, "SSM Voice Task, do not add Kpi or show survey");
                }
                // The call is kept here so that a redial to the same number within the redial
                // delay can stop it (flagWaitingCallWithSameNumber).
                synchronized (waitingCalls) {
                    waitingCalls.add(call);
                }
                // With the tracker enabled, sending the KPI and the HANGUP event is deferred to
                // EndCallTask; otherwise both happen at once here.
                if (getSettings().getTracker().isEnabledState()) {
                    call.finishSession();
                    Timer timer = new Timer();
                    // The delay comes from the tracker's level and redial delay; the call stays in
                    // waitingCalls until the task runs.
                    int endCallDelay = computeEndCallDelay(getSettings().getTracker());
                    Log2.info(TAG, "EndCall Timer fired in : " + endCallDelay + " ms");
                    EndCallTask endCallTask = new EndCallTask(call);
                    // The task cancels its own timer when it finishes, so the timer must be
                    // attached before scheduling.
                    endCallTask.timer = timer;
                    timer.schedule(endCallTask, endCallDelay);
                } else {
                    Log2.info(TAG, "Logs are enabled, or status calculation is disabled from config, don't launch call analysis for Jelly Bean process");
                    // Sent at once because no end-call task will send it later on this path.
                    dispatchEvent(EQKpiEvents.VOICE_CALL_HANGUP, new VoiceEvent(voiceKpi, call.getCurrentSubscription()), System.currentTimeMillis());
                    if (!hasSubscriber("EQVoiceTask")) {
                        Log2.debug(TAG, "No more callbacks for SSM voice: save Kpi");
                        voiceKpi.setExtraRadioCollected(true);
                        voiceKpiSender.sendWhenComplete(voiceKpi, managerRegistry);
                    } else {
                        Log2.info(TAG, "SSM Voice Task, do not save Kpi");
                    }
                }
            }
            // Survey handling and the id reset happen only when no other call is still tracked; a
            // call in progress keeps the state for later.
            if (callsById.size() == 0) {
                if (!hasSubscriber("EQVoiceTask")) {
                    // When the tracker is enabled and a drop/caf survey is pending, EndCallTask
                    // shows it after the delay, so nothing is asked here.
                    if (shouldShowSurvey() && getSettings().getTracker().isEnabledState()) {
                        // do nothing
                    } else {
                        // Called even when no survey is pending; requestSurvey then does nothing,
                        // and the flag is cleared anyway.
                        requestSurvey(lastCallId, lastCallTimestamp);
                        surveyPending = false;
                    }
                } else {
                    Log2.info(TAG, "SSM Voice Task, do not add Kpi or show survey");
                    surveyPending = false;
                }

                // Resets the id sequence and releases the fallback timer once no call is
                // ongoing.
                callsById.clear();
                currentCallId = 0;
                cancelFailDetectionTimer();
                failDetectionTimer = null;
            } else {
                Log2.debug(TAG, "The call has not been found in the list, no action");
            }
        }
    }

    /**
     * Detect if current call record number is already within the waiting call list.<br>
     * Used when observe a double call.<br>
     * If a call remains, check the time between the hang up of this call and the current call.<br>
     * If the redial delay is not passed, stop the waiting call.
     *
     * @param currentCallRecord : current call record
     */
    private void flagWaitingCallWithSameNumber(CallRecord currentCallRecord) {
        Log2.info(TAG, "flagWaitingCallWithSameNumber(" + currentCallRecord.getNumber() + ")");
        // Without a number no waiting call can match, so nothing is stopped.
        if (currentCallRecord.getNumber() != null) {
            synchronized (waitingCalls) {
                if (waitingCalls.size() > 0) {
                    Iterator waitingCallIt = waitingCalls.iterator();
                    while (waitingCallIt.hasNext()) {
                        VoiceCallTracker currentCall = (VoiceCallTracker) waitingCallIt.next();
                        Log2.debug(TAG, "Check if the current number is equal to " + currentCall.getPhoneNumber());
                        // PhoneNumberUtils.compare matches numbers loosely, so differently
                        // formatted forms of one number count as the same.
                        if (PhoneNumberUtils.compare(currentCallRecord.getNumber(), currentCall.getPhoneNumber())) {
                            // check redial try if exist before post KPI with same number
                            if (checkRedialDelay(currentCall.getHangUpTime(), currentCallRecord.getTimestamp())) {
                                // stopCall gets a one-entry list holding Integer.MAX_VALUE here,
                                // unlike the empty list in onCallTerminated and the null in
                                // handleNewEvent.
                                ArrayList updateList = new ArrayList();
                                updateList.add(Integer.MAX_VALUE);
                                currentCall.stopCall(updateList);
                            }
                        } else {
                            Log2.info(TAG, "Redialing threshold time for a same number is passed");
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle a new event received.
     *
     * @param eventDetailed : details about the event
     */
    private void processCallEvent(CallRecord eventDetailed) {
        // A timeout with no call under its id is dropped.
        if (eventDetailed.getState() == CallState.TIMEOUT_IDLE && callsById.get(eventDetailed.getCallId()) == null) {
            return;
        }
        // Records with id -1 join the current call, except an IDLE arriving while no call is
        // tracked, which is dropped.
        if (eventDetailed.getCallId() == -1) {
            Log2.debug(TAG, "Call id is unknown (-1), set the current call id (" + currentCallId + ")");
            if (eventDetailed.getState() != CallState.IDLE || callsById.size() != 0) {
                eventDetailed.setCallId(currentCallId);
            } else {
                // ignored call
                return;
            }
        } else {
            // A real id larger than the current one renames the tracker stored under key 0, so
            // events keyed 0 and the later real id reach the same call.
            if (eventDetailed.getCallId() > currentCallId) {
                Log2.info(TAG, "Call ID (" + eventDetailed.getCallId() + " is greater than the current call ID (" + currentCallId + ")");
                VoiceCallTracker call = ((VoiceCallTracker) this.callsById.get(0));
                if (call != null) {
                    this.callsById.remove(0);
                    this.callsById.put(eventDetailed.getCallId(), call);
                }
            }
            // Later records with id -1 are then attached to this id.
            currentCallId = eventDetailed.getCallId();
        }

        // Lookup happens after the id rewrite above, so a record with id -1 finds the call under
        // currentCallId.
        VoiceCallTracker currentCall = (VoiceCallTracker) callsById.get(eventDetailed.getCallId());
        if (currentCall == null) {
            Log2.info(TAG, "Call (" + eventDetailed.getCallId() + ") not found in the list");
            EQServiceMode scenario = EQServiceMode.SLM;
            EQVoiceKpi voiceKpi = new EQVoiceKpi(scenario);
            // In mode 3, basic data is collected into the new KPI object unless an EQVoiceTask
            // subscription exists.
            if (getSettings().getKey().getMode() == 3) {
                if (!hasSubscriber("EQVoiceTask")) {
                    Log2.verbose(TAG, "Start GPs on Mode : During Event");
                    collectBasic(voiceKpi);
                }
            }
            // Only a non-IDLE record opens a call; an IDLE with no tracker is ignored.
            if (eventDetailed.getState() != CallState.IDLE) {
                Log2.info(TAG, "Create a new call");
                CallTypeResolver callTypeAnalyzer = new CallTypeResolver(telephonyState);
                HandOverCollector handOver = new HandOverCollector(providerHost, voiceKpi.getNetworkInfos());
                // One CallTypeResolver is shared by the status, duration and extra-collect parts,
                // so they all see the same call type.
                currentCall = new VoiceCallTracker(getContext(), getSettings(), scenario, eventDetailed.getDirection(), eventDetailed.getCallId(), eventDetailed.getTimestamp(), eventDetailed.getTimestamp(), voiceKpi, new VowifiTimeCalculator(), new VoiceStatusResolver(callTypeAnalyzer), new CallDurationCollector(callTypeAnalyzer, new CallSettingsReader(getContext().getContentResolver())), callTypeAnalyzer, new NetworkStateChecker(), new VoiceKpiProcessor(), new ExtraCollectScheduler(callTypeAnalyzer, providerHost, new CallSettingsReader(getContext().getContentResolver())), providerHost, new BaseProvider(context, configProvider), handOver, configProvider);
                callsById.put(eventDetailed.getCallId(), currentCall);
                // The new number is checked against waiting calls after the new call is stored, so
                // an earlier call to the same number within the redial delay is stopped.
                flagWaitingCallWithSameNumber(eventDetailed);
                dispatchEvent(EQKpiEvents.VOICE_CALL_STARTED, new TrafficEvent(eventDetailed.getTimestamp(), eventDetailed.getNumber(), eventDetailed.getDirection()), System.currentTimeMillis());
            } else {
                Log2.info(TAG, "Received an IDL status without ongoing call, do nothing");
            }
        }
        if (currentCall != null) {
            // A record taken from the call log marks the call as already ended.
            if (eventDetailed.isFromLog()) {
                currentCall.setCallEndedFlag(true);
            }
            Log2.info(TAG, "logEnable:" + currentCall.isIgnoreCall());
            // The VoLTE check and the number and direction update run for every state before the
            // switch records the state-specific timestamp.
            currentCall.onVoLteDetected(eventDetailed.getTimestamp(), eventDetailed.getState());
            currentCall.setPhoneNumber(eventDetailed.getNumber());
            currentCall.setDirection(eventDetailed.getDirection());
            switch (eventDetailed.getState()) {
                case DIAL:
                    // A repeated DIAL sets the dial time; the first DIAL sets the setup time.
                    if (currentCall.getCallStateCode() == eventDetailed.getState().ordinal()) {
                        currentCall.setDialTime(eventDetailed.getTimestamp());
                    } else {
                        Log2.verbose(TAG, "Set dialing start");
                        currentCall.setSetupTime(eventDetailed.getTimestamp());
                    }
                    currentCall.setCallState(eventDetailed.getState().ordinal());
                    break;
                case ALERT:
                    // Only the first ALERT counts; later ones keep the earlier alerting time.
                    if (currentCall.getAlertingTime() == 0) {
                        currentCall.setAlertingTime(eventDetailed.getTimestamp());
                    }
                    break;
                case OFFHOOK:
                    currentCall.setOffhookTime(eventDetailed.getTimestamp());
                    break;
                case ACTIVE:
                    // Only the first ACTIVE sets the pick-up time.
                    if (currentCall.getPickUpTime() == 0) {
                        currentCall.setPickUpTimeValue(eventDetailed.getTimestamp());
                    }
                    break;
                case IDLE:
                    // A flagged IDLE marks the call to be ignored before it is finalized.
                    if (eventDetailed.isFlagged()) {
                        currentCall.setIgnoreCall(true);
                    }
                    currentCall.setHangUpTime(eventDetailed.getTimestamp());
                    currentCall.prepareRadioInfoEnd();
                    // The tracker is removed before onCallTerminated so that callsById can reach
                    // size 0 and trigger the survey and id reset.
                    callsById.remove(eventDetailed.getCallId());
                    onCallTerminated(currentCall);
                    break;
                case TIMEOUT_IDLE:
                    // With an OFFHOOK seen, the timeout closes the call like a hang-up; otherwise
                    // the session is only finished, as a failed setup.
                    if (currentCall.getOffhookTime() > 0) {
                        Log2.verbose(TAG, "TIMEOUT_IDLE : OffHook received : consolidate call");
                        currentCall.setHangUpTime(eventDetailed.getTimestamp());
                        currentCall.prepareRadioInfoEnd();
                    } else {
                        Log2.verbose(TAG, "TIMEOUT_IDLE : No OffHook found");
                        currentCall.finishSession();
                    }
                    // Same removal order as IDLE, for the same reason.
                    callsById.remove(eventDetailed.getCallId());
                    onCallTerminated(currentCall);
                    break;
            }
        }
    }

    /**
     * Main process to handle new event.<br>
     * Handle double call received (case of double DIAL or ALERT states)
     *
     * @param currentLog : details about the event
     * @see #processCallEvent(CallRecord)
     */
    private void handleNewEvent(CallRecord currentLog) {
        Log2.verbose(TAG, "Receive a new event (" + currentLog + ")");
        // Holding the callsById lock makes this step exclusive with the survey step of
        // EndCallTask.
        synchronized (callsById) {
            // Only DIAL and ALERT can start a call, so only they are checked for a second call
            // under the same id.
            if (currentLog.getState() == CallState.DIAL || currentLog.getState() == CallState.ALERT) {
                VoiceCallTracker call = (VoiceCallTracker) callsById.get(currentLog.getCallId());
                if (call != null) {
                    // A different number, or a number arriving for a call that had none, counts as
                    // a double call; a null new number on a call with a number does not.
                    if ((call.getPhoneNumber() != null && !call.getPhoneNumber().equals(currentLog.getNumber()))
                            || (call.getPhoneNumber() == null && currentLog.getNumber() != null)) {
                        Log2.verbose(TAG, "Number from current call : " + call.getPhoneNumber());
                        Log2.verbose(TAG, "Number from new event : " + currentLog.getNumber());
                        Log2.verbose(TAG, "RECEIVE New call event : Non ended call still in the list");
                        call.setDoubleCallDetected(true);
                        // An answered call keeps priority and the new DIAL or ALERT is dropped;
                        // only the fallback timer is cancelled.
                        if (call.getOffhookTime() > 0) {
                            Log2.verbose(TAG, "Waiting call has received offhook event, ignore new call");
                            cancelFailDetectionTimer();
                        } else {
                            Log2.warning(TAG, "No offhook event for remaining call, ignore it and start a new one");
                            // The unanswered call is stopped and removed under key 0, and the new
                            // record then opens a fresh call.
                            call.stopCall(null);
                            callsById.remove(0);
                            processCallEvent(currentLog);
                        }
                    } else {
                        Log2.verbose(TAG, "A call remain, but the phone number is the same, keep going");
                        cancelFailDetectionTimer();
                        // The same number continues the existing call, so the fallback timer is no
                        // longer needed.
                        processCallEvent(currentLog);
                    }
                } else {
                    Log2.verbose(TAG, "No remaining call found, keep going");
                    processCallEvent(currentLog);
                }
            } else {
                // Other states skip the double-call check.
                processCallEvent(currentLog);
            }
        }
    }

    /*
     * #################################################################
     * OVERRIDE BASE CLASS
     * #################################################################
     */

    @Override
    public void onStart() {
        Log2.info(TAG, "alertPermissionsChange()");
        // Settings or permission changes go through here; collection stops when either fails and
        // starts again only if not already running.
        if (!isSettingsEnabled() || !permissionChecker.arePermissionsGranted(permissions)) {
            stopCollection();
        } else {
            if (!started.get()) {
                startCollection();
            }
        }
    }

    /**
     * The consumer id comes from the VOICE protocol type, so registration, unregistration and
     * survey requests all use the same id.
     */
    public String getSurveyConsumerId() {
        return SurveyIdProvider.fromCategory(ProtocolType.VOICE).getConsumerId();
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public HashSet getDependencies() {
        // Adds the three events this class dispatches to the ones the base class declares.
        HashSet dependencies = super.getDependencies();
        dependencies.add(EQKpiEvents.VOICE_CALL_HANGUP);
        dependencies.add(EQKpiEvents.VOICE_CALL_STARTED);
        dependencies.add(EQKpiEvents.VOICE_CALL_ENDED_NO_VSC);
        return dependencies;
    }

    @Override
    protected boolean isSupported() {
        // Requires both phone availability and voice capability from TelephonyManager.
        return DeviceUtils.isPhoneAvailable(context) && hasVoiceCapability();
    }

    /**
     * Start the service if enabled and permissions are set
     */
    @Override
    public void startCollection() {
        // verify if service already started
        if (this.started.get()) {
            Log2.warning("V3D-EQ-KPI-PROVIDER", "Voice service is already running");
            return;
        }
        if (isSettingsEnabled()) {
            Log2.info(TAG, "Service is enabled");
            // If collection is not possible, the started flag stays false, so a later onStart may
            // try again.
            if (canCollect()) {
                super.startCollection();

                // The flag is set before the receiver is registered, so a second call returns
                // early even while setup is still running.
                started.set(true);
                phoneStateReceiver = new PhoneStateReceiver();
                // One receiver handles both actions; it is registered as not exported, so only
                // broadcasts the platform or this app sends reach it.
                ContextCompat.registerReceiver(getContext(), phoneStateReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"), ContextCompat.RECEIVER_NOT_EXPORTED);
                ContextCompat.registerReceiver(getContext(), phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"), ContextCompat.RECEIVER_NOT_EXPORTED);

                try {
                    SurveyService surveyManager = managerRegistry.getSurveyManager();
                    if (surveyManager != null) {
                        // Registering as a consumer lets the survey service call saveSurvey on
                        // this object.
                        surveyManager.registerSurveyConsumer(getSurveyConsumerId(), this);
                    }
                } catch (ConsumerException e) {
                    Log2.debug(TAG, "Can't add surveyConsumerInterface : " + e);
                }
            } else {
                Log2.info(TAG, "Miss PROCESS_OUTGOING_CALLS & READ_PHONE_STATE permissions or phone capabilities");
            }
        } else {
            Log2.info(TAG, "Service is disabled");
        }
    }

    /**
     * Stop the service
     */
    @Override
    public void stopCollection() {
        Log2.info(TAG, "stopProvider");

        // The base class stops first; the receiver and the per-call timers are released after it.
        super.stopCollection();
        // The per-call timers are cancelled only when a receiver was registered.
        if (phoneStateReceiver != null) {
            try {
                getContext().unregisterReceiver(phoneStateReceiver);
            } catch (IllegalArgumentException e) {
                Log2.errorThrowable(TAG, e, "");
            }
            phoneStateReceiver = null;
            if (callsById != null) {
                for (int i = 0; i < callsById.size(); i++) {
                    ((VoiceCallTracker) this.callsById.get(i)).cancelTimer();
                }
            }
        }
        try {
            SurveyService surveyManager = managerRegistry.getSurveyManager();
            if (surveyManager != null) {
                surveyManager.unregisterSurveyConsumer(getSurveyConsumerId());
            }
        } catch (ConsumerException e) {
            Log2.debug(TAG, "Can't unregister surveyConsumerInterface : " + e);
        }
        // Clearing drops all tracked calls, so an event that arrives after a restart starts a new
        // call.
        callsById.clear();
        if (failDetectionTimer != null) {
            failDetectionTimer.cancel();
            failDetectionTimer = null;
        }
        // Cleared last, so startCollection can run again after a full stop.
        started.set(false);
    }

    @Override
    public void saveSurvey(Section worker, EQSurveyORM kpi, int clientIds) {
        Log2.info(TAG, "onReceiveSurvey()");
        SurveyService surveyManager = managerRegistry.getSurveyManager();
        // Without a worker or a survey service, the survey result is only logged and not stored.
        if (worker != null && surveyManager != null) {
            Log2.info(TAG, "Received survey Worker : " + worker);
            surveyManager.saveSurveyKpi(worker, kpi);
        } else {
            Log2.warning(TAG, "No Survey Worker found");
        }
    }

    private static class CallEventHandler extends WeakHandler {

        CallEventHandler(VoiceKpiProvider outer, Looper looper) {
            super(outer, looper);
        }

        @Override
        public void onMessage(Object o, Message msg) {
            handleEventMessage((VoiceKpiProvider) o, msg);
        }

        public void handleEventMessage(VoiceKpiProvider provider, Message msg) {
            // 400 is the only message kind; postEvent always sends it with a list of CallRecord
            // objects.
            if (msg.what == 400) {
                ArrayList newLogList = new ArrayList<>();
                for (Object detailedEvent : (List) msg.obj) {
                    newLogList.add((CallRecord) detailedEvent);
                }
                provider.onReceiveNewLogs(newLogList);
            }
        }

        /**
         * Wraps one record in a list so that the handler path matches onReceiveNewLogs.
         */
        void postEvent(CallRecord eventDetailed) {
            List newLogList = new ArrayList<>();
            newLogList.add(eventDetailed);
            Message msg = obtainMessage(400, newLogList);
            sendMessage(msg);
        }
    }

    /**
     * Broadcast receiver triggered on each phone state change and new outgoing call
     */
    public class PhoneStateReceiver extends AbstractEqualReceiver {
        @Override
        public void onReceiveProtected(Context context, Intent intent) {
            // A stale receiver instance, one that is no longer the registered one, unregisters
            // itself instead of handling the broadcast.
            if (phoneStateReceiver != null && phoneStateReceiver == this) {
                /* Get states */
                String tmpState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Every record is stamped with the receive time in epoch milliseconds; these
                // stamps feed the call timings and redial checks.
                long timeStamp = System.currentTimeMillis();
                String currentPhoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // The incoming-number extra is missing on outgoing-call broadcasts, so the
                // outgoing number extra is used instead.
                if (currentPhoneNumber == null) {
                    currentPhoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                }
                String action = intent.getAction();
                if (action != null) {
                    Log2.debug("V3D-EQ-KPI-PROVIDER", ">> :" + action);
                }
                // Outgoing calls are told apart by the action, not by the state extra.
                boolean isOutgoing = Intent.ACTION_NEW_OUTGOING_CALL.equals(action);
                String phoneNumberToLog;
                // Only the log line is blanked when phone numbers are filtered; the records still
                // carry the real number.
                if (configProvider.isFiltered(IdentifierType.PHONE_NUMBER)) {
                    phoneNumberToLog = "";
                } else {
                    phoneNumberToLog = currentPhoneNumber;
                }
                Log2.info(TAG, "Service receive information (" + tmpState + "," + phoneNumberToLog + "," + (isOutgoing ? "OUTGOING" : "INCOMING") + ")");

                // Convert the state into CallState instance
                CallState state;
                // Any value other than OFFHOOK or IDLE, null included, maps to ALERT, so a RINGING
                // broadcast becomes ALERT.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(tmpState)) {
                    state = CallState.OFFHOOK;
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(tmpState)) {
                    state = CallState.IDLE;
                } else {
                    state = CallState.ALERT;
                }

                // The outgoing action is checked first because its broadcast carries no state,
                // which would otherwise map to ALERT and look like an incoming call.
                if (isOutgoing) { // Outgoing call
                    Log2.info(TAG, "Voice Log Event set OUTGOING");
                    CallRecord eventDetailed = new CallRecord(timeStamp, 0, CallState.DIAL, currentPhoneNumber, EQDirection.OUTGOING, false);
                    onNewOutgoingCall(eventDetailed);
                } else if (state == CallState.ALERT) { // Incoming call
                    Log2.info(TAG, "Voice Log Event set INCOMING");
                    CallRecord eventDetailed = new CallRecord(timeStamp, 0, state, currentPhoneNumber, EQDirection.INCOMING, false);
                    routeEventByType(eventDetailed);
                } else if (state == CallState.IDLE && NetworkUtils.isInCall(getContext().getApplicationContext())) {
                    Log2.info(TAG, "Receive idle state but detect a call from android API");
                } else {
                    Log2.info(TAG, "Voice Log Event set UNKNOWN");
                    CallRecord eventDetailed = new CallRecord(timeStamp, 0, state, currentPhoneNumber, EQDirection.UNKNOWN, false);
                    routeEventByType(eventDetailed);
                }
            } else {
                // The exception is logged because the stale receiver may already be unregistered.
                try {
                    getContext().unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    Log2.errorThrowable(TAG, e, "");
                }
            }
        }
    }

    private class EndCallTask extends TimerTask {
        private VoiceCallTracker call;
        private Timer timer;

        @Override
        public void run() {
            // Removing the call first keeps later redials from stopping a call that is already
            // being finalized.
            synchronized (waitingCalls) {
                waitingCalls.remove(call);
            }
            // Radio collection stops before the final KPI is built, so the sent KPI holds the data
            // collected up to the end of the delay.
            call.stopRadioCollect();
            EQVoiceKpi lastKpi = call.finalizeSession3();
            // With an EQVoiceTask subscriber the KPI is not sent, matching the direct path in
            // onCallTerminated.
            if (!hasSubscriber("EQVoiceTask")) {
                Log2.debug(TAG, "No more callbacks for SSM voice: save Kpi");
                lastKpi.setExtraRadioCollected(true);
                voiceKpiSender.sendWhenComplete(lastKpi, managerRegistry);
            } else {
                Log2.info(TAG, "SSM Voice Task, do not save Kpi");
            }
            // The survey step holds the callsById lock so it cannot interleave with an event that
            // handleNewEvent is processing.
            synchronized (callsById) {
                if (shouldShowSurvey()) {
                    requestSurvey(lastKpi.getVoiceKpiPart().getEndId(), lastKpi.getScenarioId());
                    surveyPending = false;
                }
            }
            // HANGUP is sent only after the KPI has been handed off and the survey considered.
            dispatchEvent(EQKpiEvents.VOICE_CALL_HANGUP, new VoiceEvent(lastKpi, call.getCurrentSubscription()), System.currentTimeMillis());
            // Each task has its own timer; cancelling it lets the timer thread end after this
            // single run.
            timer.cancel();
        }

        private EndCallTask(VoiceCallTracker call) {
            this.call = call;
        }
    }
}
