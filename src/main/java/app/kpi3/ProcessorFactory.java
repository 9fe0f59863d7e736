/*
 * Builds the task executor for a scheduled task, choosing how to build it from the task's runtime
 * type in createProcessor. The constructor creates the shared collaborators once: an
 * AlarmScheduler holding the anonymity settings, a BaseProvider that reads subscriptions through
 * it, and a TransitionChecker. Each create method then pairs these with a mapper, which turns the
 * task into the entity its executor needs, and with an executor or lock taken from the LockHolder.
 * Several paths return null: when the task type is unknown, when the device has no telephony
 * service, when a database cube cannot be opened, or when an alarm type is unrecognised. Callers
 * must therefore handle a null processor.
 */
package app.kpi3;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.postprocessing.task.KpiPostProcessingTask;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;

import com.v3d.equalcore.internal.timebasedmonitoring.dat.DatMonitor;
import app.dispatch.AlarmScheduler;
import app.error.SurveyException;
import app.kpi.tbm.TbmRatHandler;
import app.tbm.TbmBatterySession;
import util.log.Log2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessorFactory {
   private final Context context;
   private final ConfigurationManager eventSink;
   private final Looper looper;
   private final AlarmScheduler kpiFilter;
   private final BroadcastSender sessionInfo;
   private final KpiProviderHost2 scheduler;
   private final ManagerRegistry dataSource;
   private final BaseProvider statusCollector;
   private final PluginGroup pluginRegistry;
   private final EntityHandlerRegistry resourceProvider;
   /**
    * Built once in the constructor and handed to every ConfigurationUpdater.
    */
   private TransitionChecker scenarioLoader;
   private final SpoolManager spoolManager;
   private final LockHolder settingsProvider;
   private final boolean verbose;
   private final boolean debugEnabled;
   private final SdkConfig config;

   public ProcessorFactory(Context context, SdkConfig config, ManagerRegistry dataSource, KpiProviderHost2 scheduler, LockHolder settingsProvider, EntityHandlerRegistry resourceProvider, SpoolManager spoolManager, ConfigurationManager eventSink, PluginGroup pluginRegistry, Looper looper, BroadcastSender sessionInfo, boolean verbose, boolean debugEnabled) {
      this.context = context;
      this.config = config;
      this.dataSource = dataSource;
      this.scheduler = scheduler;
      this.settingsProvider = settingsProvider;
      this.resourceProvider = resourceProvider;
      this.spoolManager = spoolManager;
      this.eventSink = eventSink;
      this.pluginRegistry = pluginRegistry;
      this.looper = looper;
      this.sessionInfo = sessionInfo;
      this.verbose = verbose;
      this.debugEnabled = debugEnabled;
      // The same filter instance goes to the status collector, the post-processing engine, the
      // configuration updaters, the scenario executor and the statistics collectors, so they all
      // share one anonymity setup.
      this.kpiFilter = new AlarmScheduler(config.isAnonymous(), config.getNonAnonymizedFields());
      this.statusCollector = new BaseProvider(context, this.kpiFilter);
      this.scenarioLoader = new TransitionChecker(new DeviceInfoFactory(context, scheduler, dataSource), GpsKpiHolder.getInstance());
   }

   private KpiPostProcessingTask createPostProcessingTask() {
      KpiPostProcessingFileUtils kpiPostProcessingFileUtils = new KpiPostProcessingFileUtils(this.context);
      // Combines the post-processing lock from the LockHolder with the shared filter and data
      // source.
      KpiPostProcessorEngine kpiPostProcessorEngine = new KpiPostProcessorEngine(this.settingsProvider.getPostProcessingLock(), this.context, this.kpiFilter, this.dataSource);
      return new KpiPostProcessingTask(kpiPostProcessingFileUtils, kpiPostProcessorEngine);
   }

   /**
    * Builds the updater the same way as createMeasurementProcessor. It differs only in the mapper
    * that yields the NetworkConfig and in wrapping the updater in a ServerConfigTask.
    */
   private ServerConfigTask createScenarioProcessor(ScheduleConfig2 scheduleConfig) {
      NetworkConfig networkConfig = new ScheduleCriteriaMapper().toEntity(scheduleConfig);
      // The pending store points at filesDir/spooler, the same folder that SpoolManager reads.
      PendingKpiStore pendingKpiStore = new PendingKpiStore(this.context, SpoolManager.getSpoolFolderOf(this.context));
      // The last argument is the first registered ConfigurationPlugin, or null when none is
      // registered.
      ConfigurationUpdater updater = new ConfigurationUpdater(this.context, this.settingsProvider.getUpdateConfigurationExecutor(), networkConfig, this.scenarioLoader, this.config, this.scheduler, this.dataSource.getConfiguration(), pendingKpiStore, this.kpiFilter, this.findConfigurationPlugin());
      return new ServerConfigTask(updater, this.eventSink, this.dataSource);
   }

   private TaskExecutor2 createTaskProcessor(RoamingConfig roamingConfig) {
      RoamingSettings2 roamingSettings = (new ScheduleMapper2()).toRequest(roamingConfig);
      // The "message" handler is cast to MessageRequest; a handler of any other type fails here
      // with ClassCastException.
      ComlinkMessageSync messageSync = new ComlinkMessageSync(this.context, roamingSettings, (MessageRequest)this.resourceProvider.getHandler("message"), this.scheduler, this.dataSource, this.settingsProvider.getComlinkExecutor(), this.looper, this.sessionInfo);
      return new TaskExecutor2(messageSync);
   }

   private BootTask createRecordProcessor(ScheduleDecision decision) {
      return new BootTask(this.dataSource, this.scheduler, (new DecisionMapper()).convert(decision), this.looper);
   }

   private FutureTaskRunner createPeriodicProcessor(ScheduleConfig4 scheduleConfig) {
      ThresholdCondition condition = (new ThresholdMapper()).convert(scheduleConfig);
      // The verbose and debug flags pass straight to the spooler, together with the condition
      // mapped from the schedule and the "kpi" handler cast to KpiUploader.
      KpiSpooler2 spooler = new KpiSpooler2(this.context, this.settingsProvider.getSpoolerDeferredExecutor(), (KpiUploader)this.resourceProvider.getHandler("kpi"), condition, this.spoolManager, this.dataSource, this.verbose, this.debugEnabled, this.looper);
      return new FutureTaskRunner(spooler);
   }

   private TaskRunner2 createTraceProcessor(TaskParams params) {
      // The params are not read; the processor always works on filesDir/logs.
      File logsFolder = new File(this.context.getFilesDir() + "/" + "logs");
      return new TaskRunner2(this.settingsProvider.getDebugExecutor(), (TraceUploadRequest)this.resourceProvider.getHandler("trace"), logsFolder, this.looper);
   }

   private ConfigTask createMeasurementProcessor(ScheduleConfiguration scheduleConfiguration) {
      NetworkConfig networkConfig = (new ScheduleMapper()).convertToParams(scheduleConfiguration);
      PendingKpiStore pendingKpiStore = new PendingKpiStore(this.context, SpoolManager.getSpoolFolderOf(this.context));
      ConfigurationUpdater updater = new ConfigurationUpdater(this.context, this.settingsProvider.getUpdateConfigurationExecutor(), networkConfig, this.scenarioLoader, this.config, this.scheduler, this.dataSource.getConfiguration(), pendingKpiStore, this.kpiFilter, this.findConfigurationPlugin());
      return new ConfigTask(updater, this.eventSink, this.dataSource);
   }

   private BatteryAlarmTask createBatteryProcessor(TaskDescriptor descriptor) {
      KeyedRuleSet ruleSet = (new JobRequestConverter()).toTaskSpec(descriptor);
      // Without a telephony service no battery processor is built, and null is returned.
      if ((TelephonyManager)this.context.getSystemService("phone") != null) {
         // SubscriptionInfo2.DEFAULT is used when no default subscription is present, so the
         // session can still be built.
         SubscriptionInfo2 subscription = (SubscriptionInfo2)this.statusCollector.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT);
         // One persister under the fixed name TBM_BATTERY serves the single session.
         TbmDataPersister persister = new TbmDataPersister(this.context, "TBM_BATTERY");
         return new BatteryAlarmTask(new TbmBatterySession(subscription, persister, ruleSet, this.scheduler, this.settingsProvider.getBatteryTbmLock()), KpiManager.getInstance(), this.scheduler);
      } else {
         return null;
      }
   }

   private DatAlarmTask createDataTrafficProcessor(TaskConfig taskConfig) {
      ConfigurationKey keyOfTask = new ScheduleJobFactory().convert(taskConfig);
      // This check comes after the mapping, so the config is converted even on devices without
      // telephony.
      if ((TelephonyManager)this.context.getSystemService("phone") == null)
         return null;
      try {
         // Opening the aggregate cube can throw SurveyException, which is logged and turned into a
         // null result.
         DatDataProvider provider = new DatDataProvider((DatAggregateTable) DatabaseRegistry.getInstance().getMainDb().getCube(DatAggregateTable.class));
         ArrayList items = new ArrayList();

         SubscriptionInfo2 subscription;
         // Creates one DatMonitor per subscription: the loop body fetches the next subscription
         // and the update clause adds its monitor. Each monitor's persister is named TBM_DAT_ plus
         // that subscriber's id, or the bare prefix when no id is known. With no subscriptions,
         // the task gets an empty list.
         for(Iterator it = this.statusCollector.getSubscriptions().iterator(); it.hasNext(); items.add(new DatMonitor(subscription, new TbmDataPersister(this.context, "TBM_DAT_" + this.statusCollector.getSubscriberIdOf(subscription).orElse("")), keyOfTask, this.dataSource.getProviderManager(), this.settingsProvider.getDatTbmLock(), provider))) {
            subscription = (SubscriptionInfo2)it.next();
         }

         return new DatAlarmTask(items, KpiManager.getInstance(), this.scheduler);
      } catch (SurveyException e) {
         Log2.warning("V3D-EQ-MANAGER", e.getMessage());
         return null;
      }
   }

   private ScenarioExecutor createScenarioManager(ScenarioConfig scenarioConfig) {
      TaskConfig3 taskConfig = (new ScheduleMapper4()).toEntity(scenarioConfig);
      Context context = this.context;
      InstanceCache instanceCache = new InstanceCache(context);
      // Scenario state comes from the instance cached under "scenario_manager", and a new
      // PermissionChecker2 is built on the application context. Enrichment plugins are passed as
      // found, which may be none.
      return new ScenarioExecutor(context, taskConfig, instanceCache.getOrCreate("scenario_manager"), new PermissionChecker2(this.context.getApplicationContext()), this.kpiFilter, this.dataSource, this.scheduler, this.pluginRegistry.findPlugins(KpiEnrichmentPlugin.class), this.looper);
   }

   private RatAlarmTask createRatProcessor(ScheduledTask3 task) {
      TransferConfig transferConfig = (new ScheduleCriteriaFactory()).toConnection(task);

      try {
         // Follows the data-traffic path, except that the telephony check sits inside the try; on
         // a device without telephony, control falls through to the final null.
         if ((TelephonyManager)this.context.getSystemService("phone") != null) {
            RatResultsProvider provider = new RatResultsProvider((TbmRatStore) DatabaseRegistry.getInstance().getMainDb().getCube(TbmRatStore.class));
            ArrayList arr = new ArrayList();

            SubscriptionInfo2 info;
            // Each subscription yields a TbmRatHandler whose persister is named TBM_RAT_ plus the
            // subscriber id; all handlers share the RAT lock and the results provider.
            for(Iterator it = this.statusCollector.getSubscriptions().iterator(); it.hasNext(); arr.add(new TbmRatHandler(info, new TbmDataPersister(this.context, "TBM_RAT_" + this.statusCollector.getSubscriberIdOf(info).orElse("")), transferConfig, this.scheduler, this.settingsProvider.getRatTbmLock(), provider))) {
               info = (SubscriptionInfo2)it.next();
            }
            return new RatAlarmTask(arr, KpiManager.getInstance(), this.scheduler);
         }
      } catch (SurveyException e) {
         Log2.warning("V3D-EQ-MANAGER", e.getMessage());
         return null;
      }
      return null;
   }

   private AbstractStatisticsCollector createSchedulerProcessor(ScheduledAlarm alarm) {
      ScheduleConfig3 scheduleConfig;
      // Types 0, 1 and 2 each pick their own mapper and collector class; all share the
      // application-statistics lock and the main database. Any other type yields null.
      switch(alarm.getType()) {
      case 0:
         scheduleConfig = (new ScheduleCriteriaFactory2()).convert(alarm);
         return new PeriodicTaskExecutor(this.context, this.settingsProvider.getApplicationStatisticsLock(), scheduleConfig, this.scheduler, this.kpiFilter, DatabaseRegistry.getInstance().getMainDb());
      case 1:
         scheduleConfig = (new TaskRequestBuilder()).convert(alarm);
         return new GenerateKpisTask(this.context, this.settingsProvider.getApplicationStatisticsLock(), scheduleConfig, this.scheduler, this.kpiFilter, DatabaseRegistry.getInstance().getMainDb());
      case 2:
         scheduleConfig = (new NextDayScheduleFactory()).convert(alarm);
         return new MidnightTaskExecutor(this.context, this.settingsProvider.getApplicationStatisticsLock(), scheduleConfig, this.scheduler, this.kpiFilter, DatabaseRegistry.getInstance().getMainDb());
      default:
         return null;
      }
   }

   private ConfigurationPlugin findConfigurationPlugin() {
      List plugins = this.pluginRegistry.findPlugins(ConfigurationPlugin.class);
      // When several ConfigurationPlugins are registered, only the first is used.
      return !plugins.isEmpty() ? (ConfigurationPlugin)plugins.get(0) : null;
   }

   public TaskExecutor createProcessor(ScheduledTask2 task) {
      // Types are tested in a fixed order and the first match wins, so an object that passes
      // several checks goes to the earliest branch.
      if (task instanceof TaskParams) {
         return this.createTraceProcessor((TaskParams)task);
      } else if (task instanceof ScheduleConfig4) {
         return this.createPeriodicProcessor((ScheduleConfig4)task);
      } else if (task instanceof ScheduleConfiguration) {
         return this.createMeasurementProcessor((ScheduleConfiguration)task);
      } else if (task instanceof ScheduleConfig2) {
         return this.createScenarioProcessor((ScheduleConfig2)task);
      } else if (task instanceof ScheduleDecision) {
         return this.createRecordProcessor((ScheduleDecision)task);
      } else if (task instanceof ScenarioConfig) {
         return this.createScenarioManager((ScenarioConfig)task);
      } else if (task instanceof RoamingConfig) {
         return this.createTaskProcessor((RoamingConfig)task);
      } else if (task instanceof ScheduledAlarm) {
         return this.createSchedulerProcessor((ScheduledAlarm)task);
      } else if (task instanceof TaskDescriptor) {
         return this.createBatteryProcessor((TaskDescriptor)task);
      } else if (task instanceof ScheduledTask3) {
         return this.createRatProcessor((ScheduledTask3)task);
      } else if (task instanceof TaskConfig) {
         return this.createDataTrafficProcessor((TaskConfig)task);
      } else {
         // A ScheduleSettings task yields a post-processing task that does not read the settings;
         // anything unmatched yields null.
         return task instanceof ScheduleSettings ? this.createPostProcessingTask() : null;
      }
   }
}
