/*
 * Tracks phone calls from system phone-state broadcasts and from call records that carry a log
 * flag, keeps one VoiceCallKpiSession per call id, and turns each finished session into an
 * EQVoiceKpi that is dispatched, saved and may be followed by a survey. PhoneStateReceiver
 * converts broadcasts into CallRecord objects and posts them through EventHandler, so processEvent
 * and processNewLogs run on the looper given to the constructor; CallErrorTracker posts log
 * records, errors and termination signals through the same handler. The shared state is the calls
 * map keyed by call id, currentCallId, the outgoing-call timeout timer and the surveyPending flag.
 * startCollection must run before calls can end cleanly, because it creates the error tracker that
 * onCallTerminated reads and registers the receiver and survey consumer; stopCollection
 * unregisters them and discards open calls.
 */
package app.kpi3;

import location2.LocationClient;

import app.dispatch.AlarmScheduler;

import app.provider2.ProtocolType;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import app.event.TrafficEvent;
import app.event.VoiceEvent;
import app.survey.SurveyStorer;
import app.survey2.Section;
import app.survey2.SurveyService;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.survey.service.EQSurveyORM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds the call-state machine on top of VoiceCallKpiProbe and implements SurveyStorer so survey
 * answers for voice calls come back through saveSurvey.
 */
public class VoiceKpiProvider2 extends VoiceCallKpiProbe implements SurveyStorer {

    /**
     * Checked together by onStart before collection starts, and returned unchanged by
     * getPermissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE};

    /**
     * Open call sessions keyed by call id. An outgoing call that starts from a broadcast is stored
     * under currentCallId, which is 0 when no call is open, and is moved to its real id once a
     * larger id arrives. The loops that walk it synchronize on it.
     */
    private final SparseArray calls = new SparseArray();

    /**
     * Runs the posted onCallTerminated after an IDLE record closes a session.
     */
    private final Handler handler;
    /**
     * Every CallRecord goes through this handler, so all call-state changes are applied one at a
     * time on one looper.
     */
    private final EventHandler eventHandler;
    /**
     * The receiver registered by the latest startCollection; a receiver that no longer matches
     * this field unregisters itself on its next broadcast.
     */
    private PhoneStateReceiver phoneReceiver;
    /**
     * Set when an accepted call ends without an EQVoiceTask subscriber; requestSurvey shows
     * nothing unless it is set, and it is cleared once a survey has been requested or a task
     * subscriber is present.
     */
    private boolean surveyPending = false;

    private final TelephonyState radioMonitor;
    private final VoiceKpiCollector gpsCollector;
    private final VoiceKpiSender kpiSaver;
    private final ManagerRegistry managerRegistry;
    private final KpiProviderHost2 kpiHost;
    private final AlarmScheduler callbackConfig;
    /**
     * Created on the first successful startCollection and reused by later starts.
     */
    private CallErrorTracker errorTracker;

    /**
     * Last known call id; records with id -1 are given this value, and it returns to 0 when the
     * last open call ends so the timeout record keyed 0 can match a new outgoing call.
     */
    private int currentCallId = 0;
    /**
     * Replaced on each outgoing call and cancelled by any later broadcast, log batch or error
     * list.
     */
    private Timer timeoutTimer;

    public VoiceKpiProvider2(Context context, SettingsSnapshot key, AlarmScheduler config,
                             ConfigurationManager configurationManager, PermissionChecker2 permissionChecker,
                             KpiProviderHost2.KpiEventListener eventListener, Looper looper,
                             KpiProviderHost2 kpiHost, LocationClient clock,
                             ManagerRegistry managerRegistry) {
        super(context, key, configurationManager,
                permissionChecker, kpiHost, clock, looper, eventListener, 2);
        this.managerRegistry = managerRegistry;
        this.kpiHost = kpiHost;
        kpiSaver = new VoiceKpiSender();
        // The READ_LOGS result is only written to the log here; nothing else in this class reads
        // it.
        int readLogsPermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_LOGS);
        handler = new Handler(looper);
        Log2.verbose("V3D-EQ-VOICE-SLM", "READ_LOGS permission status : " + (readLogsPermission == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        radioMonitor = new TelephonyState(telephonyManager);
        // Built with kpiSaver, and used only when the key mode is 4, to collect location for a
        // finished call.
        gpsCollector = new VoiceKpiCollector(context, key.getKey(), kpiHost, kpiSaver, looper);
        eventHandler = new EventHandler(this, looper);
        this.callbackConfig = config;
    }

    /**
     * True only when a survey is pending and the settings hold a "drop" or a "caf" entry;
     * onCallTerminated requests a survey only when this returns false.
     */
    private boolean isSurveyNeeded() {
        return surveyPending && (((SettingsSnapshot) getSettings()).getEntry("drop") != null || ((SettingsSnapshot) getSettings()).getEntry("caf") != null);
    }

    /**
     * Receives the integer list from MSG_ERRORS and passes it on unchanged.
     */
    private void onCallErrorReceived(java.util.ArrayList list) {
        handleCallError(list);
    }

    /**
     * Receives the string list from MSG_PERMISSIONS and passes it through the same error path.
     */
    private void forwardCallError(java.util.ArrayList list) {
        handleCallError(list);
    }

    /**
     * Runs on MSG_CALL_IDS and ends every open session with a synthesized IDLE record, as
     * processNewLogs does for calls missing from a log.
     */
    private void terminateActiveCalls() {
        synchronized (calls) {
            int active = calls.size();
            // Keys are copied first because processEvent removes each session from calls, which
            // shifts the indices of a SparseArray during the loop.
            int[] callIds = new int[active];
            for (int i = 0; i < active; i++) {
                callIds[i] = calls.keyAt(i);
            }
            for (int i = 0; i < active; i++) {
                int callId = callIds[i];
                Log2.info("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                processEvent(new CallRecord(System.currentTimeMillis(), callId, CallState.IDLE, null, EQDirection.UNKNOWN, true));
            }
        }
    }

    /**
     * Cancels through a local copy and leaves the field set; the field is only cleared in
     * onCallTerminated and stopCollection.
     */
    private void cancelTimeoutTimer() {
        Timer t = timeoutTimer;
        if (t != null) {
            t.cancel();
        }
    }

    /**
     * Logs an error reported for the last call and stops the outgoing call timer
     *
     * @param errors reported errors, ignored when null
     */
    private void handleCallError(java.util.ArrayList errors) {
        if (errors != null) {
            cancelTimeoutTimer();
            Log2.info("V3D-EQ-VOICE-SLM", "Receive a error for the last call (" + errors + ")");
        }
    }

    @Override
    protected boolean isSupported() {
        // Requires both a phone on the device and a voice-capable telephony manager.
        return DeviceUtils.isPhoneAvailable(context) && hasVoiceCapability();
    }

    /**
     * The DIAL record carries id -1, so processEvent gives it currentCallId, which is 0 when no
     * call is open; the 30000 ms (30 s) timer then sends a TIMEOUT_IDLE for id 0 in case no later
     * state arrives.
     */
    private void onNewOutgoingCall(CallRecord record) {
        // Drops any earlier outgoing-call timer so only the newest call can time out.
        cancelTimeoutTimer();
        Log2.debug("V3D-EQ-VOICE-SLM", "onNewOutgoingCall");
        // The current time in the name gives each timer thread a distinct name.
        timeoutTimer = new Timer("TIMER_VoiceKpiProvider_StartFailOutgoingCallDetection_" + System.currentTimeMillis());

        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {Log2.verbose("V3D-EQ-VOICE-SLM", "Timer reached : send TIMEOUT_IDLE");
                // Call id 0 is not -1, so this record only reaches a session still keyed under 0,
                // and is dropped otherwise. That is an outgoing call whose real id never
                // arrived from the logs.
                eventHandler.sendEvent(new CallRecord(System.currentTimeMillis(), 0, CallState.TIMEOUT_IDLE, null, EQDirection.UNKNOWN, false, true)); // Not a log call
            }
        }, 30000);
        // The record is queued only after the timer is scheduled, so a cancel from the next
        // broadcast always finds the new timer.
        eventHandler.sendEvent(record);
    }

    /**
     * Applies one record: it resolves the call id, finds or creates the session for it, then
     * updates that session's timestamps according to the state, closing it on IDLE or
     * TIMEOUT_IDLE.
     */
    private void processEvent(CallRecord record) {
        // A timeout with no session under its id is dropped.
        if (record.getState() == CallState.TIMEOUT_IDLE && calls.get(record.getCallId()) == null) {
            return;
        }
        // Id -1 marks a broadcast record whose call id is unknown. An IDLE with such an id and no
        // open call is dropped, since no session exists to receive it.
        if (record.getCallId() == -1) {
            Log2.debug("V3D-EQ-VOICE-SLM", "Call id is unknown (-1), set the current call id (" + currentCallId + ")");
            if (record.getState() == CallState.IDLE && calls.size() == 0) {
                return;
            }
            record.setCallId(currentCallId);
        } else {
            // Example: a broadcast DIAL opened a session under key 0; a log record with id 3
            // arrives, 3 > 0, so the session moves from key 0 to key 3 and later -1 records also
            // go to 3. Nothing moves when key 0 holds no session.
            if (record.getCallId() > currentCallId) {
                Log2.info("V3D-EQ-VOICE-SLM", "Call ID (" + record.getCallId() + " is greater than the current call ID (" + currentCallId + ")");
                VoiceCallKpiSession session = (VoiceCallKpiSession) calls.get(0);
                if (session != null) {
                    calls.remove(0);
                    calls.put(record.getCallId(), session);
                }
            }

            // Any known id, larger or smaller, becomes the current id.
            currentCallId = record.getCallId();
        }

        VoiceCallKpiSession session = (VoiceCallKpiSession) calls.get(record.getCallId());
        if (session == null) {
            Log2.info("V3D-EQ-VOICE-SLM", "Call (" + record.getCallId() + ") not found in the list");

            // Built before it is known whether a session will be created; for an IDLE record it is
            // discarded.
            EQVoiceKpi voiceKpi = new EQVoiceKpi(EQServiceMode.SLM);
            // In mode 3, basic collection starts when the call is first seen, unless an
            // EQVoiceTask subscriber is present.
            if (((SettingsSnapshot) getSettings()).getKey().isEnabled() && ((SettingsSnapshot) getSettings()).getKey().getMode() == 3) {
                Log2.verbose("V3D-EQ-VOICE-SLM", "Start GPs on Mode : During Event");
                if (!hasSubscriber("EQVoiceTask")) {
                    collectBasic(voiceKpi);
                }
            }
            // Only a non-IDLE record opens a session, and VOICE_CALL_STARTED is dispatched once
            // per new session.
            if (record.getState() != CallState.IDLE) {
                Log2.info("V3D-EQ-VOICE-SLM", "Create a new call");
                CallTypeResolver callTypeResolver = new CallTypeResolver(radioMonitor);
                // The record's timestamp is passed as both start times, and one CallTypeResolver
                // is shared by the status resolver, the duration collector and the session.
                session = new VoiceCallKpiSession(getContext(), EQServiceMode.SLM, record.getDirection(), record.getCallId(), record.getTimestamp(), record.getTimestamp(), voiceKpi, new VowifiTimeCalculator(), new VoiceStatusResolver(callTypeResolver), new CallDurationCollector(callTypeResolver, new CallSettingsReader(getContext().getContentResolver())), callTypeResolver, new NetworkStateChecker(), new VoiceKpiProcessor(), kpiHost, callbackConfig);
                calls.put(record.getCallId(), session);

                dispatchEvent(EQKpiEvents.VOICE_CALL_STARTED, new TrafficEvent(record.getTimestamp(), record.getNumber(), record.getDirection()), System.currentTimeMillis());
            } else {
                Log2.info("V3D-EQ-VOICE-SLM", "Received an IDLE status without ongoing call, do nothing");
            }
        }

        if (session != null) {
            // Once any log record reaches a session it stays complete; broadcast records never
            // clear the flag.
            if (record.isFromLog()) {
                session.setComplete(true);
            }
            Log2.info("V3D-EQ-VOICE-SLM", "logEnable:" + session.isComplete());
            session.collectWifiKpi(System.currentTimeMillis(), record.getState());
            // Number and direction are overwritten by every record, including the null number and
            // UNKNOWN direction of synthesized records.
            session.setPhoneNumber(record.getNumber());
            session.setDirection(record.getDirection());

            switch (record.getState()) {
                case ACTIVE:
                    // Only the first ACTIVE sets the answer time; later ACTIVE records are
                    // ignored.
                    if (session.getAnswerTime() == 0) {
                        session.setAnswerTime(record.getTimestamp());
                    }
                    break;
                case IDLE:
                    // The flag is read from the record, so only records built with it set, such as
                    // synthesized IDLE records, mark the session started.
                    if (record.isFlagged()) {
                        session.setStarted(true);
                    }

                    session.setIdleTime(record.getTimestamp());
                    session.startSession();
                    // Removed before onCallTerminated runs, so its check on calls.size() tells
                    // whether any other call is still open.
                    calls.remove(record.getCallId());

                    final VoiceCallKpiSession finished = session;
                    // onCallTerminated is posted to the handler instead of being called here, so
                    // it does not run inside this method.
                    this.handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            VoiceKpiProvider2.this.onCallTerminated(finished);
                        }
                    }, 500);
                    break;
                case TIMEOUT_IDLE:
                    // A timed-out call with an OFFHOOK time is closed and reported at once.
                    // Without one it is removed with no KPI: for example, an outgoing DIAL under
                    // id 0 with no OFFHOOK and no log id within 30 s is discarded.
                    if (session.getOffhookTime() > 0) { //Check if OffHook received.
                        Log2.verbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : OffHook received : consolidate call");
                        session.setIdleTime(record.getTimestamp());
                        session.startSession();
                        this.calls.remove(record.getCallId());
                        onCallTerminated(session);
                    } else {
                        Log2.verbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : No OffHook : trash call");
                        this.calls.remove(record.getCallId());
                    }
                    break;
                case OFFHOOK:
                    session.setOffhookTime(record.getTimestamp());
                    break;
                case ALERT:
                case INCOME:
                    // Alerting time comes only from log records, and only the first one sets it.
                    if (record.isFromLog() && session.getAlertingTime() == 0L) {
                        session.setAlertingTime(record.getTimestamp());
                    }
                    break;
                case DIAL:
                    // The first log DIAL sets the dial time and stores DIAL's ordinal as the
                    // session state; a second log DIAL finds that state and sets the connect time
                    // instead. Broadcast DIAL records change nothing here.
                    if (record.isFromLog()) {
                        if (session.getSessionState() == record.getState().ordinal()) {
                            session.setConnectTime(record.getTimestamp());
                        } else {
                            Log2.verbose("V3D-EQ-VOICE-SLM", "Set dialing start");
                            session.setDialTime(record.getTimestamp());
                        }
                        session.setSessionState(record.getState().ordinal());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isLog is true for MSG_LOGS and false for MSG_IDLE. A log batch is treated as the full list
     * of current calls, so open sessions missing from it are ended before its records are applied.
     */
    private void processNewLogs(java.util.ArrayList logs, boolean isLog) {
        Log2.debug("V3D-EQ-VOICE-SLM", "onReceiveNewLog : " + logs + " from logs : " + isLog);
        java.util.ArrayList arrayList = new java.util.ArrayList(logs);
        if (isLog) {
            // Any log batch ends the outgoing-call timeout.
            cancelTimeoutTimer();
            // If we detect for each IDLE status that the call is terminated
            // We need to remove all calls which are not in the current call list and send fake IDLE event
            synchronized (calls) {
                int active = this.calls.size();
                // Example: sessions 3 and 4 are open and the log lists only call 4, so 1 < 2 and
                // session 3 gets a synthesized IDLE before the record for 4 is applied. A batch as
                // long as the map or longer ends nothing, and a session keyed -1 is never ended
                // here.
                if (arrayList.size() < active) {
                    // Keys are copied because processEvent removes entries while the loop runs.
                    int[] callIds = new int[active];
                    for (int i = 0; i < active; i++) {
                        callIds[i] = this.calls.keyAt(i);
                    }
                    for (int i = 0; i < active; i++) {
                        int callId = callIds[i];
                        if (callId != -1 && !isCallPresent(callId, arrayList)) {
                            Log2.info("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                            processEvent(new CallRecord(System.currentTimeMillis(), callId, CallState.IDLE, null, EQDirection.UNKNOWN, true));
                        }
                    }
                } else {
                    Log2.info("V3D-EQ-VOICE-SLM", "No call is terminated");
                }
            }
        }

        // The records are applied in list order after any terminations.
        Iterator<CallRecord> itLogs = logs.iterator();
        while (itLogs.hasNext()) {
            processEvent(itLogs.next());
        }
    }

    /**
     * Callback when a call is terminated
     *
     * @param session the finished call session
     */
    private void onCallTerminated(VoiceCallKpiSession session) {
        // Takes the start and end error lists from the tracker at the session's idle time, stops
        // the call and radio collection, builds the KPI, handles location by mode, and then either
        // dispatches and saves the KPI or only logs it.
        Log2.verbose("V3D-EQ-VOICE-SLM", "The call is terminated (" + session + ")");

        if (session != null) {
            // After an IDLE the session has already been removed, so this is true only when
            // another call is still open.
            boolean isListFilled = (calls != null && calls.size() > 0);
            java.util.ArrayList errorList = errorTracker.collectStartErrors(isListFilled, session.getIdleTime());
            java.util.ArrayList usedErrorList = errorTracker.collectEndErrors(isListFilled, session.getIdleTime());
            session.stopCall(errorList, usedErrorList);
            session.stopRadioCollection();
            EQVoiceKpi voiceKpi = session.finalizeSession2();
            // Mode 4 hands the KPI to gpsCollector; mode 3 collects location here once and sends
            // the KPI when complete. Other modes do neither here.
            if (((SettingsSnapshot) getSettings()).getKey().isEnabled() && !hasSubscriber("EQVoiceTask")) {
                if (((SettingsSnapshot) getSettings()).getKey().getMode() == 4) {
                    Log2.verbose("V3D-EQ-VOICE-SLM", "Start Gps on Mode : ON_EVENT");
                    gpsCollector.collectVoiceKpi(voiceKpi);
                } else if (((SettingsSnapshot) getSettings()).getKey().getMode() == 3 && !voiceKpi.isExtraGpsCollected()) {
                    collectGps(voiceKpi);
                    voiceKpi.setExtraGpsCollected(true);
                    kpiSaver.sendWhenComplete(voiceKpi, managerRegistry);
                }
            } else {
                // With settings disabled or a task subscriber present, no extra location step
                // runs, so the KPI is marked as having it.
                voiceKpi.setExtraGpsCollected(true);
            }

            // These stay -1 for a rejected call, which requestSurvey maps to the "default" entry.
            int status = -1;
            long scenarioId = -1;
            // An EQVoiceTask subscriber makes the call accepted whatever the session decides.
            if (session.acceptCallEnd(errorList, usedErrorList, callbackConfig) || hasSubscriber("EQVoiceTask")) {
                status = voiceKpi.getVoiceKpiPart().getEndId();
                scenarioId = voiceKpi.getScenarioId();
                Log2.info("V3D-EQ-VOICE-SLM", "Result=" + voiceKpi);
                Log2.debug("V3D-EQ-VOICE-SLM", "Number = " + voiceKpi.getVoiceKpiPart().getPhoneNumber());
                Log2.debug("V3D-EQ-VOICE-SLM", "Dialing = " + session.getDialTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Establishing = " + session.getConnectTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Offhook = " + session.getOffhookTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Alerting = " + session.getAlertingTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Active = " + session.getAnswerTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Idle = " + session.getIdleTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceKpi.getVoiceKpiPart().getDialingTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceKpi.getVoiceKpiPart().getEstablishingTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Ringing = " + voiceKpi.getVoiceKpiPart().getOutConnectedTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Active = " + voiceKpi.getVoiceKpiPart().getConnectedTimeAgg());
                Log2.debug("V3D-EQ-VOICE-SLM", "Session time = " + voiceKpi.getVoiceKpiPart().getOutSessionTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Status = " + voiceKpi.getVoiceKpiPart().getEndId());
                Log2.debug("V3D-EQ-VOICE-SLM", "Direction = " + voiceKpi.getVoiceKpiPart().getDirection());
                Log2.debug("V3D-EQ-VOICE-SLM", "Logs = " + session.isComplete());
                if (!hasSubscriber("EQVoiceTask")) {
                    surveyPending = true;
                } else {
                    Log2.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
                }
                Log2.info("V3D-EQ-VOICE-SLM", "Logs are enabled, or status calculation is disabled from config, don't launch call analysis for Jelly Bean process");
                // VOICE_CALL_HANGUP is dispatched for every accepted call, task subscriber or not.
                dispatchEvent(EQKpiEvents.VOICE_CALL_HANGUP, new VoiceEvent(voiceKpi, SubscriptionInfo2.DEFAULT), System.currentTimeMillis());
                if (!hasSubscriber("EQVoiceTask")) {
                    Log2.debug("V3D-EQ-VOICE-SLM", "No more callbacks for SSM voice: save Kpi");
                    // Radio collection is marked done before sending; in mode 3 sendWhenComplete
                    // has already been called once above for the same KPI.
                    voiceKpi.setExtraRadioCollected(true);
                    kpiSaver.sendWhenComplete(voiceKpi, managerRegistry);
                } else {
                    Log2.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not save Kpi");
                }
            } else {
                Log2.info("V3D-EQ-VOICE-SLM", "KPI not valid");
                Log2.debug("V3D-EQ-VOICE-SLM", "Number = " + session.getPhoneNumber());
                Log2.debug("V3D-EQ-VOICE-SLM", "Dialing = " + session.getDialTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Establishing = " + session.getConnectTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Offhook = " + session.getOffhookTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Alerting = " + session.getAlertingTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Active = " + session.getAnswerTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Idle = " + session.getIdleTime());
                Log2.debug("V3D-EQ-VOICE-SLM", "Logs = " + session.isComplete());
            }

            // Reset runs only when no call remains. With two overlapping calls, the first to end
            // leaves one entry, so the survey and reset wait for the second.
            if (calls != null && calls.size() == 0) {
                if (!hasSubscriber("EQVoiceTask")) {
                    // When isSurveyNeeded is true no survey is requested and surveyPending stays
                    // set.
                    if (!isSurveyNeeded()) {
                        requestSurvey(status, scenarioId);
                        surveyPending = false;
                    }
                } else {
                    Log2.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
                    surveyPending = false;
                }
                calls.clear();
                // The next call starts from id 0 again, matching the id used by the outgoing-call
                // timeout.
                currentCallId = 0;
                timeoutTimer = null;
            } else {
                Log2.debug("V3D-EQ-VOICE-SLM", "The call has not been found in the list, no action");
            }
        }

    }

    /**
     * Check if the call is present in a list
     *
     * @param callId     Call id of the call
     * @param recordList List of new call records
     * @return true if the call is present, otherwise false
     */
    private boolean isCallPresent(int callId, java.util.ArrayList recordList) {
        // Linear scan by call id; a null list counts as not present.
        Log2.debug("V3D-EQ-VOICE-SLM", "isCallPresent : " + callId + "; CallList : " + recordList);
        if (recordList != null) {
            Iterator<CallRecord> itCalls = (recordList).iterator();
            while (itCalls.hasNext()) {
                CallRecord record = itCalls.next();
                Log2.debug("V3D-EQ-VOICE-SLM", "compare with call id in call list : " + record.getCallId());
                if (record.getCallId() == callId) {
                    return true;
                }
            }
        }
        Log2.debug("V3D-EQ-VOICE-SLM", "No more Call detected");
        return false;
    }

    /**
     * Every broadcast state cancels the outgoing-call timeout. ALERT and OFFHOOK are always
     * queued, IDLE only while a call is open, and any other state is dropped here.
     */
    private void dispatchStateEvent(CallRecord record) {
        cancelTimeoutTimer();
        switch (record.getState()) {
            case ALERT:
            case OFFHOOK:
                eventHandler.sendEvent(record);
                break;
            case IDLE:
                synchronized (calls) {
                    if (calls.size() > 0) {
                        eventHandler.sendEvent(record);
                    } else {
                        Log2.warning("V3D-EQ-VOICE-SLM", "We received a IDLE status with no call in the list");
                    }
                }
                break;
            default:
                break;
        }
    }

    // Manage Survey
    public String getSurveyConsumerId() {
        // The same id is used to register and unregister the survey consumer.
        return SurveyIdProvider.fromCategory(ProtocolType.VOICE).getConsumerId();
    }

    /**
     * Maps the end status to a settings entry name, falling back to "default". Example: status 3
     * gives "drop"; with no "drop" entry the "default" entry is used; with neither, or no survey
     * manager, nothing is shown.
     */
    private void requestSurvey(int status, long scenarioId) {
        Log2.verbose("V3D-EQ-VOICE-SLM", "ask for survey (" + status + ", " + surveyPending + ")");
        if (surveyPending) {
            String entry;
            switch (status) {
                case 0:
                    entry = "unknown";
                    break;
                case 1:
                    entry = "success";
                    break;
                case 2:
                    entry = "caf";
                    break;
                case 3:
                    entry = "drop";
                    break;
                case 4:
                    entry = "connected";
                    break;
                case 5:
                    entry = "notconnected";
                    break;
                default:
                    entry = "default";
                    break;
            }
            NetworkStateSnapshot eventInfo = ((SettingsSnapshot) getSettings()).getEntry(entry);
            if (eventInfo == null) {
                eventInfo = ((SettingsSnapshot) getSettings()).getEntry("default");
            }
            SurveyService surveyManager = managerRegistry.getSurveyManager();
            if (!(eventInfo == null || surveyManager == null)) {
                try {
                    // The second id passed is the entry kind plus 1000.
                    surveyManager.showSurvey(ProtocolType.VOICE, EQServiceMode.SLM, scenarioId, eventInfo.getKind(), eventInfo.getKind() + 1000, getSurveyConsumerId());
                } catch (MeasurementEvent e) {
                    Log2.errorThrowable("V3D-EQ-VOICE-SLM", e, "");
                }
            }
        }
    }

    @Override
    public void saveSurvey(Section surveyWorker, EQSurveyORM surveyORM, int i) {
        Log2.info("V3D-EQ-VOICE-SLM", "onReceiveSurvey()");

        SurveyService surveyManager = managerRegistry.getSurveyManager();
        if (surveyWorker == null || surveyManager == null) {
            Log2.warning("V3D-EQ-VOICE-SLM", "No Survey Worker found");
            return;
        }
        Log2.info("V3D-EQ-VOICE-SLM", "Received survey Worker : " + surveyWorker);

        // Send survey
        surveyManager.saveSurveyKpi(surveyWorker, surveyORM);
    }


    /**
     * Start voice service
     */
    @Override
    public synchronized void startCollection() {
        // A set started flag blocks a second registration. Otherwise, with settings enabled and
        // canCollect true, it marks the probe started, then starts the base probe, the error
        // tracker, the receiver and the survey consumer in that order.
        if (started.get()) {
            Log2.warning("V3D-EQ-KPI-PROVIDER", "Voice service is already running");
        } else if (this.isSettingsEnabled()) {
            Log2.info("V3D-EQ-VOICE-SLM", "Service is enabled");
            if (canCollect()) {
                started.set(true);
                super.startCollection();

                if (errorTracker == null) {
                    errorTracker = new CallErrorTracker(getContext(), eventHandler);
                }
                errorTracker.start();
                // A new receiver on each start; a receiver from an earlier start no longer matches
                // phoneReceiver and unregisters itself on its next broadcast.
                phoneReceiver = new PhoneStateReceiver();
                // One receiver instance is registered for both the phone-state and the
                // outgoing-call actions.
                ContextCompat.registerReceiver(getContext(), phoneReceiver, new IntentFilter("android.intent.action.PHONE_STATE"), 4);
                ContextCompat.registerReceiver(getContext(), phoneReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"), 4);
                try {
                    SurveyService binder = managerRegistry.getSurveyManager();
                    if (binder != null) {
                        binder.registerSurveyConsumer(getSurveyConsumerId(), this);
                    }
                } catch (ConsumerException e) {
                    // A failed registration is only logged; collection keeps running without
                    // survey answers.
                    Log2.debug("V3D-EQ-VOICE-SLM", "Can't add surveyConsumerInterface : " + e);
                }
            } else {
                Log2.info("V3D-EQ-VOICE-SLM", "Miss " + "PROCESS_OUTGOING_CALLS & READ_PHONE_STATE" + " permissions or phone capabilities");
            }
        } else {
            Log2.info("V3D-EQ-VOICE-SLM", "Service is disabled");
        }
    }

    /**
     * Stop service
     */
    @Override
    public synchronized void stopCollection() {
        // Runs every step even when collection was not started; a receiver that is not registered
        // only causes a logged exception.
        Log2.info("V3D-EQ-VOICE-SLM", "stopProvider");
        super.stopCollection();

        if (phoneReceiver != null) {
            try {
                getContext().unregisterReceiver(phoneReceiver);
            } catch (IllegalArgumentException e) {
                Log2.errorThrowable("V3D-EQ-VOICE-SLM", e, "");
            }
            phoneReceiver = null;
        }

        try {
            SurveyService binder = managerRegistry.getSurveyManager();
            if (binder != null) {
                binder.unregisterSurveyConsumer(getSurveyConsumerId());
            }
        } catch (ConsumerException e) {
            Log2.debug("V3D-EQ-VOICE-SLM", "Can't unregister surveyConsumerInterface : " + e);
        }

        // Open sessions are dropped with no KPI and no onCallTerminated call; currentCallId is
        // left unchanged.
        calls.clear();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        started.set(false);
    }

    @Override
    public void onStart() {
        // Re-checks settings and both permissions: it starts collection when they hold and it is
        // not yet running, and stops it otherwise.
        Log2.info("V3D-EQ-VOICE-SLM", "alertPermissionsChange()");
        if (isSettingsEnabled() && permissionChecker.arePermissionsGranted(PERMISSIONS)) {
            if (!started.get()) {
                startCollection();
            }
        } else {
            stopCollection();
        }
    }

    @Override
    public String[] getPermissions() {
        return PERMISSIONS;
    }

    @Override
    public HashSet getDependencies() {
        // Adds the two events this provider dispatches to those of the base probe.
        HashSet dependencies = super.getDependencies();
        dependencies.add(EQKpiEvents.VOICE_CALL_HANGUP);
        dependencies.add(EQKpiEvents.VOICE_CALL_STARTED);
        return dependencies;
    }

    private boolean hasVoiceCapability() {
        return telephonyManager.isVoiceCapable();
    }


    /**
     * Phone state receiver
     */
    public class PhoneStateReceiver extends AbstractEqualReceiver {
        @Override
        public void onReceiveProtected(Context context, Intent intent) {
            // Only the receiver stored in phoneReceiver handles broadcasts; any other instance
            // unregisters itself.
            if (phoneReceiver != null && phoneReceiver == this) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                long timestamp = System.currentTimeMillis();
                // Phone-state broadcasts carry the number as incoming_number; outgoing-call
                // broadcasts carry it as the phone-number extra.
                String number = intent.getStringExtra("incoming_number");
                if (number == null) {
                    number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                }
                String action = intent.getAction();
                if (!(action == null)) {
                    Log2.debug("V3D-EQ-KPI-PROVIDER", ">> :"+action);
                }
                boolean isNewOutgoingCall = "android.intent.action.NEW_OUTGOING_CALL".equals(action);
                Log2.info("V3D-EQ-VOICE-SLM", "Service receive information (" + state + "," + number + "," + (isNewOutgoingCall ? "OUTGOING" : "INCOMING") + ")");
                CallState callState;
                // Any state other than OFFHOOK and IDLE, including null, becomes ALERT.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    callState = CallState.OFFHOOK;
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    callState = CallState.IDLE;
                } else {
                    callState = CallState.ALERT;
                }

                // The outgoing-call check comes first, so an outgoing-call intent becomes a DIAL
                // record whatever its state maps to.
                if (isNewOutgoingCall) {
                    Log2.info("V3D-EQ-VOICE-SLM", "Voice Log Event set OUTGOING");
                    CallRecord record = new CallRecord(timestamp, -1, CallState.DIAL, number, EQDirection.OUTGOING, false);
                    VoiceKpiProvider2.this.onNewOutgoingCall(record);
                } else if (callState == CallState.ALERT) {
                    Log2.info("V3D-EQ-VOICE-SLM", "Voice Log Event set INCOMING");
                    CallRecord record = new CallRecord(timestamp, -1, callState, number, EQDirection.INCOMING, false);
                    VoiceKpiProvider2.this.dispatchStateEvent(record);
                } else if (callState == CallState.IDLE && NetworkUtils.isInCall(VoiceKpiProvider2.this.getContext().getApplicationContext())) {
                    Log2.info("V3D-EQ-VOICE-SLM", "Receive idle state but detect a call from android API");
                } else {
                    Log2.info("V3D-EQ-VOICE-SLM", "Voice Log Event set UNKNOWN");
                    // OFFHOOK and IDLE records use currentCallId directly, so they reach the
                    // current session without the -1 substitution.
                    CallRecord record = new CallRecord(timestamp, currentCallId, callState, number, EQDirection.UNKNOWN, false);
                    VoiceKpiProvider2.this.dispatchStateEvent(record);
                }
            } else {
                try {
                    VoiceKpiProvider2.this.getContext().unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    Log2.errorThrowable("V3D-EQ-VOICE-SLM", e, "");
                }
            }

        }
    }

    /**
     * WeakHandler that holds the provider and routes each message type to one provider method;
     * every payload list is copied into a new ArrayList before use.
     */
    public static class EventHandler extends WeakHandler {
        private final int MSG_CALL_IDS = 300;
        private final int MSG_ERRORS = 200;
        private final int MSG_IDLE = 400;
        private final int MSG_LOGS = 100;
        private final int MSG_PERMISSIONS = 500;

        EventHandler(VoiceKpiProvider2 provider, Looper looper) {
            super(provider, looper);
        }

        public void handleMessage5(VoiceKpiProvider2 provider, Message message) {
            switch (message.what) {
                // Log records go through termination detection in processNewLogs.
                case MSG_LOGS:
                    java.util.ArrayList logs = new java.util.ArrayList();
                    for (Object o : (List) message.obj) {
                        logs.add((CallRecord) o);
                    }
                    provider.processNewLogs(logs, true);
                    break;
                case MSG_ERRORS:
                    java.util.ArrayList errors = new java.util.ArrayList();
                    for(Object ob : (List<Integer>) message.obj) {
                        int i = (int)ob;
                        errors.add(i);
                    }
                    provider.onCallErrorReceived(errors);
                    break;
                // Ends every open session.
                case MSG_CALL_IDS:
                    provider.terminateActiveCalls();
                    break;
                // Broadcast and timeout records go to processNewLogs with isLog false, so no open
                // session is ended for being absent.
                case MSG_IDLE:
                    java.util.ArrayList events = new java.util.ArrayList();
                    for (Object o : (List) message.obj) {
                        events.add((CallRecord) o);
                    }
                    provider.processNewLogs(events, false);
                    break;
                case MSG_PERMISSIONS:
                    java.util.ArrayList permissions = new java.util.ArrayList();
                    for (Object o : (List) message.obj) {
                        permissions.add((String) o);
                    }
                    provider.forwardCallError(permissions);
                    break;
            }
        }

        /**
         * Wraps one record in a list and sends it as MSG_IDLE, whatever its state.
         */
        void sendEvent(CallRecord record) {
            List list = new ArrayList();
            list.add(record);
            sendMessage(obtainMessage(MSG_IDLE, list));
        }

        /**
         * Sends MSG_CALL_IDS, which ends all open calls.
         */
        public void sendIdle() {
            sendEmptyMessage(MSG_CALL_IDS);
        }

        public void sendErrors(java.util.ArrayList errors) {
            sendMessage(obtainMessage(MSG_ERRORS, errors));
        }

        public void sendPermissions(java.util.ArrayList permissions) {
            sendMessage(obtainMessage(MSG_PERMISSIONS, permissions));
        }

        public void sendLogs(List logs) {
            sendMessage(obtainMessage(MSG_LOGS, logs));
        }

        @Override
        public void onMessage(Object owner, Message msg) {
            handleMessage5((VoiceKpiProvider2) owner, msg);
        }
    }
}
