package com.v3d.equalcore.internal.scenario;

import scheduling.RequestScheduler;
import engine.ConditionChecker;
import common.KpiEventListener;
import engine.EventManager;
import app.kpi3.ResultListener;
import app.kpi3.KpiBuilder;
import config.step.StepTriggerConfig;
import app.kpi3.KpiFilter;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.scenario.StepConfig;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.RadioUpdated;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;
import com.v3d.equalcore.internal.scenario.doctor.RejectedReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import core.ActivityKpiMerger;
import core.ConditionCheckerFactory;
import core.ConditionResult;
import core.DataSimProvider;
import core.DeviceStatus;
import core.EventBus;
import core.EventCollector;
import core.GpsKpiMerger;
import core.KpiEventMessage;
import core.LocationActivityRequester;
import core.MessageDispatcher;
import core.ModeRules;
import core.RejectionFactory;
import core.ScanResultListener;
import core.ScenarioContext;
import core.ScenarioContextFactory;
import locationrequest.ActivityLocationCall;
import logging.Logger;
import settings.SettingsProvider;

/**
 * Base class for the scenario step executors.
 */
public abstract class EQBaseStepExecutor implements EventCollector.ScanCallback, ScanResultListener
{

  /**
   * Logging tag
   */
  private static final String TAG = "ACME-EQ-SCENARIO";
  private static final List screenEvents = new ArrayList<EQKpiEvents>()
  {
    {
      add(EQKpiEvents.SCREEN_ON);
      add(EQKpiEvents.SCREEN_OFF);
    }
  };
  protected static final GpsKpiMerger gpsKpiMerger = new GpsKpiMerger();
  protected static final ActivityKpiMerger activityKpiUpdater = new ActivityKpiMerger();

  public abstract EQKpiBase buildKpi(EQServiceMode mode, long startTime, int stepIndex, String strReason);
  public abstract EQKpiBase buildKpiWithReason(EQServiceMode mode, long startTime, int stepIndex, String strReason);
  protected abstract boolean doStop(String msg);
  protected abstract void doRunTest(EQServiceMode mode, long startTime, int stepIndex);
  protected abstract ArrayList getTriggers();

  protected final DataSimProvider dataSimProvider;
  protected final ConditionCheckerFactory conditionChecker;
  private final ModeRules modeRules;
  private final RejectionFactory rejectionFactory;
  protected final KpiBuilder kpiBuilder;
  protected final KpiFilter kpiFilter;
  protected final Handler mainHandler;
  protected final RequestScheduler requestScheduler;

  protected final Looper looper;
  protected final EventBus eventBus;
  protected final EventManager eventManager;
  protected final StepConfig stepConfig;
  private final Context context;
  private final List filters;

  /** The step result listener. */
  private ResultListener resultListener;

  /** Kpi active listener */
  private KpiEventListener activeListener;

  /** Pending trigger timeout */
  private Runnable timeoutRunnable;

  /**
   * Stays null until an event is received or start() takes the no-trigger branch.
   */
  protected EQKpiEvents eventId = null;

  protected final Map<EQKpiBase, ActivityLocationCall> pendingKpis = new HashMap<>();

  /** The test service mode*/
  private EQServiceMode serviceMode;

  /** The start time in ms*/
  private long startTime;

  /** The index of the step */
  private int stepIndex;
  BatteryManager batteryManager;
  //Whether an event or the timeout has already been handled.
  private boolean eventReceived = false;
  /**
   * Set by finishStep on every call and by stop() in SSM. Once set, later checks reject with
   * CANCELED and no further step result is reported.
   */
  private boolean stopped = false;

  public EQBaseStepExecutor(Context context, StepConfig stepConfig, KpiFilter kpiFilter, EventBus messageHandler, EventManager eventManager, SettingsProvider settingsProvider, List filters, Looper looper)
  {
    this.context = context;
    this.stepConfig = stepConfig;
    this.eventBus = messageHandler;
    this.eventManager = eventManager;
    this.filters = filters;
    this.looper = looper;
    dataSimProvider = new DataSimProvider(context, settingsProvider);
    conditionChecker = new ConditionCheckerFactory();
    modeRules = new ModeRules();
    rejectionFactory = new RejectionFactory();
    kpiBuilder = new KpiBuilder(stepConfig);
    this.kpiFilter = kpiFilter;
    this.mainHandler = new Handler(looper);
    requestScheduler = eventManager.getLocationManager().getRequestScheduler();
    // May be null; the battery logs then print "null" instead of a value.
    batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
  }

  public Context getContext()
  {
    return context;
  }

  public void start(final EQServiceMode mode, ResultListener resultListener, final long startTime, final int stepIndex)
  {
    if (isBatteryLogEnabled())
    {
      Logger.info("BATTERY-CONSUMPTION", (batteryManager != null ? String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)) : null) + " microamperes");
    }
    this.serviceMode = mode;
    this.resultListener = resultListener;
    this.startTime = startTime;
    this.stepIndex = stepIndex;

    // These are copies, so the removals in extractEventTriggers never touch stepConfig's own
    // lists.
    final List<StepTriggerConfig> triggers = new ArrayList<>(stepConfig.getTriggers());
    // This shadows the filters field: the step config's filters drive the preconditions, while the
    // constructor's filters drive the test checker.
    final List filters = new ArrayList<>(stepConfig.getFilters());
    // This removes SCREEN_ON and SCREEN_OFF triggers from the triggers copy. Those triggers go to
    // the precondition checker and are never waited on. If every trigger is a screen event,
    // triggers ends up empty and the step takes the no-wait branch.
    final List<StepTriggerConfig> events = extractEventTriggers(triggers);


    // OCM never waits for trigger events, even when the step config has some.
    if (mode != EQServiceMode.OCM && triggers.size() > 0)
    {
      Logger.debug(TAG, "Test should wait event " + triggers);

      this.activeListener = new KpiEventListener()
      {
        @Override
        public HashSet getListenedEvents()
        {
          HashSet<EQKpiEvents> hashSet = new HashSet<>(4);
          for (StepTriggerConfig trigger : triggers)
          {
            hashSet.add(trigger.getEvent());
          }
          return hashSet;
        }

        @Override
        public void onKpiEvent(EQKpiEvents eventType, long eventTime, boolean cache, EQKpiEventInterface eqKpiEventInterface, EQSnapshotKpi snapshotKpi)
        {
          // The listener and the timeout runnable both lock eventManager, so exactly one of them
          // flips eventReceived; whichever comes first wins, and the other becomes a no-op.
          synchronized (eventManager)
          {
            if (!eventReceived)
            {
              //Skip cached radio events and those not coming from the data sim
              if (eqKpiEventInterface instanceof RadioUpdated)
              {
                // A cached radio event returns without setting eventReceived, so the listener
                // keeps waiting for a live one.
                if (cache)
                {
                  Logger.warn(TAG, "Skip the cache event of " + eventType);
                  return;
                }
                // When there is no data sim, the event's sim is compared with SimIdentifier.empty
                // instead.
                if (!((RadioUpdated) eqKpiEventInterface).getSimIdentifier().equals(dataSimProvider.getDataSim().orElse(SimIdentifier.empty)))
                {
                Logger.info(TAG,"Event does'nt come from the data sim, skip it");
                return;
                }
              }
              eventReceived = true;
              Logger.info(TAG, "Receive a " + eventType);
              eventId = eventType;
              checkPreconditions(mode, startTime, stepIndex, filters, events, this);
            }
          }
        }

        @Override
        public String getIdentifier()
        {
          return "BASE-STEP";
        }
      };
      eventManager.registerListener(activeListener);
      // This is never null here, because triggers is non-empty in this branch.
      Long maxTimeOut = getMaxTimeout(triggers);

      // Catch the timeout
      if (maxTimeOut != null)
      {
        // The delayed runnable is never cancelled when an event arrives. The eventReceived check
        // is what stops it from rejecting the step a second time.
        timeoutRunnable = new Runnable()
        {
          @Override
          public void run()
          {
            synchronized (eventManager)
            {
              // If no event is received during the timeout. will cancel the KPI
              if (!eventReceived)
              {
                // On this path eventId is still null, so the rejected KPI is stamped with a null
                // event id.
                Logger.warn(TAG, "Timeout to receive event has expired. Will cancel the KPI.");
                eventReceived = true;
                unregisterListener(activeListener);

                ScenarioContext context = createScenarioContext();
                String rejectionReason = rejectionFactory.buildReason(ConditionResult.rejected(RejectedReason.NO_EVENT_RECEIVED), context);
                EQKpiBase kpi = buildKpiWithReason(mode, startTime, stepIndex, rejectionReason);
                sendKpiResult(kpi, false, System.currentTimeMillis());
              }
            }
          }
        };
        mainHandler.postDelayed(timeoutRunnable, maxTimeOut);
      }
    }
    // No event to wait for
    else
    {
      // With no trigger to wait for, the KPI is stamped with RESERVED_ALARM_TBM. A null listener
      // is passed, so there is nothing to unregister.
      eventId = EQKpiEvents.RESERVED_ALARM_TBM;
      checkPreconditions(mode, startTime, stepIndex, filters, events, null);
    }
  }

  /**
   * Returns the longest trigger timeout in milliseconds, for example 30 SECONDS and 2 MINUTES give
   * 120000. It returns null only for an empty list.
   */
  private Long getMaxTimeout(List<StepTriggerConfig> triggers)
  {
    if (triggers.size() > 0)
    {
      long result = 0L;
      for (StepTriggerConfig stepTriggerConfig : triggers)
      {
        result = Math.max(result, stepTriggerConfig.getTimeUnit().toMillis(stepTriggerConfig.getTimeout()));
      }
      return result;
    }
    return null;
  }

  /**
   * When called from the listener, the eventManager lock is already held, and this also takes the
   * executor's monitor.
   */
  private synchronized void checkPreconditions(EQServiceMode mode, long startTime, int stepIndex, List filters, List<StepTriggerConfig> events, KpiEventListener listener)
  {
    logBattery();

    final ScenarioContext scenarioContext = createScenarioContext();
    ConditionChecker conditionChecker = this.conditionChecker.createPreconditionChecker(this, filters, events);
    final ConditionResult result;
    // A stopped executor is rejected as CANCELED without running the checker.
    if (stopped)
    {
      result = ConditionResult.rejected(RejectedReason.CANCELED);
    }
    else
    {
      result = conditionChecker.check(scenarioContext);
    }
    if (result.isAccepted())
    {
      unregisterListener(listener);
      // The default reports a scan failure, and onScanFailed still continues to IP collection and
      // then to checkAndRunTest. Subclasses that scan must end in onScanSuccess or onScanFailed to
      // continue.
      onNotOverridden(scenarioContext, this);

    }
    else
    {
      Logger.info(TAG, "Pre processing requirements are not met : " + result.getReason());
      unregisterListener(listener);
      final String rejectionReason = rejectionFactory.buildReason(result, scenarioContext);
      final EQKpiBase kpiWithReason = buildKpiWithReason(mode, startTime, stepIndex, rejectionReason);
      sendKpiResult(kpiWithReason, false, System.currentTimeMillis());
    }
  }

  private synchronized void checkAndRunTest(final EQServiceMode mode, final long startTime, final int stepIndex, ScenarioContext scenarioContext)
  {
    Logger.info(TAG, "runTest()");
    logBattery();

    final ConditionChecker conditionChecker = this.conditionChecker.createTestChecker(getTriggers(), mode, getStepConfig(), filters);

    ConditionResult result;
    if (stopped)
    {
      result = ConditionResult.rejected(RejectedReason.CANCELED);
    }
    else
    {
      result = conditionChecker.check(scenarioContext);
    }
    if (result.isAccepted())
    {
      Logger.info(TAG, "conditions met, start the test()");
      doRunTest(mode, startTime, stepIndex);
    }
    else
    {
      int priority = modeRules.forMode(mode).getPriority(result.getReason());
      Logger.debug(TAG, "Won't start step for reason : " + result.getReason());
      String rejectionReason = rejectionFactory.buildReason(result, scenarioContext);

      EQKpiBase kpi;
      // Only a priority of exactly 5 from the mode rules builds the KPI through
      // buildKpiWithReason; any other priority uses buildKpi.
      if (priority == 5)
      {
        kpi = buildKpiWithReason(mode, startTime, stepIndex, rejectionReason);
      }
      else
      {
        kpi = buildKpi(mode, startTime, stepIndex, rejectionReason);
      }
      sendKpiResult(kpi, false, System.currentTimeMillis());
    }
  }

  @Override
  public boolean onCollected(Object o)
  {
    // Any object that is not an EQKpiEventInterface throws ClassCastException here.
    return onEventReceived((EQKpiEventInterface) o);
  }

  @Override
  public void onScanSuccess()
  {
    Logger.info(TAG, getClass().getName() + " onScanSuccess");
    // Success and failure continue the same way; a failed scan does not abort the step.
    collectIpBeforeTest();
  }
  @Override
  public void onScanFailed(String error)
  {
    Logger.info(TAG, getClass().getName() + ", onScanFailed for reason : " + error);
    collectIpBeforeTest();
  }

  /**
   * Notifies the result listener that the step is ready.
   */
  protected void onStepReady()
  {
    Logger.debug(TAG, "onScenarioStepReady()");
    if (resultListener != null)
    {
      resultListener.onStepReady();
    }
  }

  /**
   * if a public ip is found, run the test
   */
  public boolean onEventReceived(EQKpiEventInterface eqKpiEventInterface)
  {
    // The test check runs as a posted task on the looper thread, using the mode, start time and
    // index saved by start().
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        Logger.info(TAG, "onCollection finished");

        final ScenarioContext context = createScenarioContext();
        checkAndRunTest(serviceMode, startTime, stepIndex, context);
      }
    });
    return false;
  }

  private void onRequestFinished2(EQKpiBase eqKpiBase)
  {
    final boolean shouldSendKpi = kpiFilter.shouldSend(eqKpiBase);
    Logger.info(TAG, "onRequestFinishedRunnable, shouldSendKPI = " + shouldSendKpi);
    if (shouldSendKpi)
    {
      sendResult(eqKpiBase);
    }
    // A KPI rejected by the filter finishes the step with null instead of the KPI.
    finishStep(!shouldSendKpi ? null : eqKpiBase, System.currentTimeMillis());
  }

  private void unregisterListener(KpiEventListener listener)
  {
    Logger.info(TAG, "unregisterEventListener()");
    if (listener != null)
    {
      eventManager.unregisterListener(listener);
    }
  }

  private List<StepTriggerConfig> extractEventTriggers(List<StepTriggerConfig> triggers)
  {
    List<StepTriggerConfig> result = new ArrayList<>();
    // This mutates the list it receives; start() relies on that to leave only the non-screen
    // triggers behind.
    for (Iterator<StepTriggerConfig> iterator = triggers.iterator(); iterator.hasNext(); )
    {
      StepTriggerConfig trigger = iterator.next();
      if (screenEvents.contains(trigger.getEvent()))
      {
        result.add(trigger);
        iterator.remove();
      }
    }
    return result;
  }

  private void sendResult(EQKpiInterface kpi)
  {
    if (kpi != null)
    {
      Bundle bundle = new Bundle();
      // The "isResult" flag marks this message as a final step result.
      bundle.putSerializable("isResult", Boolean.TRUE);
      MessageDispatcher.dispatch(new KpiEventMessage(kpi, bundle), eventBus);
    }
  }

  /**
   * Collects the public ip before running the step.
   */

  private void collectIpBeforeTest()
  {
    Logger.info(TAG, "collectIpBeforeRunningTest()");
    // After the step is stopped, no IP collection starts and the test is never checked.
    if (!stopped)
    {
      eventManager.collect(EQKpiEvents.IP_PUBLIC_CHANGED, this);
    }
  }

  /**
   * Will create a fresh context for the current step
   *
   * @return context to be used
   */
  private ScenarioContext createScenarioContext()
  {
    DeviceStatus deviceStatus = eventBus.getDeviceStatus();
    return new ScenarioContextFactory().create(eventManager, deviceStatus);
  }

  /**
   * Called once the preconditions are met. The default implementation reports a failure to the given listener.
   *
   * @param context       the context of the step. Contains information like the status of the device.
   * @param resultHandler the listener to report to
   */
  protected void onNotOverridden(ScenarioContext context, ScanResultListener resultHandler)
  {
    resultHandler.onScanFailed("Not overridden by step executor : " + getClass().getName());
  }

  /**
   * Finish the current step with the associated kpi.
   *
   * @param kpi kpi to be transfered or null
   * @param timestamp timestamp corresponding to the end of step
   */
  protected synchronized void finishStep(EQKpiBase kpi, long timestamp)
  {
    logBattery();
    if (isBatteryLogEnabled())
    {
      Logger.info("BATTERY-CONSUMPTION", " Capacity : " + (batteryManager != null ? String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)) : null) + "microamperes");
      Logger.info("BATTERY-CONSUMPTION", " Average : " + (batteryManager != null ? String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)) : null) + "microamperes");
    }
    // onStepFinished is delivered at most once, because stopped is set on the first call. If
    // stop() already set stopped, the listener is never told.
    if (resultListener != null && !stopped)
    {
      resultListener.onStepFinished(kpi, timestamp);
    }
    this.stopped = true;
  }

  protected void finishStepWithoutTime(EQKpiBase kpi)
  {
    // -1 stands for "no end time" in the timestamp passed to the listener.
    finishStep(kpi, -1L);
  }

  public void onKpiReceived(EQKpiInterface eqKpiInterface)
  {
    //Nothing to do here, will be done in the step
  }

  protected void sendKpi(EQKpiInterface eqKpiInterface, boolean checkEvents)
  {
    sendKpiResult(eqKpiInterface, checkEvents, -1);
  }

  protected void sendKpiResult(EQKpiInterface eqKpiInterface, boolean checkEvents, long timestamp)
  {
    logBattery();

    // Given processKpi as written, kpiProcessed stays true unless a subclass's stopKpiPart returns
    // false, in which case the step is not finished here.
    boolean kpiProcessed = true;
    // A KPI that is not an EQKpiBase throws ClassCastException.
    EQKpiBase kpiBase = (EQKpiBase) eqKpiInterface;
    if (kpiBase != null)
    {
      kpiBase.setEventId(eventId);
    }
    boolean shouldSendKpi = kpiFilter.shouldSend(eqKpiInterface);
    if (checkEvents)
    {
      kpiProcessed = processKpi(kpiBase);
    }
    else
    {
      if (shouldSendKpi)
      {
        sendResult(kpiBase);
      }
    }
    if (kpiProcessed)
    {
      // Scoring and shooter KPIs reach finishStep even when the filter rejects them; other
      // rejected KPIs finish the step with null.
      if((kpiBase instanceof ScoringKpi) || (kpiBase instanceof ShooterKpi))
      {
        finishStep(kpiBase, timestamp);
      }
      else
      {
        finishStep(shouldSendKpi ? kpiBase : null, timestamp);
      }
    }
  }

  /**
   * For an SSM kpi, stops its pending location and activity request. Otherwise releases its gps and activity parts
   * and sends it if allowed.
   *
   * @param kpiBase
   *      the kpi to be validated
   * @return true if the step can be finished
   */
  private boolean processKpi(EQKpiBase kpiBase)
  {
    if (kpiBase != null)
    {
      // For SSM the KPI is only detached from its pending request, and it is not sent here.
      if(kpiBase.getMode() == EQServiceMode.SSM)
      {
       return stopKpiPart(kpiBase);
      }
      else
      {
        // In other modes the gps and activity parts are released before the filter decides whether
        // to send.
        eventManager.completeKpiPart(kpiBase.getGpsInfos());
        eventManager.completeKpiPart(kpiBase.getActivity());

        //Check if user wants to send the result and send it
        if(kpiFilter.shouldSend(kpiBase))
        {
          sendResult(kpiBase);
        }
      }
    }

    return true;
  }

  /**
   * Forwards the progress of the step to the result listener.
   * @param progress the progress, negative values are sent as 0
   * @param total the total value
   * @param rawData the raw data of the step
   */
  protected void reportProgress(int progress, int total, EQRawDataBase rawData)
  {
    logBattery();
    if (resultListener != null)
    {
      resultListener.onProgress(progress < 0 ? 0 : progress, total, rawData);
    }
  }

  /**
   * Forwards an updated step config to the result listener.
   * @param stepNumber the number of the step
   * @param stepConfig the config to be updated
   */
  protected void updateConfig(int stepNumber, StepConfig stepConfig)
  {
    // Throws NullPointerException if called before start() has set the listener.
    resultListener.updateConfig(stepNumber, stepConfig);
  }

  /**
   * Asks the result listener whether the step has access to the given permission.
   * @param step the step number
   * @param permission the permission to be checked
   * @return the answer of the result listener
   */
  protected boolean checkState(int step, String permission)
  {
    // Throws NullPointerException if called before start() has set the listener.
    return resultListener.hasPermission(step, permission);
  }

  /**
   * Stop the collection of the kpi and finish the current step
   * @param msg the message to be logged when stopping the current step
   * @return the result of {@link #doStop(String)}
   */
  public synchronized boolean stop(String msg)
  {
    // Only SSM marks the executor as stopped here; in other modes stopped is set when finishStep
    // runs.
    if (serviceMode == EQServiceMode.SSM)
    {
      stopped = true;
    }
    if (activeListener != null)
    {
      eventManager.unregisterListener(activeListener);
    }
    if (timeoutRunnable != null)
    {
      mainHandler.removeCallbacks(timeoutRunnable);
    }
    return doStop(msg);
  }

  /**
   * Stops the pending location and activity request of the given kpi.
   *
   * @param kpiBase the current kpi
   * @return true if the step can be finished
   */
  protected boolean stopKpiPart(EQKpiBase kpiBase)
  {
    // Only KPIs passed to collectLocationAndActivity have an entry; for any other KPI nothing is
    // stopped.
    ActivityLocationCall activityLocationCall = pendingKpis.get(kpiBase);
    if(activityLocationCall != null)
    {
      activityLocationCall.stop();
    }
    return true;
  }

  /**
   * @param eqQavService the mode to be checked.
   * @return null by default.
   */
  protected String[] getRequiredProperties( EQServiceMode eqQavService)
  {
    return null;
  }

  private boolean isBatteryLogEnabled()
  {
    // Always true, so every battery log line is written.
    return true;
  }

  private void logBattery() {
    if (isBatteryLogEnabled())
    {
      Logger.info("BATTERY-CONSUMPTION", (batteryManager != null ? String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)) : null) + " microamperes");
    }
  }

  /**
   * Will save the location and activity events for the current kpi. Once all pending events are cleared, the step will be finished.
   * @param baseKpi
   *            the kpi to be populated
   */
  protected void collectLocationAndActivity(EQKpiBase baseKpi)
  {
    if (baseKpi != null)
    {
      // The main request and the extra request share this callback, so the KPI is filtered, sent
      // and finished through one path.
      Runnable callback = () -> onRequestFinished2(baseKpi);

      // On request finished try to collect kpi from gps and activity requests.
      GpsConfiguration configuration = getStepConfig().getGps();
      ActivityLocationCall activityLocationCall = requestScheduler.createRequest(
              null,
              0,
              configuration.isActivityEnabled(),
              looper,
              new ActivityLocationCall.ActivityLocationCallback()
              {
                @Override
                public void onActivityUpdated(ActivityInformation activityInformation)
                {
                  super.onActivityUpdated(activityInformation);
                  // A KPI without an activity part or gps part is left unchanged by the updates.
                  EQActivityKpiPart eqActivityKpiPart = baseKpi.getActivity();
                  if(eqActivityKpiPart != null)
                  {
                    final EQActivityKpiPart updatedActivityKpiPart = activityKpiUpdater.merge(eqActivityKpiPart, activityInformation);
                    baseKpi.setActivity(updatedActivityKpiPart);
                  }
                }

                @Override
                public void onLocationUpdated(LocationInformation oldLocationInfo, LocationInformation locationInfo)
                {
                  EQGpsKpiPart gpsKpiPart = baseKpi.getGpsInfos();
                  if(gpsKpiPart != null)
                  {
                    final EQGpsKpiPart updatedGpsKpi = gpsKpiMerger.merge(gpsKpiPart, locationInfo);
                    baseKpi.setGpsInfos(updatedGpsKpi);
                  }
                }

                @Override
                public void onRequestFinished(ActivityLocationCall request, LocationInformation locationInfo, ActivityInformation activityInformation)
                {
                  Log.v(TAG, "onRequestFinished(" + request + ", " + locationInfo + ", " + activityInformation + ")");
                  // When the result is not acceptable, an extra request is scheduled, and the step
                  // finishes when that one ends, whatever its result.
                  final boolean acceptResult = LocationActivityRequester.isAcceptable(locationInfo, activityInformation, configuration);
                  if(acceptResult)
                  {
                    callback.run();
                  }
                  else
                  {
                    // we want to addd the KPI on "extras" queue
                      Log.v(TAG, "add extras duration");
                      ActivityLocationCall activityLocationCall = LocationActivityRequester.createExtraRequest(
                            requestScheduler,
                            configuration,
                            looper,
                            new ActivityLocationCall.ActivityLocationCallback()
                            {
                              @Override
                              public void onRequestFinished(ActivityLocationCall request, LocationInformation locationInfo, ActivityInformation activityInformation)
                              {
                                callback.run();
                              }
                            }
                      );
                      pendingKpis.put(baseKpi, activityLocationCall);
                      requestScheduler.schedule(activityLocationCall);
                  }
                }
              }
      );
      // The request is recorded before it is scheduled so stopKpiPart can find it, and so is the
      // extra one.
      pendingKpis.put(baseKpi, activityLocationCall);
      requestScheduler.schedule(activityLocationCall);
    }
  }
  public StepConfig getStepConfig()
  {
    return stepConfig;
  }
}
