/*
 * Runs a configured list of test steps for one or more iterations on a dedicated thread, saving
 * its position (step index, iteration, session id, resume timestamp, retry count) to storage so a
 * later start resumes where it stopped. start() builds a MainLoop thread, which reads the saved
 * record and either asks the ScenarioScheduler for a later wake-up or walks the steps through
 * manageStep and manageIteration. Each step is posted to a StepHandler on the given looper, which
 * builds the step's executor and advances the loop from its completion listener. Stop requests and
 * the duration timer only change the shared volatile status and stop the current executor; the
 * loop reacts the next time it decides what to run. Outcomes reach the ScenarioCallback, and a
 * completed survey is attached to the session when the scenario ends.
 */
package com.v3d.equalcore.internal.scenario;

import scheduling.RequestScheduler;
import locationrequest.ActivityLocationCall;
import scenario.ScenarioConfig;
import engine.EventManager;
import app.kpi3.Listener;
import app.kpi3.PauseStepExecutor;
import app.kpi3.StepListener;
import app.kpi3.KpiFilter;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.configuration.model.scenario.StepConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.equalcore.internal.enums.EQServiceFactory;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.survey.service.EQSurveyImpl;
import com.v3d.equalcore.internal.survey.service.EQSurveyImplManager;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;
import core.ActivityKpiMerger;
import core.AdaptiveTimer;
import core.GpsKpiMerger;
import core.KpiHelper;
import core.LocationActivityRequester;
import core.RetryConfig;
import core.SafeHandler;
import core.ScenarioCallback;
import core.ScenarioRecord;
import core.ScenarioScheduler;
import core.ScenarioStorage;
import core.StepExecutorFactory;
import core.Strings;
import settings.SettingsProvider;

public class Scenario
{
  /**
   * Counts the steps that are not pauses, for the progress total; for [Web, Pause, Ping] it
   * returns 2.
   */
  private int countNonPauseSteps(ArrayList<StepConfig> paramArrayList)
  {
    Iterator<StepConfig> localIterator = paramArrayList.iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      StepConfig localStepConfig = localIterator.next();
      if (!(localStepConfig instanceof PauseStepConfig)) {
        i += 1;
      }
    }
    return i;
  }
  
  /**
   * Returns how many non-pause steps come before the given index, clamped to the total when the
   * index is past the end; for index 2 in [Web, Pause, Ping] it returns 1, and a negative index
   * gives 0.
   */
  private int countStepsBefore(int paramInt, ArrayList<StepConfig> paramArrayList)
  {
    if (paramInt > paramArrayList.size()) {
      return countNonPauseSteps(paramArrayList);
    }
    int i = 0;
    int j = 0;
    while (i < paramInt)
    {
      StepConfig localStepConfig = (StepConfig)paramArrayList.get(i);
      if (!(localStepConfig instanceof PauseStepConfig)) {
        j += 1;
      }
      i += 1;
    }
    return j;
  }
  
  /**
   * Persists the current step and iteration with the given resume timestamp and the loop's current
   * retry count; requires mainLoop to exist.
   */
  private boolean saveAt(long paramLong)
  {
    return saveAtStep(paramLong, mainLoop.retryCount);
  }
  
  /**
   * Same as saveAt, but with an explicit retry count, so a retry can store the incremented count.
   */
  private boolean saveAtStep(long paramLong, int paramInt)
  {
    return saveScenarioInformation(scenarioConfig.getId(), mainLoop.stepIndex, mainLoop.iteration, mainLoop.sessionId, paramLong, paramInt);
  }
  
  /**
   * All persisted progress goes through here; the record is keyed by the scenario id and read back
   * by MainLoop.run on the next start.
   */
  private boolean saveScenarioInformation(int paramInt1, int paramInt2, int paramInt3, long paramLong1, long paramLong2, int paramInt4)
  {
    Logger.d("V3D-EQ-SCENARIO", "saveScenarioInformation(" + paramInt1 + ", " + paramInt2 + ", " + paramInt3 + ", " + paramLong1 + ", " + paramLong2 + ", " + paramInt4 + ")");
    return storage.save(new ScenarioRecord(paramInt1, paramInt2, paramInt3, paramLong1, paramLong2, paramInt4));
  }
  
  /**
   * Returns null when there is no survey manager or survey config, or when the manager throws a
   * technical exception.
   */
  private EQSurveyImpl createSurvey()
  {
    try
    {
      if ((surveyManager != null) && (scenarioConfig.getSurveyConfig() != null)) {
        return surveyManager.getSurvey(EQService.CHAINED_TEST, EQServiceMode.OCM, scenarioConfig.getSurveyConfig().getCampaignId(), "OCM");
      }
    }
    catch (EQTechnicalException localEQTechnicalException)
    {
      Logger.e("V3D-EQ-SCENARIO", "can't get survey on survey manager");
    }
    return null;
  }
  
  /**
   * Attaches the survey only if a completion was reported earlier, then cancels the duration timer
   * so it cannot fire after the end.
   */
  private void fireAbortedCallback() {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioAbortedCallback()");
    updateSurvey(survey, false);
    if (timer != null) {
      timer.cancel();
    }
    if (callback != null) {
      callback.onAborted();
    }
  }
  
  private void fireIterationCompleteCallback(int paramInt) {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioIterationCompleteCallback(" + paramInt + ")");
    if (callback != null) {
      callback.onIterationComplete(paramInt);
    }
  }
  
  private void fireIterationStartCallback(int paramInt) {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioIterationStartCallback(" + paramInt + ")");
    if (callback != null) {
      callback.onIterationStart(paramInt);
    }
  }
  
  /**
   * Only logs; the scheduler call made before it already arranges the wake-up.
   */
  private void firePauseCallback() {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioPauseCallback()");
  }
  
  private void fireSessionTimeReachCallback() {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioSessionTimeReachCallback()");
    updateSurvey(survey, false);
    if (timer != null) {
      timer.cancel();
    }
    if (callback != null) {
      callback.onSessionTimeReached();
    }
  }
  
  /**
   * Marks the scenario as time-reached; the loop fires the session-time callback when it next
   * enters manageStep or manageIteration, after the stopped executor completes.
   */
  private void stopOnDurationReached(String paramString) {
    Logger.d("V3D-EQ-SCENARIO", "stop(" + scenarioConfig.getId() + ")");
    status = EQScenarioStatus.TIMEREACH;
    if (currentExecutor != null) {
      currentExecutor.stop(paramString);
    }
  }
  
  /**
   * Marks the scenario as aborted; the abort callback fires the next time the loop enters
   * manageStep or manageIteration.
   */
  private void stopScenario(String paramString) {
    Logger.d("V3D-EQ-SCENARIO", "stopScenario(" + scenarioConfig.getId() + ")");
    status = EQScenarioStatus.ABORTED;
    if (currentExecutor != null) {
      currentExecutor.stop(paramString);
    }
  }
  
  /**
   * Collects the distinct service names of every step that has a service and stores them on the
   * survey as one comma-separated string; returns false when there is no survey or manager, or
   * when any lookup throws.
   */
  private boolean attachServices(EQSurveyImpl paramEQSurveyImpl)
  {
    if ((paramEQSurveyImpl != null) && (surveyManager != null)) {
      try
      {
        HashSet localHashSet = new HashSet();
        Iterator localIterator = scenarioConfig.getSteps().iterator();
        while (localIterator.hasNext())
        {
          StepConfig localStepConfig = (StepConfig)localIterator.next();
          if (localStepConfig.getService() != null) {
            localHashSet.add(EQServiceFactory.get(localStepConfig.getService()).getServiceName());
          }
        }
        surveyManager.setSurveyServices(paramEQSurveyImpl, Strings.join(",", (String[])localHashSet.toArray(new String[localHashSet.size()])));
        return true;
      }
      catch (Exception localException)
      {
        return false;
      }
    }
    return false;
  }
  
  /**
   * Runs once the last iteration finishes; like the abort path it attaches a pending survey and
   * cancels the duration timer.
   */
  private void fireCompleteCallback()
  {
    Logger.d("V3D-EQ-SCENARIO", "fireScenarioCompleteCallback()");
    updateSurvey(survey, false);
    if (timer != null) {
      timer.cancel();
    }
    if (callback != null) {
      callback.onComplete();
    }
  }
  
  /**
   * Thread that drives the steps; it holds the position that is saved and restored, while the
   * StepHandler it owns runs each step on the looper.
   */
  public class MainLoop
    extends Thread
  {
    private final boolean adaptiveTiming;
    private final StepHandler handler;
    private ScenarioCallback callback;
    /**
     * Iteration, step index and retry count are overwritten from storage in run(), so these
     * initial values only matter until then.
     */
    private int iteration = 1;
    private final RequestScheduler locationSource;
    private EQServiceMode serviceMode;
    private int stepIndex = 0;
    /**
     * Time the last step was posted; the adaptive pause arithmetic in startStep and StepHandler
     * measures elapsed time from here.
     */
    private long stepStartTime = System.currentTimeMillis();
    private int retryCount;
    /**
     * Length reported by the last completed pause executor in adaptive mode, added to the next
     * pause's remaining time.
     */
    private long pauseOffset;
    private long sessionId = -1L;
    private int scenarioId = 0;
    
    public MainLoop(Context paramContext, boolean paramBoolean)
    {
      locationSource = eventSink.getLocationRequester().getScheduler();
      handler = new Scenario.StepHandler(paramContext, this, Scenario.this, looper);
      adaptiveTiming = paramBoolean;
    }
    
    /**
     * Forwards progress with the step's position among non-pause steps and their total, so pauses
     * never count in the progress shown.
     */
    void fireStepProgress(EQBaseStepExecutor paramEQBaseStepExecutor, int paramInt1, int paramInt2, int paramInt3, int paramInt4, EQKpiInterface paramEQKpiInterface) {
      Logger.d("V3D-EQ-SCENARIO", "onScenarioStepProgress()");
      if (callback != null) {
        callback.onStepProgress(paramInt1, paramInt2, paramEQBaseStepExecutor, paramInt3, paramInt4, paramEQKpiInterface, Scenario.this.countStepsBefore(paramInt2, scenarioConfig.getSteps()), Scenario.this.countNonPauseSteps(scenarioConfig.getSteps()));
      }
    }
    
    void fireStepComplete(EQBaseStepExecutor paramEQBaseStepExecutor, int paramInt1, int paramInt2, EQKpiInterface paramEQKpiInterface) {
      Logger.d("V3D-EQ-SCENARIO", "onScenarioStepComplete event at : " + System.currentTimeMillis());
      if (callback != null) {
        callback.onStepComplete(paramInt1, paramInt2, paramEQBaseStepExecutor, paramEQKpiInterface);
      }
    }
    
    void fireStepReady(int paramInt1, int paramInt2, EQBaseStepExecutor paramEQBaseStepExecutor) {
      Logger.d("V3D-EQ-SCENARIO", "onScenarioStepReady()");
      if (callback != null) {
        callback.onStepReady(paramInt1, paramInt2, paramEQBaseStepExecutor);
      }
    }
    
    /**
     * Without a callback a stop request is always refused.
     */
    public boolean requestStop(int paramInt, String paramString) {
      return (callback != null) && callback.onRequestStop(paramInt, paramString);
    }
    
    /**
     * Either defers the whole run to the scheduler or starts at the restored step; in the deferred
     * case no step runs on this thread.
     */
    @Override
    public void run() {
      Logger.v("V3D-EQ-SCENARIO", "run()");
      fireStartedCallback();
      ScenarioRecord localScenarioRecord = storage.load(scenarioConfig.getId());
      sessionId = localScenarioRecord.getSessionId();
      iteration = localScenarioRecord.getIteration();
      stepIndex = localScenarioRecord.getStepIndex();
      retryCount = localScenarioRecord.getRetryCount();
      Logger.i("V3D-EQ-SCENARIO", "current iteration: " + iteration);
      Logger.i("V3D-EQ-SCENARIO", "current step: " + stepIndex);
      long l = localScenarioRecord.getTimestamp();
      // A record with scenario id -1 marks the first run of this scenario.
      boolean firstRun = localScenarioRecord.getScenarioId() == -1;
      boolean bool = adaptiveTimer.shouldDelayFirstStep(firstRun);
      // A saved timestamp still in the future means an earlier run scheduled a wake-up that has
      // not come yet, so the same time is saved again and rescheduled. A stored Long.MAX_VALUE,
      // written on completion, therefore never runs again.
      if (((l != -1L) && (l >= System.currentTimeMillis())) || (bool)) {
        if (bool) {
          // The adaptive first delay replaces the saved timestamp.
          l = System.currentTimeMillis() + adaptiveTimer.getFirstDelay(firstRun);
        }
        Logger.v("V3D-EQ-SCENARIO", "First delay");
        Scenario.this.saveAt(l);
        if (scheduler != null) {
          scheduler.schedule(null, createSchedule(l));
        }
      }
      else {
        startFirstStep();
      }
    }
    
    public EQServiceMode getServiceMode()
    {
      return serviceMode;
    }
    
    /**
     * Returns the Scenario's mode, which the step executors receive; this loop's own mode is used
     * for the retry decision.
     */
    EQServiceMode getOuterServiceMode()
    {
      return Scenario.this.serviceMode;
    }
    
    public long getSessionId()
    {
      return sessionId;
    }
    
    public boolean isAdaptive() {
      return adaptiveTiming;
    }
    
    public void stopScenario(String paramString) {
      Scenario.this.stopScenario(paramString);
    }
    
    public void setCallback(ScenarioCallback paramScenarioCallback) {
      callback = paramScenarioCallback;
    }
    
    // These reserved ids never replace the scenario id shown in the logs
    public void setScenarioId(int paramInt) {
      if ((paramInt != 11113) && (paramInt != 11111) && (paramInt != 11112)) {
        scenarioId = paramInt;
      }
    }
    
    public void setServiceMode(EQServiceMode paramEQServiceMode) {
      serviceMode = paramEQServiceMode;
    }
    
    public void updateStep(int paramInt, StepConfig paramStepConfig)
    {
      callback.onStepUpdated(paramInt, paramStepConfig);
    }
    
    EQBaseStepExecutor getCurrentExecutor() {
      return currentExecutor;
    }
    
    void setCurrentExecutor(EQBaseStepExecutor paramEQBaseStepExecutor) {
      currentExecutor = paramEQBaseStepExecutor;
    }
    
    /**
     * Builds a non-exact wake-up at the given time that also requires the scenario's network type.
     */
    private ScheduleCriteria createSchedule(long paramLong) {
      Logger.i("V3D-EQ-SCENARIO", "Chained test " + scenarioConfig.getId() + " step schedule at " + new Date(paramLong));
      ScheduleCriteria localScheduleCriteria = new ScheduleCriteria();
      localScheduleCriteria.setStartTimestamp(paramLong);
      localScheduleCriteria.setIsExactTimeRequired(false);
      localScheduleCriteria.setRequiredNetworkType(scenarioConfig.getRequiredNetworkType());
      return localScheduleCriteria;
    }
    
    /**
     * Waits after an iteration's location collection: the adaptive delay, computed from the last
     * GPS speed, minus the time the collection already took, clamped at 0. For a delay of 60000 ms
     * and 12000 ms spent, the next iteration is saved at step 0 and scheduled 48000 ms from now.
     */
    private void startAdaptiveTimer(long paramLong) {
      Logger.v("V3D-EQ-SCENARIO", "startAdaptiveTimerPauseStep");
      // With a finite iteration count already reached, manageIteration increments past the limit
      // and completes the scenario.
      if ((scenarioConfig.getIterations() > 0) && (iteration >= scenarioConfig.getIterations())) {
        manageIteration(-1L);
        return;
      }
      long l = adaptiveTimer.computeAdaptiveDelay(lastGpsSpeed);
      Logger.d("V3D-EQ-SCENARIO", "Calculated adaptive timer = " + l);
      Logger.d("V3D-EQ-SCENARIO", "Gps Collection delta = " + paramLong);
      paramLong = l - paramLong;
      if (paramLong < 0L) {
        paramLong = 0L;
      }
      Logger.v("V3D-EQ-SCENARIO", "adaptive timer with " + paramLong + " seconds, Last GPS speed:" + lastGpsSpeed);
      paramLong += System.currentTimeMillis();
      Scenario.this.saveScenarioInformation(scenarioConfig.getId(), 0, ++iteration, sessionId, paramLong, retryCount);
      if (scheduler != null) {
        scheduler.schedule(null, createSchedule(paramLong));
      }
    }
    
    /**
     * Chooses between deferring a step to the scheduler and running it now; paramLong is the time
     * already spent since the previous step ended, or -1 for the first step.
     */
    private void startStep(StepConfig paramStepConfig, long paramLong) {
      StepConfig localStepConfig = paramStepConfig;
      int j = scenarioConfig.getSteps().size();
      Logger.i("V3D-EQ-SCENARIO", "Start Current step: " + paramStepConfig + " ; " + stepIndex + "/" + j + " for scenario Id : " + scenarioId);
      
      long l = System.currentTimeMillis();
      boolean isPause = paramStepConfig instanceof PauseStepConfig;
      
      long i;
      // In SSM a pause first saves the next step with its end time, so a restart resumes after the
      // pause.
      if ((isPause) && (Scenario.this.serviceMode == EQServiceMode.SSM)) {
        i = adaptiveTimer.computePauseDelay((PauseStepConfig)paramStepConfig);
        
        saveScenarioInformation(scenarioConfig.getId(), stepIndex + 1, iteration, sessionId, i + l, retryCount);
        
        // Long pauses and a pause ending the iteration are rescheduled instead of run in place
        if ((i > 15000L) || (stepIndex + 1 >= j)) {
          if (scheduler != null) {
            scheduler.schedule(null, createSchedule(i + l));
          }
          Scenario.this.firePauseCallback();
          return;
        }
      }
      else if ((Scenario.this.serviceMode == EQServiceMode.SSM) && (!adaptiveTimer.isEnabled())) {
        i = l + adaptiveTimer.getDelay();
        
        Scenario.this.saveAt(i);
        if (scheduler != null) {
          scheduler.schedule(null, createSchedule(i));
        }
        return;
      }
      
      if (isPause) {
        PauseStepConfig localPauseStepConfig = (PauseStepConfig)paramStepConfig;
        // Adaptive pauses carry over the previous pause's offset minus the time since the last
        // step started; for 10 s, an offset of 2000 ms and 3000 ms elapsed, 9000 ms remain and the
        // step is rebuilt as 9 s.
        if (isAdaptive()) {
          i = pauseOffset - (l - stepStartTime);
          i += localPauseStepConfig.getDuration() * 1000;
          Logger.v("V3D-EQ-SCENARIO", localPauseStepConfig.getDuration() * 1000 + " + (" + pauseOffset + " - (" + l + " - " + stepStartTime + ")) = " + i);
          localStepConfig = new PauseStepConfig(Math.round((float)i / 1000.0F), paramStepConfig.getRoamingMode());
        }
        else {
          // Non-adaptive pauses subtract the time spent after the previous step, truncated to
          // whole seconds; 10 s minus 2500 ms gives 7 s, and the first step's -1 gives (10000 + 1)
          // / 1000 = 10.
          localStepConfig = new PauseStepConfig((int)((localPauseStepConfig.getDuration() * 1000 - paramLong) / 1000L), paramStepConfig.getRoamingMode());
        }
      }
      
      // Must be set before posting, since the handler measures its queue delay from this time.
      stepStartTime = l;
      
      Logger.i("V3D-EQ-SCENARIO", "ManageStep() Start the step");
      // Message code 0 means run the step in obj; the handler treats code 1 as a stop.
      handler.sendMessage(handler.obtainMessage(0, localStepConfig));
    }
    
    private void startFirstStep() {
      manageStep(-1L);
    }
    
    /**
     * Measures the time since collection began, resets the last speed to 0 and keeps the KPI's GPS
     * speed only when it is non-zero, so a missing fix makes the adaptive delay use speed 0.
     */
    private void onScenarioStepGpsCollected(EQKpiInterface paramEQKpiInterface) {
      Logger.d("V3D-EQ-SCENARIO", "onScenarioStepGpsCollected");
      long l = System.currentTimeMillis();
      l -= startTimestamp;
      lastGpsSpeed = 0.0F;
      if ((paramEQKpiInterface instanceof EQKpiBase)) {
        EQGpsKpiPart localEQGpsKpiPart = ((EQKpiBase)paramEQKpiInterface).getGpsInfos();
        if ((localEQGpsKpiPart != null) && (localEQGpsKpiPart.getSpeed() != 0.0F)) {
          lastGpsSpeed = localEQGpsKpiPart.getSpeed();
          
          Logger.i("V3D-EQ-SCENARIO", "add gps speed to " + localEQGpsKpiPart.getSpeed() + ", with service: GLOBAL");
          Logger.i("V3D-EQ-SCENARIO", "last lat: " + localEQGpsKpiPart.getLatitude() + ", last long: " + localEQGpsKpiPart.getLongitude());
        }
      }
      startAdaptiveTimer(l);
    }
    
    private void fireStartedCallback() {
      Logger.d("V3D-EQ-SCENARIO", "fireScenarioStartedCallback()");
      if (callback != null) { callback.onStarted();
      }
    }
    
    /**
     * Ends the current iteration: status is checked first so a stop wins over starting another
     * iteration. An iteration count of 0 or less means iterations never run out.
     */
    private void manageIteration(long paramLong)
    {
      Logger.d("V3D-EQ-SCENARIO", "manageIteration(" + iteration + " / " + scenarioConfig.getIterations() + ")");
      
      if (EQScenarioStatus.ABORTED.equals(status)) {
        Scenario.this.fireAbortedCallback();
      } else if (EQScenarioStatus.TIMEREACH.equals(status)) {
        Scenario.this.fireSessionTimeReachCallback();
      } else {
        stepIndex = 0;
        iteration += 1;
        
        if ((scenarioConfig.getIterations() <= 0) || (iteration <= scenarioConfig.getIterations())) {
          // Always true here because stepIndex was just reset to 0.
          if (stepIndex == 0) {
            Scenario.this.fireIterationStartCallback(iteration);
          }
          manageStep(paramLong);
        } else {
          status = EQScenarioStatus.SUCCESS;
          Logger.d("V3D-EQ-SCENARIO", "manageIteration() Scenario is finished");
          Scenario.this.fireCompleteCallback();
          
          // In SSM the finished state is saved with a Long.MAX_VALUE timestamp, so run() on a
          // later start keeps deferring and never replays the scenario.
          if (Scenario.this.serviceMode == EQServiceMode.SSM)
          {
            Scenario.this.saveScenarioInformation(scenarioConfig.getId(), 0, ++iteration, sessionId, Long.MAX_VALUE, retryCount);
            
            if (scheduler != null) {
              scheduler.scheduleFinal(null, null, false);
            }
          }
        }
      }
    }
    
    /**
     * Runs the step at stepIndex, or handles the end of an iteration once the index passes the
     * last step; paramLong is passed on to startStep as time already spent.
     */
    private void manageStep(long paramLong) {
      ArrayList localArrayList = scenarioConfig.getSteps();
      int j = localArrayList.size();
      
      if (EQScenarioStatus.ABORTED.equals(status)) {
        Scenario.this.fireAbortedCallback();
      } else if (EQScenarioStatus.TIMEREACH.equals(status)) {
        Scenario.this.fireSessionTimeReachCallback();
      } else {
        // Clears the finished step's executor so progress events and stop requests do not reach
        // it.
        currentExecutor = null;
        StepConfig localStepConfig;
        if (stepIndex + 1 <= j) {
          Logger.d("V3D-EQ-SCENARIO", "ManageStep( Index: " + stepIndex + "/" + j + ", Iteration :" + iteration + "/" + scenarioConfig.getIterations() + ", " + paramLong + ")");
          
          localStepConfig = (StepConfig)localArrayList.get(stepIndex);
          startStep(localStepConfig, paramLong);
        }
        else if (Scenario.this.serviceMode != EQServiceMode.SSM) {
          Scenario.this.fireIterationCompleteCallback(iteration);
          manageIteration(paramLong);
        }
        else if (scenarioConfig.getSettings().isActivityEnabled()) {
          // End of iteration: collect location and activity, then wait with the adaptive timer
          startTimestamp = System.currentTimeMillis();
          // The last step's GPS settings configure the location and activity request.
          localStepConfig = (StepConfig)localArrayList.get(j - 1);
          final EQPingKpi localEQPingKpi = new EQPingKpi(Scenario.this.serviceMode);
          // The ping KPI only collects merged activity and location; the listener updates each
          // part only when the KPI already holds one, and onComplete hands the KPI on whether or
          // not any fix arrived.
          ActivityLocationCall localActivityLocationCall = LocationActivityRequester.createCall(locationSource, localStepConfig.getGps(), looper, new Listener()
          {
            @Override
            public void onActivity(ActivityInformation paramAnonymousActivityInformation)
            {
              super.onActivity(paramAnonymousActivityInformation);
              EQActivityKpiPart localEQActivityKpiPart = localEQPingKpi.getActivity();
              if (localEQActivityKpiPart != null) {
                localEQPingKpi.setActivity(Scenario.activityMerger.merge(localEQActivityKpiPart, paramAnonymousActivityInformation));
              }
            }
            
            @Override
            public void onLocation(LocationInformation paramAnonymousLocationInformation1, LocationInformation paramAnonymousLocationInformation2)
            {
              EQGpsKpiPart localEQGpsKpiPart = localEQPingKpi.getGpsInfos();
              if (localEQGpsKpiPart != null) {
                localEQPingKpi.setGpsInfos(Scenario.gpsMerger.merge(localEQGpsKpiPart, paramAnonymousLocationInformation2));
              }
            }
            
            @Override
            public void onComplete(ActivityLocationCall paramAnonymousActivityLocationCall, LocationInformation paramAnonymousLocationInformation, ActivityInformation paramAnonymousActivityInformation)
            {
              onScenarioStepGpsCollected(localEQPingKpi);
            }
          });
          locationSource.request(localActivityLocationCall);
        } else {
          // With no activity collection, a positive pause delay schedules the next iteration, if
          // one remains, from step 0. Zero or less starts it at once, with no step offset.
          Scenario.this.fireIterationCompleteCallback(iteration);
          long l = adaptiveTimer.computePauseDelay(null);
          // For example, with 3 iterations, at iteration 2 and a delay of 30000 ms, iteration 3 is
          // saved at step 0 to run 30000 ms from now; at iteration 3, manageIteration goes past
          // the limit and completes.
          if ((l > 0L) && ((scenarioConfig.getIterations() <= 0) || (iteration < scenarioConfig.getIterations()))) {
            l += System.currentTimeMillis();
            Scenario.this.saveScenarioInformation(scenarioConfig.getId(), 0, ++iteration, sessionId, l, retryCount);
            if (scheduler != null) {
              scheduler.schedule(null, createSchedule(l));
            }
          } else {
            manageIteration(-1L);
          }
        }
      }
    }
  }
  
  /**
   * Shared by every scenario; they only merge KPI parts passed in by the location listener.
   */
  private static final GpsKpiMerger gpsMerger = new GpsKpiMerger();
  private static final ActivityKpiMerger activityMerger = new ActivityKpiMerger();
  private final ScenarioConfig scenarioConfig;
  private MainLoop mainLoop;
  private EQSurveyImpl survey;
  private final EQSurveyImplManager surveyManager;
  private final EQServiceMode serviceMode;
  /**
   * Volatile because the duration timer thread and stop() write it while the loop thread reads it.
   */
  private volatile EQScenarioStatus status;
  /**
   * Set once a completed survey has been reported, so the end-of-scenario paths may attach it
   * afterwards.
   */
  private boolean completionSeen;
  /**
   * Used by the scenario-level end callbacks; the MainLoop keeps its own copy taken in start().
   */
  private ScenarioCallback callback;
  
  /**
   * Runs each posted step on the scenario's looper and turns the executor's completion into the
   * loop's next move.
   */
  private static class StepHandler
    extends SafeHandler
  {
    private final Context context;
    
    @Override
    protected void dispatchMessage(Object paramObject, Message paramMessage) {
      handleStepMessage((Scenario.MainLoop)paramObject, paramMessage);
    }
    
    /**
     * Both stop and step messages arrive here; i is the queue delay since startStep set
     * stepStartTime.
     */
    protected void handleStepMessage(final Scenario.MainLoop paramMainLoop, final Message paramMessage)
    {
      long i = System.currentTimeMillis() - paramMainLoop.stepStartTime;
      Logger.d("V3D-EQ-SCENARIO", "handleMessage " + paramMessage.what + " in " + i + " ms");
      
      if (paramMessage.what == 1) {
        scenario.stopScenario((String)paramMessage.obj);
      }
      else {
        StepConfig localStepConfig1 = (StepConfig)paramMessage.obj;
        if (((localStepConfig1 instanceof PauseStepConfig)) && (paramMainLoop.isAdaptive()))
        {
          // Subtract the time already spent since the step was posted
          PauseStepConfig localPauseStepConfig = (PauseStepConfig)localStepConfig1;
          // For a 9 s pause, 400 ms of delay rounds (9000 - 400) / 1000 to 9 s, while 600 ms gives
          // 8 s.
          int j = Math.round((localPauseStepConfig.getDuration() * 1000.0F - (float)i) / 1000.0F);
          localStepConfig1 = new PauseStepConfig(j, localPauseStepConfig.getRoamingMode());
        }
        
        final EQBaseStepExecutor localEQBaseStepExecutor = localStepConfig1.getStepExecutor(context, scenario.retryRules, scenario.stepExecutorFactory, scenario.dataProvider, scenario.kpiHelper, scenario.eventSink, scenario.steps, scenario.looper);
        
        paramMainLoop.setCurrentExecutor(localEQBaseStepExecutor);
        
        // Saves the position as the step starts, so a restart during the step resumes at this same
        // step.
        scenario.saveAt(System.currentTimeMillis());
        localEQBaseStepExecutor.start(paramMainLoop.getOuterServiceMode(), new StepListener()
        {
          @Override
          public boolean onRequestStop(int paramAnonymousInt, String paramAnonymousString) {
            return paramMainLoop.requestStop(paramAnonymousInt, paramAnonymousString);
          }
          
          @Override
          public void onStepProgress(int paramAnonymousInt1, int paramAnonymousInt2, EQKpiInterface paramAnonymousEQKpiInterface) {
            Logger.d("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepProgress(" + paramAnonymousInt1 + ", " + paramAnonymousEQKpiInterface + ")");
            EQBaseStepExecutor localCurrentExecutor = paramMainLoop.getCurrentExecutor();
            if (localCurrentExecutor != null) paramMainLoop.fireStepProgress(localCurrentExecutor, paramMainLoop.iteration, paramMainLoop.stepIndex, paramAnonymousInt1, paramAnonymousInt2, paramAnonymousEQKpiInterface);
          }
          
          @Override
          public void onStepComplete(EQKpiInterface paramAnonymousEQKpiInterface, long paramAnonymousLong)
          {
            long l1 = System.currentTimeMillis();
            Logger.d("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepComplete(" + paramAnonymousEQKpiInterface + " timestamp : " + paramAnonymousLong + ")");
            EQBaseStepExecutor localCurrentExecutor = paramMainLoop.getCurrentExecutor();
            paramMainLoop.fireStepComplete(localCurrentExecutor, paramMainLoop.iteration, paramMainLoop.stepIndex, paramAnonymousEQKpiInterface);
            long l2;
            if (paramMainLoop.isAdaptive()) {
              // In adaptive mode the pause executor's reported length becomes the offset for the
              // next pause, and no carry-over is passed on.
              if ((localEQBaseStepExecutor instanceof PauseStepExecutor)) {
                paramMainLoop.pauseOffset = ((PauseStepExecutor)localEQBaseStepExecutor).getPauseDuration();
              }
              l2 = 0L;
            } else if ((paramAnonymousEQKpiInterface instanceof EQWebKpi)) {
              // Outside adaptive mode a web KPI passes on how long ago its web part ended, so a
              // following pause is shortened by that time; 2500 ms before a 10 s pause leaves 7 s.
              l2 = (int)(l1 - ((EQWebKpi)paramAnonymousEQKpiInterface).getWebKpiPart().getEndTimestamp());
            } else {
              l2 = 0L;
            }
            if (l2 < 0L) { l2 = 0L;
            }
            RetryConfig localRetryConfig = scenario.scenarioConfig.getRetryConfig();
            int i = scenario.mainLoop.retryCount;
            
            // A retry needs SSM on this loop, retries enabled, and the filter rule to accept this
            // KPI at the current retry count.
            if ((paramMainLoop.getServiceMode() == EQServiceMode.SSM) && (localRetryConfig.isEnabled()) && (KpiFilter.shouldRetry(paramAnonymousEQKpiInterface, i))) {
              Logger.d("V3D-EQ-SCENARIO", "Step will be reschedule because of retry rule (" + KpiFilter.getFailureType(paramAnonymousEQKpiInterface) + "," + KpiFilter.getFailureReason(paramAnonymousEQKpiInterface) + "," + i + ")");
              
              // The step index is not advanced: the same step is saved with the incremented retry
              // count and a later wake-up time, so the restart runs it again.
              long l3 = l1 + scenario.adaptiveTimer.getRetryDelay(i, l1);
              Scenario localScenario = paramMainLoop.handler.scenario;
              ScenarioScheduler localScenarioScheduler = localScenario.scheduler;
              Scenario.MainLoop localMainLoop = scenario.mainLoop;
              i = localMainLoop.retryCount + 1;
              localMainLoop.retryCount = i;
              localScenario.saveAtStep(l3, i);
              if (localScenarioScheduler != null) localScenarioScheduler.schedule(null, paramMainLoop.createSchedule(l3));
            } else {
              // Success or no retry resets the count before moving on, so each step starts its
              // retries from 0.
              paramMainLoop.retryCount = 0;
              paramMainLoop.stepIndex += 1;
              paramMainLoop.manageStep(l2);
            }
          }
          
          @Override
          public void onStepReady() {
            paramMainLoop.fireStepReady(paramMainLoop.iteration, paramMainLoop.stepIndex, paramMainLoop.getCurrentExecutor());
          }
          
          @Override
          public void onStepUpdated(int paramAnonymousInt, StepConfig paramAnonymousStepConfig) { paramMainLoop.updateStep(paramAnonymousInt, paramAnonymousStepConfig); } }, paramMainLoop.sessionId, paramMainLoop.iteration);
      }
    }
    
    StepHandler(Context paramContext, Scenario.MainLoop paramMainLoop, Looper paramLooper)
    {
      super(paramMainLoop, paramLooper);
      context = paramContext;
    }
    
    /**
     * Used by MainLoop so the handler can reach the scenario's shared collaborators, status and
     * scheduler.
     */
    StepHandler(Context paramContext, Scenario.MainLoop paramMainLoop, Scenario paramScenario, Looper paramLooper)
    {
      this(paramContext, paramMainLoop, paramLooper);
      scenario = paramScenario;
    }
    
    private Scenario scenario;
  }
  
  /**
   * UNDEFINED after construction, RUNNING from start(), FAILURE when start() throws, ABORTED by
   * stop(), TIMEREACH by the duration timer, SUCCESS after the last iteration.
   */
  public static enum EQScenarioStatus
  {
    UNDEFINED, 
    RUNNING, 
    SUCCESS, 
    FAILURE, 
    ABORTED, 
    TIMEREACH;
  }
  
  /**
   * Called with true when a survey completes and with false from the end paths. It attaches only
   * with a positive session id and a completion seen now or before, and only if the survey reports
   * itself completed. On success the field is cleared, so getSurvey creates a new one next time.
   */
  public void updateSurvey(EQSurveyImpl paramEQSurveyImpl, boolean paramBoolean) { long l = mainLoop.getSessionId();
    
    if (paramBoolean) {
      completionSeen = true;
    }
    
    if (((paramBoolean) && (l > 0L)) || ((!paramBoolean) && (l > 0L) && (completionSeen)))
    {
      if (paramEQSurveyImpl != null) {
        if (paramEQSurveyImpl.isCompleted()) {
          survey = paramEQSurveyImpl;
          paramEQSurveyImpl.setScenarioId(l);
          if (attachServices(paramEQSurveyImpl)) {
            survey = null;
          }
        }
      }
    }
  }
  
  private Timer timer;
  private volatile EQBaseStepExecutor currentExecutor = null;
  private final SettingsProvider dataProvider;
  private final KpiHelper kpiHelper;
  private final EventManager eventSink;
  private final Context context;
  private float lastGpsSpeed = 0.0F;
  private long startTimestamp = 0L;
  
  private final AdaptiveTimer adaptiveTimer;
  private final KpiFilter retryRules;
  private final ScenarioStorage storage;
  private final StepExecutorFactory stepExecutorFactory;
  private final List steps;
  private final Looper looper;
  private ScenarioScheduler scheduler;
  
  /**
   * Does nothing before start() has created the main loop.
   */
  public void stop(String paramString) { Logger.d("V3D-EQ-SCENARIO", "stop(" + scenarioConfig.getId() + ", " + paramString + ")");
    if (mainLoop != null) mainLoop.stopScenario(paramString);
  }
  
  /**
   * Must be called before start(), which copies this callback into the MainLoop; later changes
   * reach only the scenario-level end callbacks.
   */
  public void setCallback(ScenarioCallback paramScenarioCallback) {
    callback = paramScenarioCallback;
  }
  
  public Scenario(Context paramContext, ScenarioConfig paramScenarioConfig, EQServiceMode paramEQServiceMode, ScenarioStorage paramScenarioStorage, StepExecutorFactory paramStepExecutorFactory, SettingsProvider paramSettingsProvider, KpiHelper paramKpiHelper, EventManager paramEventManager, List paramList, Looper paramLooper)
  {
    this(paramContext, paramScenarioConfig, paramEQServiceMode, paramScenarioStorage, paramStepExecutorFactory, paramSettingsProvider, paramKpiHelper, paramEventManager, null, paramList, paramLooper);
  }
  
  public Scenario(Context paramContext, ScenarioConfig paramScenarioConfig, EQServiceMode paramEQServiceMode, ScenarioStorage paramScenarioStorage, StepExecutorFactory paramStepExecutorFactory, SettingsProvider paramSettingsProvider, KpiHelper paramKpiHelper, EventManager paramEventManager, EQSurveyImplManager paramEQSurveyImplManager, List paramList, Looper paramLooper)
  {
    context = paramContext;
    surveyManager = paramEQSurveyImplManager;
    // The timer, retry filter and survey below are built from the passed config rather than the
    // stored one.
    scenarioConfig = new ScenarioConfig(paramScenarioConfig);
    serviceMode = paramEQServiceMode;
    status = EQScenarioStatus.UNDEFINED;
    
    storage = paramScenarioStorage;
    adaptiveTimer = new AdaptiveTimer(paramScenarioConfig.getSettings(), paramScenarioConfig.getRetryConfig(), paramScenarioConfig.getTimingConfig());
    
    retryRules = new KpiFilter(paramScenarioConfig.getFilterRules());
    
    stepExecutorFactory = paramStepExecutorFactory;
    dataProvider = paramSettingsProvider;
    kpiHelper = paramKpiHelper;
    eventSink = paramEventManager;
    steps = paramList;
    looper = paramLooper;
    
    // The survey is created up front only when both a survey config and a manager exist; getSurvey
    // retries on demand.
    if ((paramScenarioConfig.getSurveyConfig() != null) && (paramEQSurveyImplManager != null)) survey = createSurvey();
  }
  
  public EQBaseStepExecutor getCurrentExecutor() {
    return currentExecutor;
  }
  
  public ScenarioConfig getScenarioConfig() {
    return scenarioConfig;
  }
  
  public EQScenarioStatus getStatus() {
    return status;
  }
  
  public EQSurveyImpl getSurvey() {
    if ((survey == null) && (scenarioConfig.getSurveyConfig() != null)) survey = createSurvey();
    return survey;
  }
  
  /**
   * Must be set before the loop needs to defer; with no scheduler, deferred wake-ups are saved but
   * never scheduled.
   */
  public void setScheduler(ScenarioScheduler paramScenarioScheduler) { scheduler = paramScenarioScheduler; }
  
  /**
   * Starts the scenario on a new thread at maximum priority. In OCM a second start while running
   * throws error 13000, and an empty step list only logs, leaving the status unchanged.
   */
  public void start() throws EQFunctionalException
  {
    if ((serviceMode == EQServiceMode.OCM) && (status == EQScenarioStatus.RUNNING)) {
      throw new EQFunctionalException(13000, "Unable to start scenario : " + this + ", Scenario Manager is already use");
    }
    Logger.d("V3D-EQ-SCENARIO", "start(" + scenarioConfig.getId() + ")");
    
    if (scenarioConfig.getSteps().size() <= 0) {
      Logger.e("V3D-EQ-SCENARIO", "start() empty scenario");
    }
    else
    {
      try
      {
        // A positive duration starts a one-shot timer after that many seconds, replacing any
        // earlier timer; it only marks the status and stops the current executor.
        if (scenarioConfig.getDuration() > 0) {
          if (timer != null) timer.cancel();
          
          final Timer durationTimer = new Timer("TIMER_ScenarioManager_StartTimeout_" + System.currentTimeMillis());
          timer = durationTimer;
          
          durationTimer.schedule(new TimerTask()
          {
            @Override
            public void run()
            {
              Logger.i("V3D-EQ-SCENARIO", "Scenario duration is reached");
              
              Scenario.this.stopOnDurationReached("Duration is reached");
              durationTimer.cancel();
            }
          }, scenarioConfig.getDuration() * 1000);
        }
        
        status = EQScenarioStatus.RUNNING;
        mainLoop = new MainLoop(context, scenarioConfig.isAdaptive());
        mainLoop.setPriority(10);
        mainLoop.setCallback(callback);
        mainLoop.setServiceMode(serviceMode);
        mainLoop.setScenarioId(scenarioConfig.getId());
        mainLoop.start();
      }
      catch (Exception localException)
      {
        Logger.d("V3D-EQ-SCENARIO", "Exception while starting MainLoop a in dedicated thread");
        // Any exception while starting marks the scenario as failed instead of propagating.
        status = EQScenarioStatus.FAILURE;
      }
    }
  }
}
