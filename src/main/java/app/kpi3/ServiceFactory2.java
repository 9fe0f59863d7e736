/*
 * Builds the SDK's managers one at a time, each from the task settings stored in a TaskContext
 * under a fixed key. createByName maps a key to the matching private factory, which returns null
 * when that key has no task and, for several managers, when the provider host or agent info source
 * is missing. The constructor prepares collaborators shared by many managers: an AlarmScheduler
 * carrying the anonymization settings, a PermissionChecker2 and a BaseProvider. Most factories
 * obtain the provider host from the ManagerRegistry at call time, so what they build depends on
 * what that registry holds when createByName runs.
 */
package app.kpi3;

import app.db.DatabaseSession;
import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.internal.timebasedmonitoring.dat.TbmDatService;
import app.ticket.TicketRepository;
import app.network3.ApiClient;
import app.debuglog.DebugLogFeature;
import app.connection2.ConnectionKpiService;
import app.tbm.TbmBatteryFeature;
import app.stats.ApplicationStatisticsService;
import agent.info.AgentInformationProvider;
import app.survey2.SurveyService;
import android.content.Context;
import android.os.Looper;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.services.information.InformationManager;
import com.v3d.equalcore.internal.services.netstat.EventFilter;
import agent.info.AgentInfoSource;
import app.agreement.AgreementManager;
import alerting.AlertingManager;
import app.kpi.tbm.TbmRatService;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ServiceFactory2 {
    /**
     * Weak reference to the SdkKernel; it is handed on as the reference and never dereferenced
     * here, so the kernel can be collected while this factory lives.
     */
    private final WeakReference plugins;
    /**
     * Weak reference to the TaskStateListener, passed on to DebugLogFeature.
     */
    private final WeakReference listeners;
    /**
     * Weak reference to the ResultListener, passed on to AgentInformationProvider.
     */
    private final WeakReference observers;
    private final Context context;
    private final SdkConfig config;
    private final Looper looper;
    /**
     * Source of the per-feature locks and executors handed to managers, such as the battery, DAT
     * and RAT locks and the spooler executors.
     */
    private final LockHolder providers;
    private final GuardEngine dataProvider;
    private final ConfigurationManager eventManager;
    private final InstanceCache scheduler;
    private final AgentInfoSource dispatcher;
    private final BroadcastSender db;
    private final TaskManager storage;
    private final EntityHandlerRegistry locator;
    private final LicenseGenerator info;
    /**
     * Registry queried for the provider host by most createByName branches, and passed whole to
     * managers that need it.
     */
    private final ManagerRegistry settingsSource;
    /**
     * Holds the RetryCounter, passed only to AgentInformationProvider.
     */
    private final RetryCounter radio;
    /**
     * Holds the PendingKpiStore, passed only to ConfigurationUpdater.
     */
    private final PendingKpiStore timer;
    /**
     * Supplies the files directory under which createTicket places its ticket folder.
     */
    private final SdkStorageContext files;
    /**
     * Plugin lookup supplying the KpiEnrichmentPlugin and ConfigurationPlugin lists given to
     * managers.
     */
    private final PluginGroup registry;
    private final AlarmScheduler bridge;
    private final PermissionChecker2 network;
    private final BaseProvider connection;

    /**
     * Package-private; stores its arguments, wrapping the kernel and both listeners weakly, then
     * builds the three shared collaborators in dependency order.
     */
    ServiceFactory2(Context context, SdkConfig sdkConfig, Looper looper, LockHolder lockHolder, GuardEngine dataBalanceGuard, ConfigurationManager configurationManager, InstanceCache scheduler, AgentInfoSource eventDispatcher, SdkKernel sdkKernel, TaskStateListener taskStateListener, ResultListener4 resultListener, BroadcastSender eventBus, TaskManager storage, EntityHandlerRegistry locator, LicenseGenerator licenseGenerator, RetryCounter retryCounter, PendingKpiStore kpiTimer, SdkStorageContext fileManager, PluginGroup pluginGroup, ManagerRegistry settingsSource) {
        this.context = context;
        this.config = sdkConfig;
        this.looper = looper;
        this.providers = lockHolder;
        this.dataProvider = dataBalanceGuard;
        this.eventManager = configurationManager;
        this.scheduler = scheduler;
        this.dispatcher = eventDispatcher;
        this.plugins = new WeakReference(sdkKernel);
        this.listeners = new WeakReference(taskStateListener);
        this.observers = new WeakReference(resultListener);
        this.db = eventBus;
        this.storage = storage;
        this.locator = locator;
        this.info = licenseGenerator;
        this.settingsSource = settingsSource;
        this.radio = retryCounter;
        this.timer = kpiTimer;
        this.files = fileManager;
        this.registry = pluginGroup;
        // Anonymization settings are read from the SDK config here, once. This must run before
        // BaseProvider is built, which receives this.bridge and would otherwise get null.
        this.bridge = new AlarmScheduler(sdkConfig.isAnonymous(), sdkConfig.getNonAnonymizedFields());
        // Uses the application context rather than the passed one, which may be shorter-lived.
        this.network = new PermissionChecker2(context.getApplicationContext());
        this.connection = new BaseProvider(context, this.bridge);
    }

    /**
     * Returns null when the task context has no scenario task. The scheduler entry is fetched or
     * created under the same key as the task, and the enrichment plugin list is looked up afresh
     * on each call.
     */
    private ScenarioProvider createScenario(TaskContext taskContext, KpiProviderHost2 providerHost) {
        ScenarioManager scenarioTask = (ScenarioManager) taskContext.getTask("scenario_manager");
        if (scenarioTask != null) {
            return new ScenarioProvider(this.context, scenarioTask, this.scheduler.getOrCreate("scenario_manager"), this.network, this.bridge, this.settingsSource, providerHost, this.registry.findPlugins(KpiEnrichmentPlugin.class), this.looper);
        }
        return null;
    }

    /**
     * The three time-based monitoring factories share one shape: null without their task,
     * otherwise a service on the shared BaseProvider and looper, each guarded by its own lock from
     * LockHolder.
     */
    private TbmBatteryFeature createBatteryTbm(TaskContext taskContext, KpiProviderHost2 providerHost) {
        KeyedRuleSet task = (KeyedRuleSet) taskContext.getTask("tbm_manager_battery");
        if (task != null) {
            return new TbmBatteryFeature(this.context, task, providerHost, this.connection, this.looper, this.providers.getBatteryTbmLock());
        }
        return null;
    }

    private TbmDatService createDatTbm(TaskContext taskContext, KpiProviderHost2 providerHost) {
        ConfigurationKey task = (ConfigurationKey) taskContext.getTask("tbm_manager_dat");
        if (task != null) {
            return new TbmDatService(this.context, task, providerHost, this.connection, this.looper, this.providers.getDatTbmLock());
        }
        return null;
    }

    private TbmRatService createRatTbm(TaskContext taskContext, KpiProviderHost2 providerHost) {
        TransferConfig task = (TransferConfig) taskContext.getTask("tbm_manager_rat");
        if (task != null) {
            return new TbmRatService(this.context, task, providerHost, this.connection, this.looper, this.providers.getRatTbmLock());
        }
        return null;
    }

    /**
     * Also returns null when providerHost is null, unlike factories such as createDeviceInfo that
     * pass a null host straight through.
     */
    private UserMetricsService createUserMetrics(TaskContext taskContext, KpiProviderHost2 providerHost) {
        FlagState task = (FlagState) taskContext.getTask("user_metrics_manager");
        if (task == null || providerHost == null) {
            return null;
        }
        return new UserMetricsService(this.context, task, providerHost);
    }

    /**
     * Needs both its task and the agent info source; the kernel and result listener go through as
     * weak references, along with the shared AlarmScheduler and license generator.
     */
    private AgentInformationProvider createAgentInfo(TaskContext taskContext, ManagerRegistry manager, AgentInfoSource dispatcher, KpiProviderHost2 providerHost) {
        ProbeConfig task = (ProbeConfig) taskContext.getTask("agent_info_manager");
        if (task == null || dispatcher == null) {
            return null;
        }
        return new AgentInformationProvider(this.context, task, taskContext, dispatcher, this.bridge, this.info, this.dataProvider, providerHost, manager, this.plugins, this.observers, this.db, this.radio);
    }

    /**
     * Returns the first ConfigurationPlugin in the registry's order, or null when none is
     * registered; any others are ignored.
     */
    private ConfigurationPlugin findConfigurationPlugin() {
        List<ConfigurationPlugin> findPlugins = this.registry.findPlugins(ConfigurationPlugin.class);
        if (!findPlugins.isEmpty()) {
            return (ConfigurationPlugin) findPlugins.get(0);
        }
        return null;
    }

    /**
     * Unlike the other factories it never returns null and reads no task, so agreement_manager
     * always yields a manager.
     */
    private AgreementManager createAgreement(KpiProviderHost2 providerHost) {
        return new AgreementManager(this.context, providerHost);
    }

    /**
     * Returns null without its task; otherwise takes the tertiary database and cache from the
     * DatabaseRegistry singleton and the session from the given ConfigurationManager, which
     * createByName supplies as eventManager.
     */
    private AlertingManager createAlerting(TaskContext taskContext, ConfigurationManager configurationManager, KpiProviderHost2 providerHost) {
        DefaultDeltaMarker task = (DefaultDeltaMarker) taskContext.getTask("alerting_manager");
        if (task == null) {
            return null;
        }
        DatabaseRegistry databaseRegistryInstance = DatabaseRegistry.getInstance();
        KernelObservable playIntegrityCheck = KernelObservable.getInstance();
        return new AlertingManager(this.context, task, databaseRegistryInstance.getTertiaryDb(), providerHost, configurationManager.getSession(), databaseRegistryInstance.getCache(), this.settingsSource, this.db, playIntegrityCheck);
    }

    /**
     * Builds a ConfigurationUpdater that shares the same task and runs on the given executor; its
     * TransitionChecker combines a DeviceInfoFactory with the GpsKpiHolder singleton, and the
     * first ConfigurationPlugin, possibly null, is passed last.
     */
    private ConfigurationUpdateTask2 createUpdateConfiguration(TaskContext taskContext, ConfigurationManager configurationManager, KpiProviderHost2 providerHost, ManagerRegistry manager, LoggingExecutor singleThreadExecutor) {
        NetworkConfig task = (NetworkConfig) taskContext.getTask("update_configuration_manager");
        if (task != null) {
            return new ConfigurationUpdateTask2(this.context, task, configurationManager, new ConfigurationUpdater(this.context, singleThreadExecutor, task, new TransitionChecker(new DeviceInfoFactory(this.context, providerHost, manager), GpsKpiHolder.getInstance()), this.config, providerHost, this.info, this.timer, this.bridge, findConfigurationPlugin()), manager);
        }
        return null;
    }

    private EQBootService createBoot(TaskContext taskContext, ManagerRegistry manager, KpiProviderHost2 providerHost) {
        Descriptor task = (Descriptor) taskContext.getTask("boot_manager");
        if (task != null) {
            return new EQBootService(this.context, task, manager, providerHost);
        }
        return null;
    }

    /**
     * The locator's message handler is cast to MessageRequest, so a handler of another type fails
     * with ClassCastException whenever the task exists. The sync helper and the manager both
     * receive the same task.
     */
    private MessageFeature createComlink(TaskContext taskContext, KpiProviderHost2 providerHost, ManagerRegistry manager, LoggingExecutor singleThreadExecutor) {
        RoamingSettings2 task = (RoamingSettings2) taskContext.getTask("comlink_manager");
        if (task != null) {
            return new MessageFeature(this.context, task, new ComlinkMessageSync(this.context, task, (MessageRequest) this.locator.getHandler("message"), providerHost, manager, singleThreadExecutor, this.looper, this.db), manager);
        }
        return null;
    }

    /**
     * The observable comes from the caller of createByName, not from this factory's state.
     */
    private PermissionChecker createPermission(TaskContext taskContext, ObservableBase observable) {
        Matcher2 task = (Matcher2) taskContext.getTask("permission_manager");
        if (task != null) {
            return new PermissionChecker(this.context, task, this.db, this.network, this.plugins, this.settingsSource, observable);
        }
        return null;
    }

    /**
     * Passes the locator as a whole, unlike createComlink, which pulls one handler from it.
     */
    private CouponSpooler createCoupon(TaskContext taskContext) {
        NoDebugFeature task = (NoDebugFeature) taskContext.getTask("coupon_manager");
        if (task != null) {
            return new CouponSpooler(this.context, task, this.looper, this.locator);
        }
        return null;
    }

    /**
     * Returns null when either the task or the agent info source is missing; otherwise the spooler
     * receives both executors, the post-processing engine guarded by its LockHolder lock, and the
     * enrichment plugins.
     */
    private KpiSpooler createSpooler(TaskContext taskContext, ManagerRegistry manager, LoggingExecutor deferredExecutor, LoggingExecutor immediateExecutor, KpiProviderHost2 providerHost, AgentInfoSource dispatcher) {
        ThresholdCondition task = (ThresholdCondition) taskContext.getTask("spooler_manager");
        KpiPostProcessorEngine postProcessorEngine = new KpiPostProcessorEngine(this.providers.getPostProcessingLock(), this.context, this.bridge, this.settingsSource);
        if (task == null || dispatcher == null) {
            return null;
        }
        return new KpiSpooler(this.context, task, deferredExecutor, immediateExecutor, this.locator, manager, providerHost, this.info, dispatcher, this.looper, postProcessorEngine, this.bridge, this.registry.findPlugins(KpiEnrichmentPlugin.class));
    }

    /**
     * Gets the same enrichment plugin lookup as the scenario and spooler factories.
     */
    private LocalServiceManager createAnite(TaskContext taskContext, KpiProviderHost2 providerHost) {
        AniteClientConfig task = (AniteClientConfig) taskContext.getTask("anite_client_manager");
        if (task != null) {
            return new LocalServiceManager(this.context, task, this.settingsSource, providerHost, this.bridge, this.registry.findPlugins(KpiEnrichmentPlugin.class), this.looper);
        }
        return null;
    }

    /**
     * Builds the provider host itself; it needs the task and the agent info source, and receives
     * the shared BaseProvider, PermissionChecker2 and AlarmScheduler together with the given
     * DatabaseRegistry.
     */
    private KpiProviderHost2 createProvider(TaskContext taskContext, ManagerRegistry manager, AgentInfoSource dispatcher, DatabaseRegistry databaseRegistry) {
        ConditionSet providerTask = (ConditionSet) taskContext.getTask("provider_manager");
        if (providerTask != null && dispatcher != null) {
            return new KpiProviderHost2(this.context, this.looper, providerTask, this.eventManager, manager, this.storage, this.info, dispatcher, this.db, this.locator, this.network, this.bridge, this.connection, databaseRegistry);
        }
        return null;
    }

    /**
     * Receives the shared PermissionChecker2 and AlarmScheduler with the registry passed in.
     */
    private OverloadSettings createAgentSettings(TaskContext taskContext, ManagerRegistry manager) {
        ToggleState2 task = (ToggleState2) taskContext.getTask("agent_settings_manager");
        if (task != null) {
            return new OverloadSettings(this.context, task, this.network, this.bridge, manager);
        }
        return null;
    }

    /**
     * Receives the TaskStateListener only as the weak reference, plus the executor chosen by
     * createByName.
     */
    private DebugLogFeature createDebug(TaskContext taskContext, ManagerRegistry manager, LoggingExecutor singleThreadExecutor) {
        ConnectionKey task = (ConnectionKey) taskContext.getTask("debug_manager");
        if (task != null) {
            return new DebugLogFeature(this.context, task, singleThreadExecutor, this.locator, manager, this.listeners, this.looper);
        }
        return null;
    }

    /**
     * Its task is a ScheduleConfig3; returns null without a provider host and runs under the
     * application statistics lock from LockHolder.
     */
    private ApplicationStatisticsService createApplicationsStatistics(TaskContext taskContext, KpiProviderHost2 providerHost) {
        ScheduleConfig3 task = (ScheduleConfig3) taskContext.getTask("applications_statistics_manager");
        if (task == null || providerHost == null) {
            return null;
        }
        return new ApplicationStatisticsService(this.context, task, providerHost, this.connection, this.providers.getApplicationStatisticsLock());
    }

    private SurveyService createSurvey(TaskContext taskContext, ManagerRegistry manager) {
        ResultMap task = (ResultMap) taskContext.getTask("survey_manager");
        if (task != null) {
            return new SurveyService(this.context, manager, task, this.db, this.looper, this.info);
        }
        return null;
    }

    /**
     * Needs only the task; the DatabaseSession receives no provider host.
     */
    private DatabaseSession createDao(TaskContext taskContext) {
        KpiPlaceholder task = (KpiPlaceholder) taskContext.getTask("dao_manager");
        if (task != null) {
            return new DatabaseSession(this.context, task);
        }
        return null;
    }

    /**
     * Also returns null without a provider host.
     */
    private ConnectionKpiService createDataConnection(TaskContext taskContext, KpiProviderHost2 providerHost) {
        ScheduleSpec task = (ScheduleSpec) taskContext.getTask("data_connection");
        if (task == null || providerHost == null) {
            return null;
        }
        return new ConnectionKpiService(this.context, task, providerHost, this.looper);
    }

    /**
     * Needs only its task and the shared PermissionChecker2.
     */
    private NetworkConnectivityModule createDataConnectivity(TaskContext taskContext) {
        ToggleState task = (ToggleState) taskContext.getTask("data_connectivity_manager");
        if (task != null) {
            return new NetworkConnectivityModule(this.context, task, this.network);
        }
        return null;
    }

    private DeviceKpiProvider2 createDeviceInfo(TaskContext taskContext, KpiProviderHost2 providerHost) {
        DefaultPolicy task = (DefaultPolicy) taskContext.getTask("device_information_manager");
        if (task != null) {
            return new DeviceKpiProvider2(this.context, task, providerHost);
        }
        return null;
    }

    /**
     * Uses the secondary database from the DatabaseRegistry singleton.
     */
    private UserInterfaceDataManager createUserInterface(TaskContext taskContext) {
        FlagValue task = (FlagValue) taskContext.getTask("user_interface_data_manager");
        if (task != null) {
            return new UserInterfaceDataManager(this.context, task, DatabaseRegistry.getInstance().getSecondaryDb());
        }
        return null;
    }

    /**
     * The provider host check is needed because its provider state supplies the location client;
     * without it the call below would throw NullPointerException.
     */
    private EventFilter createNetworkConnectivity(TaskContext taskContext, KpiProviderHost2 providerHost) {
        NetstatConfig task = (NetstatConfig) taskContext.getTask("network_connectivity_manager");
        if (task == null || providerHost == null) {
            return null;
        }
        return new EventFilter(this.context, task, providerHost, providerHost.getProviderState().getLocationClient(), this.connection, this.looper);
    }

    /**
     * Passes the SdkConfig and the KernelObservable singleton; a null provider host is passed
     * through unchanged.
     */
    private ResultManager createResults(TaskContext taskContext, KpiProviderHost2 providerHost) {
        BooleanFlag2 task = (BooleanFlag2) taskContext.getTask("results_manager");
        if (task != null) {
            return new ResultManager(this.context, task, this.db, providerHost, this.config, KernelObservable.getInstance());
        }
        return null;
    }

    /**
     * Public and absent from createByName; callers must invoke it directly with an ApiClient.
     */
    public InformationManager createInformation(TaskContext taskManager, ApiClient httpClientFactory) {
        DqaInformation task = (DqaInformation) taskManager.getTask("information_manager");
        if (task != null) {
            return new InformationManager(this.context, task, httpClientFactory);
        }
        return null;
    }

    /**
     * A key with no case leaves manager null, and a null name throws NullPointerException from the
     * string switch. Branches needing a provider host read it from the registry at call time,
     * while the provider_manager branch builds a host instead of reading one.
     */
    public BaseManager createByName(String name, TaskContext taskManager, ObservableBase settingsChangeNotifier) {
        BaseManager manager = null;

        switch (name) {
            case "alerting_manager":
                manager = createAlerting(taskManager, this.eventManager, this.settingsSource.getProviderManager());
                break;
            case "anite_client_manager":
                manager = createAnite(taskManager, this.settingsSource.getProviderManager());
                break;
            case "applications_statistics_manager":
                manager = createApplicationsStatistics(taskManager, this.settingsSource.getProviderManager());
                break;
            case "boot_manager":
                ManagerRegistry managerRegistry = this.settingsSource;
                manager = createBoot(taskManager, managerRegistry, managerRegistry.getProviderManager());
                break;
            case "comlink_manager":
                manager = createComlink(taskManager, this.settingsSource.getProviderManager(), this.settingsSource, this.providers.getComlinkExecutor());
                break;
            case "coupon_manager":
                manager = createCoupon(taskManager);
                break;
            case "dao_manager":
                manager = createDao(taskManager);
                break;
            case "data_connection":
                manager = createDataConnection(taskManager, this.settingsSource.getProviderManager());
                break;
            case "data_connectivity_manager":
                manager = createDataConnectivity(taskManager);
                break;
            case "debug_manager":
                manager = createDebug(taskManager, this.settingsSource, this.providers.getDebugExecutor());
                break;
            case "device_information_manager":
                manager = createDeviceInfo(taskManager, this.settingsSource.getProviderManager());
                break;
            case "agent_info_manager":
                ManagerRegistry settingsSource = this.settingsSource;
                manager = createAgentInfo(taskManager, settingsSource, this.dispatcher, settingsSource.getProviderManager());
                break;
            case "agent_settings_manager":
                manager = createAgentSettings(taskManager, this.settingsSource);
                break;
            case "permission_manager":
                manager = createPermission(taskManager, settingsChangeNotifier);
                break;
            case "network_connectivity_manager":
                manager = createNetworkConnectivity(taskManager, this.settingsSource.getProviderManager());
                break;
            case "provider_manager":
                manager = createProvider(taskManager, this.settingsSource, this.dispatcher, DatabaseRegistry.getInstance());
                break;
            case "results_manager":
                manager = createResults(taskManager, this.settingsSource.getProviderManager());
                break;
            case "scenario_manager":
                manager = createScenario(taskManager, this.settingsSource.getProviderManager());
                break;
            case "spooler_manager":
                manager = createSpooler(taskManager, this.settingsSource, this.providers.getSpoolerDeferredExecutor(), this.providers.getSpoolerImmediateExecutor(), this.settingsSource.getProviderManager(), this.dispatcher);
                break;
            case "survey_manager":
                manager = createSurvey(taskManager, this.settingsSource);
                break;
            case "agreement_manager":
                manager = createAgreement(this.settingsSource.getProviderManager());
                break;
            case "tbm_manager_battery":
                manager = createBatteryTbm(taskManager, this.settingsSource.getProviderManager());
                break;
            case "tbm_manager_dat":
                manager = createDatTbm(taskManager, this.settingsSource.getProviderManager());
                break;
            case "tbm_manager_rat":
                manager = createRatTbm(taskManager, this.settingsSource.getProviderManager());
                break;
            case "update_configuration_manager":
                manager = createUpdateConfiguration(taskManager, this.eventManager, this.settingsSource.getProviderManager(), this.settingsSource, this.providers.getUpdateConfigurationExecutor());
                break;
            case "user_interface_data_manager":
                manager = createUserInterface(taskManager);
                break;
            case "user_metrics_manager":
                manager = createUserMetrics(taskManager, this.settingsSource.getProviderManager());
                break;
        }
        return manager;
    }

    /**
     * Public like createInformation and outside createByName. Returns null without a ticket task;
     * otherwise the library TicketManager keeps its data in a ticket folder under the files
     * directory and takes its configuration from the task.
     */
    public TicketRepository createTicket(TaskContext taskContext, ApiClient httpClientFactory, KpiProviderHost2 providerHost) {
        TicketManager2 task = (TicketManager2) taskContext.getTask("ticket_manager");
        if (task != null) {
            File file = new File(this.files.getFilesDir(), "ticket");
            return new TicketRepository(this.context, new com.v3d.android.library.ticket.TicketManager(this.context, task.getConfiguration(), httpClientFactory, file), task, this.db, providerHost);
        }
        return null;
    }
}
