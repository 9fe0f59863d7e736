/*
 * Runs one measurement step in stages: start records the mode, callback, time and index, then
 * either waits for a trigger event or goes straight to the pre-processing rules. When it waits,
 * the first of the event or the trigger timeout wins through the eventReceived gate, which is held
 * under the eventBus lock. Once pre-processing passes, onStepNotImplemented by default routes
 * through onError to IP address collection, and finishCollection then posts onCollectionFinished
 * to the looper so that runTest can check the step rules and call the subclass's runStep. Results
 * reach the callback through finish, called from reportKpiAt, reportBaseKpi or onRequestFinished,
 * and the finished flag lets onKpiTimed fire at most once.
 */
package scenario;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.event.RadioUpdatedEvent;
import app.scan.TaskController;
import app.dispatch.AlarmScheduler;
import app.kpi3.ActivityKpiMapper;
import app.kpi3.GpsKpiFiller;
import app.kpi3.KpiCallback3;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiSnapshot;
import app.kpi3.KpiSnapshotFactory;
import app.kpi3.KpiWrapper;
import app.kpi3.ManagerRegistry;
import app.kpi3.NetworkConnectivityModule;
import app.kpi3.Outcome;
import app.kpi3.PreconditionChecker;
import app.kpi3.ReasonFormatter;
import app.kpi3.RuleChain;
import app.kpi3.StatusMapper;
import app.kpi3.BaseProvider;
import app.kpi3.TaskUtils;
import app.kpi3.GpsStatusUpdater;
import activity.ActivityInformation;
import config.step.ScanConfig;
import config.step.StepTriggerConfig;
import we.connectivity.NetworkState;
import ipaddress.IpAddressInformation;
import ipaddress.IpAddressInformationProvider;
import location2.LocationClient;
import location2.LocationRequest2;
import sim.SimRole;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbstractScenario
  implements TaskController
{
  /**
   * Shared by all instances; the location callbacks in requestKpi use them to copy location and
   * activity updates into the KPI's GPS and activity parts.
   */
  protected static final GpsKpiFiller gpsKpiFiller;
  protected static final ActivityKpiMapper activityKpiMapper;
  /**
   * These trigger events are never waited for. start moves them out of the trigger list and hands
   * them to the pre-processing rules instead.
   */
  private static final List<EQKpiEvents> screenEvents;
  /**
   * Passed to KpiEnvelopeDispatcher when a result is posted, and supplies the data connectivity
   * manager that buildSnapshot needs.
   */
  protected final ManagerRegistry settings;
  /**
   * Serves both as the host that listeners are registered with and as the lock that the trigger
   * listener and onEventTimeout share.
   */
  protected final KpiProviderHost2 eventBus;
  private final Context context;
  /**
   * Filters given at construction, used only by the step rules in runTest; pre-processing uses a
   * copy of the scan config's own filters instead.
   */
  private final List filters;
  protected final Looper looper;
  /**
   * Supplies the default subscription that a RadioUpdatedEvent's SIM identifier must match before
   * it counts as a trigger.
   */
  protected BaseProvider subscriptionResolver;
  protected final ScanConfig scanConfig;
  private final PreconditionChecker preconditionChecker;
  private final StatusMapper statusMapper;
  private final ReasonFormatter reasonFormatter;
  protected final GpsStatusUpdater scanRunner;
  /**
   * Bound to the given looper, so the trigger timeout and the post-collection runTest both run on
   * that looper's thread.
   */
  protected final Handler handler;
  /**
   * Location client taken from the eventBus provider state; requestKpi queues its location
   * requests on it.
   */
  protected final LocationClient requestQueue;
  /**
   * May be null when the system service is unavailable; each battery log block checks for that and
   * logs "null".
   */
  BatteryManager batteryManager;
  protected final KpiTerminationChecker kpiChecker;
  /**
   * Built once in the constructor and reused for every rule evaluation, reason text and IP lookup
   * in this scenario.
   */
  private final KpiSnapshot snapshot;
  /**
   * The trigger type that started the step, or RESERVED_ALARM_TBM when nothing is waited for;
   * reportKpiAt stamps it onto every reported KPI.
   */
  protected EQKpiEvents eventId;
  /**
   * One location request per KPI; an extra request for the same KPI replaces the first entry, so
   * cancelRequest stops the most recent one.
   */
  protected final Map<EQKpiBase, LocationRequest2> pendingRequests;
  /**
   * Null until start runs; checkStepStatus and onSnapshot use it without a null check, while the
   * other callers test it first.
   */
  private KpiCallback3 callback;
  /**
   * stepIndex, currentMode and stepTime keep start's arguments for onCollectionFinished, which
   * runs later from the handler without them.
   */
  private int stepIndex;
  private EQServiceMode currentMode;
  private long stepTime;
  /**
   * Set only when start registers a trigger listener; requestStop unregisters it.
   */
  private KpiProvider eventListener;
  private Runnable eventTimeout;
  /**
   * Gate between the trigger listener and the timeout, read and written under the eventBus lock;
   * nothing in this class sets it back to false, so one instance reacts to at most one trigger.
   */
  private boolean eventReceived;
  /**
   * Set by finish, and by requestStop in SSM mode; once true, rule evaluation yields CANCELED, IP
   * collection is skipped and finish no longer calls the callback.
   */
  private boolean finished;
  /**
   * IP address data stored by the cellular or Wi-Fi callback before runTest runs; stays null when
   * the bearer matches neither branch.
   */
  protected IpAddressInformation pendingResult;
  
  static
  {
    gpsKpiFiller = new GpsKpiFiller();
    activityKpiMapper = new ActivityKpiMapper();
    // Double-brace initialisation: an anonymous ArrayList subclass whose instance block adds both
    // screen events.
    screenEvents = new ArrayList<EQKpiEvents>()
    {
      {
        add(EQKpiEvents.SCREEN_ON);
        add(EQKpiEvents.SCREEN_OFF);
      }
    };
  }
  
  public AbstractScenario(Context context, ScanConfig scanConfig, KpiTerminationChecker kpiChecker, ManagerRegistry settings, KpiProviderHost2 eventBus, AlarmScheduler alarmScheduler, List filters, Looper looper)
  {
    eventId = null;
    pendingRequests = new HashMap();
    eventReceived = false;
    finished = false;
    pendingResult = null;
    this.context = context;
    this.scanConfig = scanConfig;
    this.settings = settings;
    this.eventBus = eventBus;
    this.filters = filters;
    this.looper = looper;
    subscriptionResolver = new BaseProvider(context, alarmScheduler);
    preconditionChecker = new PreconditionChecker();
    statusMapper = new StatusMapper();
    reasonFormatter = new ReasonFormatter();
    scanRunner = new GpsStatusUpdater(scanConfig);
    this.kpiChecker = kpiChecker;
    handler = new Handler(looper);
    // The location client is fetched once here rather than on each request.
    requestQueue = eventBus.getProviderState().getLocationClient();
    // The string is the platform's battery service name; getSystemService may return null, which
    // the battery logs tolerate.
    batteryManager = ((BatteryManager)context.getSystemService("batterymanager"));
    // Built last because buildSnapshot reads settings and eventBus, which must already be
    // assigned.
    snapshot = buildSnapshot();
  }
  
  /**
   * Accepts null, because start passes no listener when nothing is waited for.
   */
  private void unregisterEventListener(KpiProvider provider)
  {
    Log2.verbose("ACME-EQ-SCENARIO", "unregisterEventListener()");
    if (provider != null) {
      eventBus.dispatchStopEvent(provider);
    }
  }
  
  /**
   * Runs on the looper once the longest trigger timeout has passed. It shares the eventReceived
   * gate with the listener under the eventBus lock, so only the first of event or timeout acts.
   * requestStop cancels the timeout, and it does nothing once an event has arrived.
   */
  private void onEventTimeout(EQServiceMode mode, long time, int index)
  {
    synchronized (eventBus)
    {
      if (!eventReceived)
      {
        Log2.info("ACME-EQ-SCENARIO", "Timeout to receive event has expired. Will cancel the KPI.");
        eventReceived = true;
        unregisterEventListener(eventListener);
        // The reason is formatted from the NO_EVENT_RECEIVED outcome, and the KPI is reported as
        // not complete, stamped with the current time.
        EQKpiBase kpi = createFailedKpi(mode, time, index, reasonFormatter.describeReason(Outcome.of(NetworkState.NO_EVENT_RECEIVED), snapshot));
        reportKpiAt(kpi, false, System.currentTimeMillis());
      }
    }
  }
  
  /**
   * Called from the trigger listener while it holds the eventBus lock, so the lock order there is
   * eventBus first and then this instance.
   */
  private synchronized void checkPreProcessing(EQServiceMode mode, long time, int index, List filterList, List screenTriggers, KpiProvider provider)
  {
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
    }
    // The rules combine the copied scan filters with the screen triggers that start took out of
    // the wait list.
    RuleChain rules = preconditionChecker.buildPreProcessingRules(this, filterList, screenTriggers);
    Outcome outcome;
    if (finished) {
      outcome = Outcome.of(NetworkState.CANCELED);
    } else {
      outcome = rules.evaluate(snapshot);
    }
    // An empty outcome means no rule failed; the listener is unregistered on both branches so no
    // later event reaches it.
    if (outcome.isNone())
    {
      unregisterEventListener(provider);
      // The default implementation calls onError on this scenario, which begins IP collection and
      // ends in runTest; subclasses may replace that path.
      onStepNotImplemented(snapshot, this);
    }
    else
    {
      Log2.verbose("ACME-EQ-SCENARIO", "Pre processing requirements are not met : " + outcome.getValue());
      unregisterEventListener(provider);
      EQKpiBase kpi = createFailedKpi(mode, time, index, reasonFormatter.describeReason(outcome, snapshot));
      reportKpiAt(kpi, false, System.currentTimeMillis());
    }
  }
  
  private synchronized void runTest(EQServiceMode mode, long time, int index, KpiSnapshot kpiSnapshot)
  {
    Log2.verbose("ACME-EQ-SCENARIO", "runTest()");
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
    }
    // Step rules are built from the subclass's steps, the mode, the scan config and the
    // constructor's filters.
    RuleChain rules = preconditionChecker.buildStepRules(getSteps(), mode, getScanConfig(), filters);
    Outcome outcome;
    if (finished) {
      outcome = Outcome.of(NetworkState.CANCELED);
    } else {
      outcome = rules.evaluate(kpiSnapshot);
    }
    if (outcome.isNone())
    {
      Log2.verbose("ACME-EQ-SCENARIO", "conditions met, start the test()");
      runStep(mode, time, index);
    }
    else
    {
      // The mode's mapper turns the failing outcome into a status index: index 5 produces a failed
      // KPI, and any other index, for example 3, produces a timeout KPI.
      int status = statusMapper.forMode(mode).toIndex(outcome.getValue());
      Log2.debug("ACME-EQ-SCENARIO", "Won't start step for reason : " + outcome.getValue());
      EQKpiBase kpi;
      if (status == 5) {
        kpi = createFailedKpi(mode, time, index, reasonFormatter.describeReason(outcome, kpiSnapshot));
      } else {
        kpi = createTimeoutKpi(mode, time, index, reasonFormatter.describeReason(outcome, kpiSnapshot));
      }
      reportKpiAt(kpi, false, System.currentTimeMillis());
    }
  }
  
  /**
   * Returns Unit because the IP provider takes a Kotlin Function1; the hand-off through
   * finishCollection puts runTest on the looper whichever thread calls back.
   */
  private Unit onWifiIpAddress(IpAddressInformation information)
  {
    pendingResult = information;
    finishCollection(null);
    return Unit.INSTANCE;
  }
  
  /** Moves the screen on/off triggers out of the given list and returns them. */
  private List<StepTriggerConfig> extractScreenTriggers(List<StepTriggerConfig> triggers)
  {
    ArrayList<StepTriggerConfig> screenTriggers = new ArrayList<>();
    Iterator<StepTriggerConfig> iterator = triggers.iterator();
    while (iterator.hasNext())
    {
      StepTriggerConfig trigger = iterator.next();
      if (screenEvents.contains(trigger.getEvent()))
      {
        screenTriggers.add(trigger);
        // Removing through the iterator changes the caller's list, which is why start passes a
        // copy of the scan config's triggers.
        iterator.remove();
      }
    }
    return screenTriggers;
  }
  
  private void collectIpBeforeRunningTest()
  {
    Log2.verbose("ACME-EQ-SCENARIO", "collectIpBeforeRunningTest()");
    // When the scenario has already finished, nothing is posted, so runTest never runs and no KPI
    // comes from this path.
    if (!finished)
    {
      IpAddressInformationProvider ipProvider = eventBus.getProviderState().getIpAddressProvider();
      // The bearer generation chooses the source: the cellular generations query the snapshot's
      // subscription, WIFI queries Wi-Fi, and any other value goes straight to finishCollection
      // with pendingResult left unchanged.
      switch (snapshot.getTechnologyPart().getTechnologyBearer().getGeneration())
      {
      default: 
        finishCollection(null);
        break;
      case NORM_2G: 
      case NORM_3G: 
      case NORM_4G: 
      case NORM_5G: 
      case NORM_GSM: 
        ipProvider.getCellularIpAddress(snapshot.getSubscriptionId(), (Function1<IpAddressInformation, Unit>) information -> onCellularIpAddress(information));
        break;
      case WIFI: 
        ipProvider.getWifiIpAddress((Function1<IpAddressInformation, Unit>) information -> onWifiIpAddress(information));
        break;
      }
    }
  }
  
  private void postResult(EQKpiInterface kpi)
  {
    // A null KPI is dropped; otherwise the KPI is wrapped with a bundle whose "isResult" entry is
    // true and posted through settings.
    if (kpi != null)
    {
      Bundle bundle = new Bundle();
      bundle.putSerializable("isResult", Boolean.TRUE);
      KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(kpi, bundle), settings);
    }
  }
  
  private Unit onCellularIpAddress(IpAddressInformation information)
  {
    pendingResult = information;
    finishCollection(null);
    return Unit.INSTANCE;
  }
  
  /**
   * In SSM mode only the KPI's location request is stopped and nothing is posted; in other modes
   * GPS and activity collection stop and the KPI is posted when the checker allows. Every path
   * returns true.
   */
  private boolean completeKpi(EQKpiBase kpi)
  {
    if (kpi != null)
    {
      if (kpi.getMode() == EQServiceMode.SSM) {
        return cancelRequest(kpi);
      }
      eventBus.stopCollecting(kpi.getGpsInfos());
      eventBus.stopCollecting(kpi.getActivity());
      if (kpiChecker.shouldSend(kpi)) {
        postResult(kpi);
      }
    }
    return true;
  }
  
  /**
   * Always true, so every battery log block in this class runs.
   */
  private boolean isBatteryLogEnabled()
  {
    return true;
  }
  
  /**
   * Uses the mode, time and index stored by start.
   */
  private void onCollectionFinished()
  {
    Log2.verbose("ACME-EQ-SCENARIO", "onCollection finished");
    runTest(currentMode, stepTime, stepIndex, snapshot);
  }
  
  /** Returns the longest timeout of the given triggers in milliseconds, or null when there is none. */
  private Long maxTimeout(List<StepTriggerConfig> triggers)
  {
    // Converts each timeout with its own unit and keeps the largest: 30 SECONDS and 2 MINUTES give
    // 30000 and 120000, so 120000. An empty list gives null.
    if (triggers.size() > 0)
    {
      long max = 0L;
      for (StepTriggerConfig trigger : triggers) {
        max = Math.max(max, trigger.getTimeUnit().toMillis(trigger.getTimeout()));
      }
      return max;
    }
    return null;
  }
  
  private KpiSnapshot buildSnapshot()
  {
    NetworkConnectivityModule connectivityModule = settings.getDataConnectivityManager();
    return new KpiSnapshotFactory().buildKpiSnapshot(eventBus, connectivityModule);
  }
  
  private void onRequestFinished(EQKpiBase kpi)
  {
    // Reached through the Runnable from requestKpi once location data is complete.
    boolean shouldSend = kpiChecker.shouldSend(kpi);
    Log2.verbose("ACME-EQ-SCENARIO", "onRequestFinishedRunnable, shouldSendKPI = " + shouldSend);
    if (shouldSend) {
      postResult(kpi);
    }
    // A KPI the checker rejects is replaced by null, so the callback receives a null KPI stamped
    // with the current time.
    if (!shouldSend) {
      kpi = null;
    }
    finish(kpi, System.currentTimeMillis());
  }
  
  /**
   * Requires start to have set the callback.
   */
  protected boolean checkStepStatus(int status, String message)
  {
    return callback.onFlag(status, message);
  }
  
  public abstract EQKpiBase createFailedKpi(EQServiceMode mode, long time, int index, String reason);
  
  public abstract EQKpiBase createTimeoutKpi(EQServiceMode mode, long time, int index, String reason);
  
  /**
   * Synchronized so the check and the set of finished cannot interleave between threads; the three
   * battery logs read different battery properties by their ids.
   */
  protected synchronized void finish(EQKpiBase kpi, long time)
  {
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
      BatteryManager capacityManager = batteryManager;
      String capacity;
      if (capacityManager != null) {
        capacity = String.valueOf(capacityManager.getIntProperty(1));
      } else {
        capacity = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", " Capacity : " + capacity + "microamperes");
      BatteryManager averageManager = batteryManager;
      String average;
      if (averageManager != null) {
        average = String.valueOf(averageManager.getIntProperty(3));
      } else {
        average = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", " Average : " + average + "microamperes");
    }
    KpiCallback3 currentCallback = callback;
    // The callback fires only on the first call; finished is set even when no callback was ever
    // given.
    if ((currentCallback != null) && (!finished)) {
      currentCallback.onKpiTimed(kpi, time);
    }
    finished = true;
  }
  
  public Context getContext()
  {
    return context;
  }
  
  public ScanConfig getScanConfig()
  {
    return scanConfig;
  }
  
  protected abstract ArrayList getSteps();
  
  protected String[] getRequiredEvents(EQServiceMode mode)
  {
    return null;
  }
  
  /**
   * Failure and success of the scan both lead to IP collection and then runTest; the reason is
   * only logged.
   */
  @Override
  public void onError(String reason)
  {
    Log2.verbose("ACME-EQ-SCENARIO", getClass().getName() + ", onScanFailed for reason : " + reason);
    collectIpBeforeRunningTest();
  }
  
  @Override
  public void onFinish()
  {
    Log2.verbose("ACME-EQ-SCENARIO", getClass().getName() + " onScanSuccess");
    collectIpBeforeRunningTest();
  }
  
  public void onKpiReceived(EQKpiInterface kpi) {}
  
  protected void onRawData(int progress, int type, EQRawDataBase rawData)
  {
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
    }
    KpiCallback3 currentCallback = callback;
    if (currentCallback != null)
    {
      int value;
      // Negative progress is clamped, so -1 becomes 0; with no callback the raw data is dropped.
      if (progress < 0) {
        value = 0;
      } else {
        value = progress;
      }
      currentCallback.onKpi(value, type, rawData);
    }
  }
  
  /**
   * Requires start to have set the callback.
   */
  protected void onSnapshot(int index, ScanConfig config)
  {
    callback.onPart(index, config);
  }
  
  /**
   * Default path when a subclass does not override it: reporting an error to the controller still
   * moves the scenario on to IP collection and the step rules.
   */
  protected void onStepNotImplemented(KpiSnapshot kpiSnapshot, TaskController controller)
  {
    controller.onError("Not overridden by step executor : " + getClass().getName());
  }
  
  protected void onStepReady()
  {
    Log2.debug("ACME-EQ-SCENARIO", "onScenarioStepReady()");
    // Signals the callback to stop, if start has set one.
    KpiCallback3 currentCallback = callback;
    if (currentCallback != null) {
      currentCallback.onStop();
    }
  }
  
  protected abstract void runStep(EQServiceMode mode, long time, int index);
  
  public void start(EQServiceMode mode, KpiCallback3 kpiCallback, long time, int index)
  {
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
    }
    // Stored before any listener exists so that onCollectionFinished can later rebuild the runTest
    // call.
    currentMode = mode;
    callback = kpiCallback;
    stepTime = time;
    stepIndex = index;
    // Both lists are copied because extractScreenTriggers removes entries from the trigger list
    // and the listener reads it later; the scan config's own lists stay unchanged.
    List<StepTriggerConfig> triggers = new ArrayList<>(scanConfig.getCells());
    List filterList = new ArrayList<>(scanConfig.getFilters());
    List<StepTriggerConfig> screenTriggers = extractScreenTriggers(triggers);
    // OCM mode, or a trigger list holding only screen events, skips waiting: with only SCREEN_ON
    // configured, the screen list takes it, triggers becomes empty and pre-processing runs at
    // once.
    if (mode != EQServiceMode.OCM && !triggers.isEmpty())
    {
      Log2.debug("ACME-EQ-SCENARIO", "Test should wait event " + triggers);
      KpiProvider listener = eventListener = new KpiProvider()
      {
        @Override
        public String getKpiName()
        {
          return "BASE-STEP";
        }
        
        @Override
        public HashSet<EQKpiEvents> getKpiTypes()
        {
          // Only the remaining non-screen trigger events are subscribed to.
          HashSet<EQKpiEvents> types = new HashSet<>(4);
          for (StepTriggerConfig trigger : triggers) {
            types.add(trigger.getEvent());
          }
          return types;
        }
        
        @Override
        public void deliverSnapshot(EQKpiEvents type, long timestamp, boolean fromCache, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi)
        {
          synchronized (eventBus)
          {
            if (eventReceived) {
              return;
            }
            // Radio events delivered from cache or from a SIM other than the default subscription
            // are skipped without setting eventReceived, so the listener keeps waiting.
            if (event instanceof RadioUpdatedEvent)
            {
              if (fromCache)
              {
                Log2.info("ACME-EQ-SCENARIO", "Skip the cache event of " + type);
                return;
              }
              if (!((RadioUpdatedEvent)event).getSimIdentifier().equals(subscriptionResolver.getDefaultSubscription().getRaw()))
              {
                Log2.verbose("ACME-EQ-SCENARIO", "Event does'nt come from the data sim, skip it");
                return;
              }
            }
            // Set before pre-processing, under the same lock the timeout takes, so a timeout
            // firing afterwards does nothing.
            eventReceived = true;
            Log2.verbose("ACME-EQ-SCENARIO", "Receive a " + type);
            eventId = type;
            // Passes itself so that pre-processing can unregister this listener.
            checkPreProcessing(mode, time, index, filterList, screenTriggers, this);
          }
        }
      };
      eventBus.dispatchEvent(listener);
      // The delay is the longest trigger timeout; requestStop removes the posted runnable.
      Long timeout = maxTimeout(triggers);
      if (timeout != null) {
        eventTimeout = () -> onEventTimeout(mode, time, index);
        handler.postDelayed(eventTimeout, timeout.longValue());
      }
    }
    else
    {
      // No event is awaited, so there is no listener to unregister and null is passed.
      eventId = EQKpiEvents.RESERVED_ALARM_TBM;
      checkPreProcessing(mode, time, index, filterList, screenTriggers, null);
    }
  }
  
  public boolean finishCollection(EQKpiEventInterface event)
  {
    // Posting moves onCollectionFinished onto the handler's looper; the event argument is ignored
    // and the result is always false.
    handler.post(new Runnable()
    {
      public void run()
      {
        onCollectionFinished();
      }
    });
    return false;
  }
  
  protected abstract boolean checkLocation(String reason);
  
  public synchronized boolean requestStop(String reason)
  {
    // Only SSM mode marks the scenario finished here; in every mode the listener and the pending
    // timeout are removed, and the subclass's checkLocation supplies the result.
    if (currentMode == EQServiceMode.SSM) {
      finished = true;
    }
    KpiProvider listener = eventListener;
    if (listener != null) {
      eventBus.dispatchStopEvent(listener);
    }
    if (eventTimeout != null) {
      handler.removeCallbacks(eventTimeout);
    }
    return checkLocation(reason);
  }
  
  protected void reportBaseKpi(EQKpiBase kpi)
  {
    // A time of -1 is passed as is, and nothing is posted on this path.
    finish(kpi, -1L);
  }
  
  protected void reportKpi(EQKpiInterface kpi, boolean complete)
  {
    reportKpiAt(kpi, complete, -1L);
  }
  
  protected void reportKpiAt(EQKpiInterface kpi, boolean complete, long time)
  {
    if (isBatteryLogEnabled())
    {
      BatteryManager manager = batteryManager;
      String current;
      if (manager != null) {
        current = String.valueOf(manager.getIntProperty(2));
      } else {
        current = null;
      }
      Log2.verbose("BATTERY-CONSUMPTION", current + " microamperes");
    }
    // The cast assumes every KPI reported here is an EQKpiBase.
    if (kpi != null) {
      ((EQKpiBase)kpi).setEventId(eventId);
    }
    // Computed before completion; the complete path leaves posting to completeKpi, while the other
    // path posts here.
    boolean shouldSend = kpiChecker.shouldSend(kpi);
    boolean proceed;
    if (complete)
    {
      proceed = completeKpi((EQKpiBase)kpi);
    }
    else
    {
      if (shouldSend) {
        postResult(kpi);
      }
      proceed = true;
    }
    // ScoringKpi and ShooterKpi always reach finish; other KPIs reach it only when sendable, else
    // as null. For example, a web KPI with code 5 under an enabled checker is not sent, so finish
    // gets null.
    if (proceed) {
      if (!(kpi instanceof ScoringKpi))
      {
        if (!(kpi instanceof ShooterKpi))
        {
          EQKpiBase result = null;
          if (shouldSend) {
            result = (EQKpiBase)kpi;
          }
          finish(result, time);
        }
        else
        {
          finish((EQKpiBase)kpi, time);
        }
      }
      else {
        finish((EQKpiBase)kpi, time);
      }
    }
  }
  
  protected void requestKpi(EQKpiBase kpi)
  {
    // A null KPI is ignored and no request is queued.
    if (kpi != null)
    {
      Runnable onFinished = () -> onRequestFinished(kpi);
      GpsConfiguration bootParams = getScanConfig().getSettings();
      // Activity tracking follows the scan settings, and callbacks run on this scenario's looper.
      LocationRequest2 request = requestQueue.createRequest(null, 0, bootParams.isActivityEnabled(), looper, new LocationRequest2.Callback2()
      {
        @Override
        public void onActivityChanged(ActivityInformation activity)
        {
          super.onActivityChanged(activity);
          EQActivityKpiPart activityPart = kpi.getActivity();
          if (activityPart != null) {
            kpi.setActivity(activityKpiMapper.fillActivityPart(activityPart, activity));
          }
        }
        
        @Override
        public void onLocationChanged(LocationInformation previousLocation, LocationInformation location)
        {
          EQGpsKpiPart gpsPart = kpi.getGpsInfos();
          if (gpsPart != null) {
            kpi.setGpsInfos(gpsKpiFiller.fillGpsKpi(gpsPart, location));
          }
        }
        
        @Override
        public void onRequestFinished2(LocationRequest2 finishedRequest, LocationInformation location, ActivityInformation activity)
        {
          Log.v("ACME-EQ-SCENARIO", "onRequestFinished(" + finishedRequest + ", " + location + ", " + activity + ")");
          // When the first request's location and activity do not meet the settings, one extra
          // request is queued, and its completion calls onFinished whatever it returns.
          if (TaskUtils.isConditionMet(location, activity, bootParams))
          {
            onFinished.run();
          }
          else
          {
            Log.v("ACME-EQ-SCENARIO", "add extras duration");
            LocationRequest2 extraRequest = TaskUtils.requestLocation(requestQueue, bootParams, looper, new LocationRequest2.Callback2()
            {
              @Override
              public void onRequestFinished2(LocationRequest2 extraFinishedRequest, LocationInformation extraLocation, ActivityInformation extraActivity)
              {
                onFinished.run();
              }
            });
            // Replaces the original entry, so cancelRequest stops the extra request rather than
            // the finished one.
            pendingRequests.put(kpi, extraRequest);
            requestQueue.addRequest(extraRequest);
          }
        }
      });
      // Stored before being queued, so cancelRequest can find it as soon as it is active.
      pendingRequests.put(kpi, request);
      requestQueue.addRequest(request);
    }
  }
  
  protected boolean cancelRequest(EQKpiBase kpi)
  {
    // Stops the stored request when one exists; the map entry stays, and the result is true in
    // every case.
    LocationRequest2 request = pendingRequests.get(kpi);
    if (request != null) {
      request.stop();
    }
    return true;
  }
}
