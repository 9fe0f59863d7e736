/*
 * Tracks one voice call and turns its recorded timestamps, error codes and radio events into a
 * finished voice KPI. The constructor fills the KPI's start data and registers network info and a
 * per-session radio event list with the collector. During the call, handleEvent and
 * deliverSnapshot pass each event to the call recorder, and the setters store dial, connect,
 * alerting, answer, offhook and idle timestamps. stopCall fills unset idle and offhook times and
 * gathers error codes, startSession fills the KPI end and stops collection, and finalizeSession2
 * derives durations, end status, CS fallback and fast return times from the shared timestamp
 * fields. Timestamps use 0 for unset, so most derived times are written only when their inputs are
 * positive, and an absent answer time may be recovered from the system call log.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import voice.Manufacturer;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import util.log.Log2;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/*** Contains information about one call session ***/
class VoiceCallKpiSession implements KpiProvider {

  private final String logTag = "V3D-EQ-VOICE-SLM";

  /**
   * Radio events recorded during the call; computeCsFallbackTime and getFastReturnTime read this
   * list while holding its lock, and stopRadioCollection unregisters it from the collector.
   */
  private final EQRadioEventKpiPart radioEvents;

  private final Context context;
  
  private final KpiProviderHost2 collector;

  private final AlarmScheduler features;

  private final NetworkStateChecker networkChecker;

  private final VoiceStatusResolver callTypeResolver;

  private final VowifiTimeCalculator wifiTimeProvider;

  private final VoiceKpiProcessor voiceKpiProcessor;

  private final CallDurationCollector callRecorder;

  private final CallTypeResolver volteDetector;

  /**
   * Starts from the constructor argument; setDirection lets OUTGOING replace any value but other
   * directions only replace UNKNOWN, and finalizeSession2 may replace UNKNOWN with a call log
   * result.
   */
  private EQDirection direction;

  /**
   * Integer codes collected by addErrors during stopCall; finalizeSession2 uses them for the end
   * status and the termination code text.
   */
  private ArrayList errorCodes;

  /**
   * String reasons collected by addErrors alongside errorCodes and joined after the codes in the
   * termination text.
   */
  private ArrayList errorReasons;

  /**
   * Every code and reason added, each followed by a comma, e.g. code 16 then reason busy gives
   * "16,busy,".
   */
  private String errorCodesText;
  
  private EQVoiceKpi kpi;

  /**
   * Call timestamps share one rule: 0 means unset, and finalizeSession2 only derives an interval
   * when the timestamps it subtracts are positive.
   */
  private long connectTime;

  private long dialTime;

  private long alertingTime = 0;

  private long answerTime;

  private long idleTime;

  private boolean complete;

  private long offhookTime;

  /**
   * Rule matched from the error text; acceptCallEnd may set it first, and finalizeSession2 only
   * computes it when still null, so it decides which branch computeEndId takes.
   */
  private Manufacturer specialStatus = null;

  private int scenarioId;

  private int sessionState;

  private String phoneNumber;

  /**
   * Receives "error_codes=" plus the joined codes in finalizeSession2 and becomes the KPI
   * termination code.
   */
  private StringBuffer terminationCodes = new StringBuffer();

  /**
   * Only read for the log line in computeCsFallbackTime.
   */
  private boolean volteFlag = false;

  private boolean started = false;


  VoiceCallKpiSession(Context appContext, EQServiceMode mode, EQDirection direction,
      int scenarioId, long t1, long t2, EQVoiceKpi defaultKpi,
      VowifiTimeCalculator wifiTimeProvider, VoiceStatusResolver callTypeResolver,
      CallDurationCollector callRecorder, CallTypeResolver volteDetector,
      NetworkStateChecker networkChecker, VoiceKpiProcessor voiceKpiProcessor,
      KpiProviderHost2 kpiCollector, AlarmScheduler appFeatures) {
    // Keeps the application-wide context rather than the caller's context for telephony and
    // content resolver access.
    context = appContext.getApplicationContext();
    this.direction = direction;
    errorCodesText = "";
    this.scenarioId = scenarioId;
    // The default KPI must be assigned before fillFullStartDefault fills its start data from t1
    // and t2.
    kpi = defaultKpi;

    collector = kpiCollector;
    features = appFeatures;
  
    KpiManager.getInstance().fillFullStartDefault(kpi, t1, t2, kpiCollector);

    this.wifiTimeProvider = wifiTimeProvider;
    this.callTypeResolver = callTypeResolver;
    this.callRecorder = callRecorder;
    this.volteDetector = volteDetector;
    this.networkChecker = networkChecker;
    this.voiceKpiProcessor = voiceKpiProcessor;

    // Network info collection starts before this session is handed to the collector, and the radio
    // event list is registered last.
    kpiCollector.startCollecting(kpi.getNetworkInfos());
    kpiCollector.dispatchEvent(this);

    // The voice part stores the direction key; finalizeSession2 compares it with the UNKNOWN key
    // to decide whether to search the call log.
    kpi.getVoiceKpiPart().setDirection(direction.getKey());
    errorCodes = new ArrayList();
    errorReasons = new ArrayList();

    // Each session gets its own radio event part, so events from one call never mix with another.
    radioEvents = new com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart();
    kpiCollector.startCollecting(radioEvents);
  }
  
  
  /** Handle called event back */
  public void handleEvent(EQKpiEvents kpiEventType, long ts, boolean isMo, EQKpiEventInterface kpiData,
      EQSnapshotKpi eqSnapshotKpi, EQWiFiKpiPart wiFiKpiPart) {
      CallState state = null;

      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      // Only an idle telephony state is reported; any other state, or no telephony service, passes
      // a null state to the recorder.
      if (manager != null && manager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
        state = CallState.IDLE;
      }

      // Every event is recorded with the technology taken from the snapshot's radio info, whatever
      // the event type.
      callRecorder.recordEventKpi(ts, kpiData, wiFiKpiPart, state, eqSnapshotKpi.getRadioInfo().getTechnology());
  }

  /** Set direction status */
  public void setDirection(EQDirection direction) {
    Log2.info(logTag, "set Direction Status: " + direction + " current:" + this.direction);
     // OUTGOING always wins; another direction is only taken while the current one is UNKNOWN,
     // e.g. INCOMING after OUTGOING leaves OUTGOING.
     if(direction == EQDirection.OUTGOING) {
         this.direction = direction;
     } else {
         if(this.direction == EQDirection.UNKNOWN) {
             this.direction = direction;
         }
     }

     Log2.info(logTag, "current Direction Status: " + this.direction);
  }

  /** Handle called event back */
  @Override
  public void deliverSnapshot(EQKpiEvents kpiEventType, long ts, boolean isMo, EQKpiEventInterface kpiData,
      EQSnapshotKpi eqSnapshotKpi) {
    // A fresh Wi-Fi part is filled by the collector for each event so the recorder gets the Wi-Fi
    // state at that moment.
    handleEvent(kpiEventType, ts, isMo, kpiData, eqSnapshotKpi,
        (EQWiFiKpiPart) collector.fillKpi(new EQWiFiKpiPart()));
  }

  /** Add phone number to the session */
  public void setPhoneNumber(String number) {
    // The first non-null number is kept; later numbers, including different ones, are ignored.
    if (number != null) {
      if (phoneNumber == null) {
        phoneNumber = number;
      }
    }
  }

  /** Check if we can post the KPI or not */
  public boolean acceptCallEnd(ArrayList codes, ArrayList reasons, AlarmScheduler appFeature) {

    // The flag only appears in the next log line and does not change the result.
    boolean myNumberAnonymous = appFeature.isIdentifierAllowed(IdentifierType.PHONE_NUMBER);
    Log2.verbose(logTag, "My number is anonymous: " + getPhoneNumber() + " (" + myNumberAnonymous + ")");
    // Numbers starting with *, #, *#, ** or ##, followed by at least one digit and ending with *
    // or #, are rejected as USSD codes, e.g. "*123#" matches while "+33123" does not; a rejected
    // call gets no special status.
    if (!TextUtils.isEmpty(getPhoneNumber()) && getPhoneNumber().matches("^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$")) {
      Log2.verbose(logTag, "My number is " + getPhoneNumber() + " and he isn't anonymous, phone number is a USSD code");
      return false;
    }

    Log2.verbose(logTag, "good but maybe is USSD if is anonymous");

    // The special status stored here is kept by finalizeSession2; the end id returned by
    // computeEndId is not stored and is recomputed there.
    specialStatus = getSpecialCallStatus(codes, reasons);
    computeEndId(codes, reasons, getConnectedDuration(), specialStatus);

    return true;
  }

  /** Finalize the session */
  EQVoiceKpi finalizeSession2() {

    // Runs after stopCall, which fills unset idle and offhook times and gathers the error lists
    // read below; results are written into the KPI's voice part.
    Log2.info(logTag, "finalizeSession()");

    EQVoiceKpiPart voicePart = kpi.getVoiceKpiPart();

    // first of all update phone number
    voicePart.setPhoneNumberForSSM(phoneNumber);

    // Do we have a search direction to do ?
    if (voicePart.getDirection() == EQDirection.UNKNOWN.getKey()) {
      // Takes the type of the newest call log entry whose number matches, within two minutes
      // before the value passed; no match keeps UNKNOWN.
      direction = findDirectionInDb(phoneNumber, kpi.getScenarioId());
      voicePart.setDirection(direction.getKey());
    }

    if (!features.isIdentifierAllowed(IdentifierType.SHORT_CODE)) {
      // A null number records a null size rather than a length.
      voicePart.setPhoneNumberSize(phoneNumber != null ? phoneNumber.length() : null);
    }

    if (!features.isIdentifierAllowed(IdentifierType.PHONE_NUMBER)) {
      voicePart.setPhoneNumber(phoneNumber);
    }

    // Mobile data status : only if no data was detected during the call
    if (voicePart.getMultiRab() != EQMultiRabStatus.DATA_DETECTED) {
      try {
        if (!NetworkUtils.isMobileDataEnabled(context.getApplicationContext())) {
          voicePart.setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
        }
      }
      catch (Exception e) {
        Log2.debugThrowable(logTag, e, "");
      }
    }

    // If the answer time hasn't been received
    if (answerTime <= 0) {
      // We try to extract the call duration from the phone DB to
      // retrieve the answer time information
      long touchTime = findCallDurationInDb(phoneNumber, kpi.getScenarioId(), direction);

      // Outgoing calls derive the answer from the end, e.g. idle 100000 and a 30 s log entry give
      // answerTime 70000; other directions reuse the offhook time; -1 leaves answerTime unset.
      if (touchTime > -1) {
        if (direction == EQDirection.OUTGOING) {
          answerTime = idleTime - touchTime;
        } else {
          answerTime = offhookTime;
        }
      }
    }

    // Update all times
    if (direction == EQDirection.OUTGOING) {

      // dialingTime = connectTiming - dialing time
      if (dialTime > 0) {
        // Each outgoing interval needs both endpoints positive, e.g. dial 1000, connect 1500 and
        // alerting 3000 give dialing time 500, out setup 2000 and establishing 1500.
        if (connectTime > 0) {
          voicePart.setDialingTime(connectTime - dialTime);
        }

        // OutSetupTime = alerting - dialing time
        if (alertingTime > 0) {
          voicePart.setOutSetupTime(alertingTime - dialTime);
        }

        // OutConnectedTime = answering - dialing time
        if (answerTime > 0) {
          voicePart.setOutConnectedTime(answerTime - dialTime);
        }

        // OutSessionTime = idle - dialing time

        if (idleTime > 0) {
          voicePart.setOutSessionTime(idleTime - dialTime);
        }
      }

      // Establishing Time = alerting - connect time
      if (connectTime > 0) {
        // Connect-based intervals are written even when no dial time was recorded.
        if (alertingTime > 0) {
          voicePart.setEstablishingTime(alertingTime - connectTime);
        }

        if (answerTime > 0) {
          voicePart.setOutRemoteAlertTime(answerTime - connectTime);
        }

        if (idleTime > 0) {
          voicePart.setOutNetworkReleasedTime(idleTime - connectTime);
        }
      }
    }

    // Alerting-based times apply to every direction; idle minus alerting is stored as
    // remote-released activity time for outgoing calls and as session time for all others.
    if (alertingTime > 0) {

      if (answerTime > 0 && answerTime - alertingTime > 0) {
        // RingingTime = answer - alerting time
        voicePart.setRingingTime(answerTime - alertingTime);
      }

      if (idleTime > 0) {
        if (direction == EQDirection.OUTGOING) {
          voicePart.setOutRemoteReleasedActivityTime(idleTime - alertingTime);
        } else {
          voicePart.setInSessionTime(idleTime - alertingTime);
        }
      }
    }

    // Answer time is non nil
    if (answerTime > 0) {
      // SpeechTime = idle time - answer time
      voicePart.setConnectedTimeAgg(idleTime - answerTime);
    }

    // This keeps any status already set by acceptCallEnd. Otherwise the status is derived from the
    // errors gathered by stopCall.
    if (specialStatus == null) {
      // Retrieve error codes if there were any for classic logic
      specialStatus = getSpecialCallStatus(errorCodes, errorReasons);
    }

    // The speech time passed here is idle minus answer, so a call without an answer time gets 0
    // speech time.
    voicePart.setEndId(computeEndId(errorCodes, errorReasons,
        getConnectedDuration(), specialStatus));

    // 2 = no answer, 3 = drop, 5 = not connected
    if (kpi.getVoiceKpiPart().getEndId() != 2 && kpi.getVoiceKpiPart().getEndId() != 3) {
      // Any end id other than no answer or drop, including success and not monitored, becomes 5
      // when isAnswered finds no connected time, e.g. an incoming call with answer time 0 ends as
      // 5.
      if (!isAnswered()) {
        Log2.info(logTag, "Considered not answered");
        voicePart.setEndId(5);
      } else {
        Log2.info(logTag, "Considered as answered , status is : " + voicePart.getEndId());
      }
    }

    // Check network status
    boolean hasVoLTE = networkChecker.hasVolte(callRecorder.getNetworkList());

    // Retrieving the time when we went into GSM/3G
    Long csFallbackTime = computeCsFallbackTime(hasVoLTE, kpi.getRadioInfoStart());

    // The call type here spans offhook to idle, while getFastReturnTime resolves it again from
    // answer to idle.
    int callType = callTypeResolver.resolveVoiceStatus(offhookTime, idleTime, direction,
        callRecorder.getNetworkList());

    Long fastReturnTime = getFastReturnTime();

    // Adding part on the different kpi fallback
    Log2.verbose(logTag, "csFallBackTime = " + csFallbackTime);
    Log2.verbose(logTag, "callType = " + callType);
    Log2.verbose(logTag, "fastReturnTime = " + fastReturnTime);

    voicePart.setCSFallbackTime(csFallbackTime);
    voicePart.setCallType(callType);
    voicePart.setFastReturnType(fastReturnTime);

    // With no codes the joined text is null and the termination code reads "error_codes=null";
    // codes 16 and 31 with reason busy give "error_codes=16,31,busy".
    terminationCodes.append("error_codes=").append(joinErrorCodes(errorCodes, errorReasons));
    voicePart.setTerminaisonCode(String.valueOf(terminationCodes));

    return kpi;
  }

  /** Get alerting time */
  public long getAlertingTime() {
    return alertingTime;
  }

  /** Set the idleTime time */
  public void setIdleTime(long time) {
    idleTime = time;
  }

  /** Get the TimeStamp of receiving DIAL */
  long getDialTime() {
    return dialTime;
  }

  /** Set the TimeStamp of receiving OFFHOOK */
  void setOffhookTime(long time) {
    // if double OFFHOOK (normal for in calls), only consider the
    // first one
    if (offhookTime == 0) {
      offhookTime = time;
    }
  }

  /** Get the connectTime time */
  long getConnectTime() {
    return connectTime;
  }

  /** Get the current idleTime time */
  public long getIdleTime() {
    return idleTime;
  }

  /** Get the state of the session */
  int getSessionState() {
    return sessionState;
  }

  /** Get phone number related to this session */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /** Get the offhookTime time of session (0 = not set) */
  long getOffhookTime() {
    return offhookTime;
  }

  /** Return the complete status */
  boolean isComplete() {
    return complete;
  }

  /** Stop the radio event collection when call is completed */
  void stopRadioCollection() {

    Log2.verbose(logTag, "stopRadioCollect()");
    // Stop listening radio events
    if (!collector.stopCollecting(radioEvents)) {
      Log2.warning(logTag, "Can't stop collecting radio event list");
    }
  }

  @Override
  public String getKpiName() {
    return "VOICE_RADIO";
  }
  

  @Override
  public HashSet getKpiTypes() {

      // Event types requested from the collector: radio and aggregate bearer changes, aggregate
      // data state changes and Wi-Fi status changes, each held once by the set.
      HashSet types = new HashSet(1);
      types.add(EQKpiEvents.RADIO_BEARER_CHANGED);
      types.add(EQKpiEvents.RADIO_BEARER_CHANGED);
      types.add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
      types.add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
      types.add(EQKpiEvents.WIFI_STATUS_CHANGED);
      return types;
  }

  @Override
  public boolean equals(Object obj)
  {
      // A String compares against the stored phone number, and a null number never matches; any
      // other object uses Object identity.
      if(obj instanceof String) {
          return phoneNumber == null ? false : phoneNumber.equals(obj);
      } else {
          return super.equals(obj);
      }
  }

  /** Stop current session */
  void startSession() {
    // Finish the KPI
    KpiManager.getInstance().fillEnd(kpi, collector);
   
    // The KPI end is filled before network collection stops and the stop event is dispatched, and
    // enrichment runs last on the complete network list.
    collector.stopCollecting(kpi.getNetworkInfos());
    collector.dispatchStopEvent(this);

    enrichKpi(kpi);

  }

  /** Set the session state */
  void setSessionState(int state) {
    sessionState = state;
  }

  /** Set the answer Time */
  public void setAnswerTime(long time) {
    answerTime = time;
  }

  /** Collect a Wi-Fi KPI */
  void collectWifiKpi(long timestamp, CallState state) {

    EQWiFiKpiPart wiFiPart = new EQWiFiKpiPart();

    // Get the technology info
    EQRadioKpiPart radioPart = (EQRadioKpiPart) collector.fillKpi(new EQRadioKpiPart());

    // The current radio technology comes from a freshly filled radio part and is stored with the
    // Wi-Fi sample and the call state.
    callRecorder.recordWifiKpi(timestamp, (EQWiFiKpiPart) collector.fillKpi(wiFiPart), state, radioPart.getTechnology());

  }

  void setStarted(boolean started) {
    this.started = started;
  }

  /** Set the connectTime time */
  void setConnectTime(long time) {
    connectTime = time;
  }

  /** Set the alerting TS */
  public void setAlertingTime(long timestamp) {
    alertingTime = timestamp;
  }

  /** Set session as complete */
  void setComplete(boolean isComplete) {
    complete = isComplete;
  }

  /** Set the dial time */
  void setDialTime(long dialTS) {
    dialTime = dialTS;
  }

  /** Set the stop call time */
  void stopCall(ArrayList codes, ArrayList reasons) {

    // The current wall-clock time fills any unset idle time, so every stopped call gets a session
    // end.
    long idle = System.currentTimeMillis();

    Log2.info(logTag, "stopCall(" + codes + ")");

    // Both lists go through addErrors, which sorts items by type, so an Integer passed in reasons
    // still lands in errorCodes.
    addErrors(codes);
    addErrors(reasons);

    // set missing timers
    if (direction == EQDirection.OUTGOING) {
      if (idleTime == 0) {
        Log2.warning(logTag, "No idle time for this outgoing call");
        idleTime = idle;
      }

      // Offhook is filled only when idle was just set to now or lies later, e.g. an idle recorded
      // 5 s earlier leaves offhook at 0.
      if (idle <= idleTime && offhookTime == 0) {
        Log2.warning(logTag, "No offhook time for this outgoing call");
        offhookTime = idle;
      }
    } else {
      if (idleTime == 0) {
        Log2.warning(logTag, "No idle time for this incoming call");
        idleTime = idle;
      }
    }
  }

  /** Check if call was answered or not */
  private boolean isAnswered() {
    // Incoming calls count as answered when idle minus answer is non-zero, outgoing calls when the
    // voice part's connected time is non-zero; an UNKNOWN direction always counts as answered.
    if ((direction == EQDirection.INCOMING && getConnectedDuration() == 0)
        || (direction == EQDirection.OUTGOING && kpi.getVoiceKpiPart()
            .getConnectedTimeAgg() == 0)) {
      return false;
    }
    return true;
  }

  /** Get the answer time */
  public long getAnswerTime() {
    return answerTime;
  }

  /** Retrieve the duration in ms of a given call from the call log (-1 if not found) */
  private long findCallDurationInDb(String phone, long timestamp, EQDirection direction) {

    Log2.info(logTag, "searchCallDurationFromDatabase(" + phone + ", " + timestamp + ","+direction+")");

    // -1 means no matching entry was found.
    long duration = -1;

    Uri allCalls = Uri.parse("content://call_log/calls");
    String[] projection = new String[] {
        android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.DATE,
        android.provider.CallLog.Calls.DURATION
    };
    // Only entries dated from two minutes before the given time onward are scanned, newest first.
    String where = android.provider.CallLog.Calls.DATE + " >= "
        + (timestamp - 120000L);

    // Incoming also accepts missed entries; an UNKNOWN direction adds no type filter.
    if (direction == EQDirection.INCOMING) {
      where += " and (" + android.provider.CallLog.Calls.TYPE + " = "
          + android.provider.CallLog.Calls.INCOMING_TYPE + " or "
          + android.provider.CallLog.Calls.TYPE + " = "
          + android.provider.CallLog.Calls.MISSED_TYPE + ")";
    } else if (direction == EQDirection.OUTGOING) {
      where += " and " + android.provider.CallLog.Calls.TYPE + " = "
          + android.provider.CallLog.Calls.OUTGOING_TYPE;
    }

    Cursor managedCursor = null;

    try {
      managedCursor = context.getContentResolver().query(allCalls, projection, where, null,
          "date DESC");
      if (managedCursor != null && managedCursor.moveToFirst()) {

        int numberCol = managedCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
        int dateCol = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
        int durationCol = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);

        do {
          String callDuration = managedCursor.getString(durationCol);
          String callNumber = managedCursor.getString(numberCol);
          String date = managedCursor.getString(dateCol);

          if (date != null) {
            Log2.debug(logTag, "Date from DB : " + date);
          }

          // Rows without a duration or with a different or null number are skipped; the first
          // match ends the scan.
          if (callDuration == null) {
            Log2.warning(logTag, "Duration field was null");
            continue;
          }

          Log2.debug(logTag, "Duration from DB : " + callDuration);
          Log2.info(logTag, "Number Searched : " + phone + " ; Number from Db : "
              + callNumber);

          if (phone == null || callNumber == null
              || !PhoneNumberUtils.compare(phone, callNumber)) {
            Log2.verbose(logTag,
                "Phone numbers are different ones, don't keep duration value");
            continue;
          }

          Log2.verbose(logTag,
              "Phone numbers seems to be the same, set the duration info");

          // The call log stores seconds, so 42 becomes 42000 ms; a non-numeric value throws, is
          // logged, and leaves -1.
          duration = Integer.parseInt(callDuration) * 1000;
          break;

        } while (managedCursor.moveToNext());
      } else {
        Log2.warning(logTag, "Cursor empty");
      }
    }
    catch (Exception e) {
      Log2.info(logTag, "Failed to get call in DB : " + e);
    }
    finally {
      // Closing is attempted after success or failure, and errors from close are ignored.
      try {
        if (managedCursor != null) {
          managedCursor.close();
        }
      }
      catch (Exception e) {
      }
    }

    return duration;

  }
  


  /**
   * Measures how soon the device returned to 4G after the call: the first event in list order at
   * or after idle with 4G generation gives the gap, e.g. idle 50000 and 4G at 50800 give 800; null
   * for a type 3 call on a VoLTE-capable device or when no such event exists.
   */
  private Long getFastReturnTime() {

    // 3 = VoLTE call type
    if (!volteDetector.isVolteCapable() || callTypeResolver.resolveVoiceStatus(answerTime, idleTime, this.direction, callRecorder.getNetworkList()) != 3) {
      // Looking in the 4G connection events
      synchronized (radioEvents) {
        for (EQRadioKpiPart radioPart : radioEvents.getRadioEventList()) {

          if (radioPart.getTimestamp() < idleTime) {
            continue;
          }

          if (radioPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {

            Log2.debug(logTag,
                "Call switch 4G at " + radioPart.getTimestamp() + " fast return detected ("
                    + idleTime + ")");

            // Return the time diff
            return radioPart.getTimestamp() - idleTime;
          }

        }
      }
      Log2.debug(logTag, "No 4G found for fast return KPI");
    }
    else {
      Log2.debug(logTag, "VoLTE Call, no Fast Return time");
    }
    return null;
  }

  /**
   * Idle minus answer, or 0 without an answer time, e.g. answer 20000 and idle 65000 give 45000
   * ms.
   */
  private long getConnectedDuration() {
    if (answerTime > 0) {
      return idleTime - answerTime;
    }
    return 0;
  }

  /**
   * Return the type of the direction of a call
   * 
   * @param callNumber
   *          The number searched
   * @param callIdleTime
   *          The time stamp
   */
  private EQDirection findDirectionInDb(String callNumber, long callIdleTime) {

    Log2.info(logTag, "searchCallDurationFromDatabase(" + callNumber + ", "
        + callIdleTime + ")");

    Uri allCalls = Uri.parse("content://call_log/calls");
    String where = android.provider.CallLog.Calls.DATE + " >= "
        + (callIdleTime - 120000L);

    Cursor managedCursor = null;

    try {
      // All columns are requested; the newest row whose number matches decides, so older matching
      // entries are never reached.
      managedCursor = context.getContentResolver().query(allCalls, null, where, null,
          "date DESC");
      if (managedCursor == null) {
        return EQDirection.UNKNOWN;
      }
      if (managedCursor.moveToFirst()) {

        int type = 0;
        String number = "";
        String date = "";

        do {
          type = managedCursor.getInt(managedCursor
              .getColumnIndex(android.provider.CallLog.Calls.TYPE));
          number = managedCursor.getString(managedCursor
              .getColumnIndex(android.provider.CallLog.Calls.NUMBER));
          date = managedCursor.getString(managedCursor
              .getColumnIndex(android.provider.CallLog.Calls.DATE));

          if (date != null) {
            Log2.debug(logTag, "Date from DB : " + date);
          }

          if (callNumber != null && number != null
              && PhoneNumberUtils.compare(callNumber, number)) {
            Log2.verbose(logTag,
                "Phone numbers seems to be the same, set the duration info");
            // Missed and any other call types map to UNKNOWN.
            switch (type) {
            case android.provider.CallLog.Calls.INCOMING_TYPE:
              return EQDirection.INCOMING;
            case android.provider.CallLog.Calls.OUTGOING_TYPE:
              return EQDirection.OUTGOING;
            default:
              return EQDirection.UNKNOWN;
            }
          }
          Log2.verbose(logTag,
              "Phone numbers are different ones, don't keep duration value");

        } while (managedCursor.moveToNext());
      } else {
        Log2.warning(logTag, "Cursor empty");
      }
    }
    catch (Exception e) {
      Log2.info(logTag, "Failed to get call in DB : " + e);
    }
    finally {
      try {
        if (managedCursor != null) {
          managedCursor.close();
        }
      }
      catch (Exception e) {
      }
    }

    // We don't have any result
    return EQDirection.UNKNOWN;

  }

  /** Get the time between offhook to going to GSM / 3G */
  private Long computeCsFallbackTime(boolean isVoLTECall, EQRadioKpiPart radioKpiPart) {

    Long csFallBackTime = null;

    // Only non-VoLTE calls that started on 4G are measured: the first later non-4G event gives the
    // gap from the start radio time, e.g. start 10000 and 3G at 10450 give 450; otherwise null.
    if (!isVoLTECall && radioKpiPart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {

      // We go out or 4G, so we need to find the first non 4G value
      synchronized (radioEvents) {
        for (EQRadioKpiPart radioPart : radioEvents.getRadioEventList()) {
          if (radioPart.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G
              && radioPart.getTimestamp() > radioKpiPart.getTimestamp()) {
            Log2.debug(logTag,
                "Call switch to 2G/3G (" + radioPart.getTimestamp() + ") - "
                    + radioKpiPart.getTimestamp());
            csFallBackTime = radioPart.getTimestamp() - radioKpiPart.getTimestamp();
            break;
          }
        }
        if (csFallBackTime == null) {
          Log2.debug(logTag, "Call doesn't switch to 3G/2G");
        }
      }
    } else {
      Log2.debug(logTag, "Call started in 4G or VoLTE call (" + volteFlag + ")");
    }

    return csFallBackTime;

  }

  /**
   * Merge error codes and reasons to create a String if needed.
   * 
   * @param codes
   *          The codes
   * @param reasons
   *          The reasons
   * @return The merged string or null
   */
  private String joinErrorCodes(ArrayList codes, ArrayList reasons) {

    StringBuilder errorCodes = null;

    // Null codes return null even when reasons exist; null integers are skipped while null reasons
    // append "null", e.g. codes [16, null, 31] and reason busy give "16,31,busy".
    if (codes != null) {
      for (Integer integer : (ArrayList<Integer>) codes) {

        if (integer == null) {
          continue;
        }

        if (errorCodes == null) {
          errorCodes = new StringBuilder();
        } else {
          errorCodes.append(",");
        }

        errorCodes.append(integer);
      }

      if (reasons != null) {
        for (String string : (ArrayList<String>) reasons) {
          if (errorCodes == null) {
            errorCodes = new StringBuilder();
          } else {
            errorCodes.append(",");
          }
          errorCodes.append(string);
        }
      }

      return errorCodes != null ? errorCodes.toString() : null;
    }

    return null;
  }

  /** Set additional infos for network state */
  private void enrichKpi(EQVoiceKpi voiceKpi) {

    // Fix the techno when there were only WiFi
    voiceKpiProcessor.fixTechnologies(voiceKpi, callRecorder.getNetworkList());

    // Set the VoWiFi duration
    if (networkChecker.hasVowifi(callRecorder.getNetworkList())) {
      // The VoWiFi duration is written only when the network list shows VoWiFi; the computed value
      // is cast to long.
      voiceKpi.getNetworkInfos().setWifiTimeValue((long)wifiTimeProvider.computeVowifiDuration(callRecorder.getNetworkList()));
    }
  }

  /** Add all error codes received as param to the extra/errorCodes */
  private void addErrors(List errors) {

    if (errors != null) {

      for (Object object : errors) {

        // Integers go to errorCodes and Strings to errorReasons, each also added to errorCodesText
        // with a trailing comma; other types are ignored, and a null list is recreated before use.
        if (object instanceof Integer) {
          int code = (Integer) object;
          errorCodesText += code + ",";

          if (errorCodes == null) {
            errorCodes = new ArrayList();
          }

          errorCodes.add(object);
        }
        else if (object instanceof String) {
          String reason = (String) object;
          errorCodesText += reason + ",";

          if (errorReasons == null) {
            errorReasons = new ArrayList();
          }

          errorReasons.add(reason);
        }

      }
      Log2.info(logTag, "Receive a list of errors for the last call (" + errors
          + ")");
    }

  }

  /** Check if a code is a classic error code */
  private boolean hasClassicErrorCode(List codes, List reasons) {

    if (codes != null) {

      for (Object object : codes) {
        int code = (Integer) object;
        // Any code above 31 counts as classic, e.g. [16, 41] gives true and [16, 31] false;
        // reasons are not checked and each element is cast to Integer.
        if (code > 31) {
          return true;
        }
      }
    }

    return false;

  }

  /** Analyze the code to retrieve the status of the call */
  private Manufacturer getSpecialCallStatus(ArrayList codes, ArrayList reasons) {

    Log2.info(logTag, "getSpecialCallStatus : " + codes + " reasons : " + reasons);
    // The joined code and reason text is matched by ErrorCodeRules; with no codes the status is
    // null and computeEndId takes its classic branch.
    String errorCodes = joinErrorCodes(codes, reasons);
    if (errorCodes != null) {
      return ErrorCodeRules.getErrorCodeRule(errorCodes);
    }
    return null;
  }

  /**
   * Analyze the code to retrieve the cause of the error
   * (1 = success, 2 = no answer, 3 = drop, 4 = connected call, 5 = not connected,
   * Integer.MAX_VALUE = not monitored)
   */
  private int computeEndId(ArrayList errorCodes, ArrayList reasons, long speechTime,
      Manufacturer status) {

    Log2.info(logTag, "getEndId for Codes : " + errorCodes
        + "; For Status : " + status);

    // No special status code, we check for normal one
    if (status == null) {
      Log2.debug(logTag, "No Special rule, try to get classic code error");
      if (errorCodes != null && errorCodes.size() > 0) {

        if (hasClassicErrorCode(errorCodes, reasons)) {

          Log2.debug(logTag, "Classic code error found");
          if (alertingTime > 0) {

            Log2.debug(logTag, "Alerting > 0 : This is a DROP");
            return 3;
          }
          Log2.debug(logTag, "Alerting == 0 : This is a CAF");

          return 2;
        }
        else {
          if (speechTime > 0) {

            Log2.debug(logTag,
                "No classic code error found, and SpeechTime > 0 : This is a SUCCESS");
            return 1;
          }
          else {
            Log2.debug(logTag,
                "No classic code error found, and SpeechTime == 0 : Don't Monitor this call");

            return Integer.MAX_VALUE;
          }
        }
      }
      else {
        if (speechTime > 0) {

          Log2.debug(logTag,
              "Didn't receive error code, and SpeechTime > 0 : This is a SUCCESS");
          return 1;
        }
        else {
          Log2.debug(logTag,
              "Didn't receive error code, and SpeechTime == 0 :  Don't Monitor this call");

          return Integer.MAX_VALUE;
        }

      }
    }
    else {
      // special status code detected
      switch (status) {
      case CODE_NORMAL:
        if (speechTime > 0) {

          Log2.debug(logTag, "SpeechTime > 0 : This is a SUCCESS");
          return 1;
        }
        Log2.debug(logTag, "SpeechTime == 0 : Don't monitor this call");
        return Integer.MAX_VALUE;

      case CODE_ERROR:
        if (alertingTime > 0) {

          Log2.debug(logTag, "Alerting > 0 : This is a DROP");
          return 3;
        }
        Log2.debug(logTag, "Alerting == 0 : This is a CAF");
        return 2;
      default:
        if (speechTime > 0) {

          Log2.debug(logTag, "SpeechTime > 0 : This is a CONNECTED CALL");
          return 4;
        }

        Log2.debug(logTag, "SpeechTime == 0 : This is a NOT_CONNECTED CALL");
        return 5;

      }
    }

  }

}
