/*
 * Builds and owns the SDK's named managers, keeping them in a LinkedHashMap keyed by name, and
 * rebuilds those whose settings no longer fit when the configuration changes. The constructor
 * registers itself on the config observable, creates the default managers through ServiceFactory2,
 * then builds the ticket repository and information manager against an ApiClient derived from the
 * sink's source URL. Start, pause and stop walk the map in registration order. A change arrives
 * through update as an IndexedValue and is applied by applyConfig, which replaces or removes map
 * entries; the typed getters read the map by fixed keys.
 */
package app.kpi3;

import app.survey2.SurveyService;
import app.db.DatabaseSession;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.services.information.InformationManager;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import alerting.AlertingManager;
import app.agreement.AgreementManager;
import app.ticket.TicketRepository;
import agent.info.AgentInfoSource;
import agent.info.AgentInformationProvider;
import app.network3.ApiClient;
import app.debuglog.DebugLogFeature;
import okhttp3.OkHttpClient;

public class ManagerRegistry implements Observer {
    /**
     * Per-name instance cache; an entry is released before a manager is rebuilt, but only when the
     * change reason is 0 or 4.
     */
    private final InstanceCache cache;
    private final LicenseGenerator configuration;
    /**
     * Source of configuration-change notifications. This registry observes it from construction
     * until release and hands it to the factory for every manager it creates.
     */
    private final ObservableBase configObservable;
    private InformationManager informationManager;
    private final ServiceFactory2 managerFactory;
    /**
     * Gets the new sink's handlers registered at the start of every config apply.
     */
    private final EntityHandlerRegistry statusTracker;
    /**
     * Name to BaseManager in insertion order, which drives start, pause and stop. Putting an
     * existing key keeps its position, so a rebuilt manager stays in its original slot.
     */
    private final LinkedHashMap managers = new LinkedHashMap();
    /**
     * Built once in the constructor from the sink URL; applyConfig reuses it instead of building a
     * new one.
     */
    private final ApiClient endpoint;
    /**
     * Kept outside the managers map, like informationManager, and recreated only when its settings
     * change.
     */
    private TicketRepository ticketManager;

    private TicketRepository createTicketManager(TaskContext taskContext, ApiClient apiClient, KpiProviderHost2 providerManager) {
        return managerFactory.createTicket(taskContext, apiClient, providerManager);
    }

    /**
     * Returns null only so it can act as the value-returning lambda passed to Log2.trace; managers
     * start in registration order.
     */
    private Object startManagers() {
        for (Map.Entry entry : (Set<Map.Entry>) this.managers.entrySet()) {
            ((BaseManager) entry.getValue()).startManager();
        }
        return null;
    }

    private InformationManager createInformationManager(TaskContext taskContext, ApiClient apiClient) {
        return managerFactory.createInformation(taskContext, apiClient);
    }

    /**
     * The logged time is cumulative since the loop began, not per manager: nanoseconds divided by
     * 1,000,000 give milliseconds, so 2,500,000 ns logs 2.5. Null entries are skipped.
     */
    private Object stopManagers(EQKpiEvents kpiEventType) {
        long nanoTime = System.nanoTime();
        for (Map.Entry entry : (Set<Map.Entry>) this.managers.entrySet()) {
            BaseManager baseManager = (BaseManager) entry.getValue();
            if (baseManager != null) {
                baseManager.stopManager(kpiEventType);
                Log2.debug("ACME-SDK-MANAGER", "STOP::Step " + ((String) entry.getKey()) + " : " + (((double) (System.nanoTime() - nanoTime)) / 1000000.0d));
            }
        }
        return null;
    }

    /**
     * Applies a new TaskContext. It iterates a copy of the map so entries can be replaced or
     * removed without breaking the iteration. The provider manager is never restarted, only
     * reloaded with its ConditionSet. Any other manager whose isSupported rejects its new task is
     * stopped, rebuilt by name and started, or dropped when the factory returns null. A failure in
     * one manager is logged and the loop moves on.
     */
    private Object applyConfig(TaskContext taskContext, int reason) {
        this.statusTracker.registerHandlers(taskContext.getSink());
        LinkedHashMap snapshot = new LinkedHashMap(this.managers);
        AgentInformationProvider agentInfo = getAgentInfoManager();
        // Read before the loop touches any manager; it is false when no agent info manager is
        // registered or when that manager reports the screen off.
        boolean wasActive = true;
        if (agentInfo == null || !agentInfo.isScreenOn()) {
            wasActive = false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
            try {
                String name = (String) entry.getKey();
                BaseManager baseManager = (BaseManager) entry.getValue();
                Matchable2 task = taskContext.getTask(name);
                if ("provider_manager".equals(name)) {
                    Log2.info("ACME-SDK-MANAGER", "Alert all KPI providers with the new config");
                    KpiProviderHost2 providerManager = (KpiProviderHost2) baseManager;
                    ConditionSet conditionSet = (ConditionSet) taskContext.getTask("provider_manager");
                    if (conditionSet != null) {
                        providerManager.reloadConfig(conditionSet);
                    }
                } else if (!baseManager.isSupported(task)) {
                    Log2.info("ACME-SDK-MANAGER", "Reload manager " + name + " with new config");
                    baseManager.stopManager(EQKpiEvents.DQA_CONFIGURATION_HAS_CHANGED);
                    // Only reasons 0 and 4 release the cached instance; for any other reason the
                    // cache entry is left as it is.
                    if (reason == 0 || reason == 4) {
                        this.cache.release(name);
                    }
                    BaseManager reloaded = this.managerFactory.createByName(name, taskContext, this.configObservable);
                    // When the factory returns null the name is removed, so its getter returns
                    // null from then on.
                    if (reloaded != null) {
                        this.managers.put(name, reloaded);
                        reloaded.startManager();
                    } else {
                        this.managers.remove(name);
                    }
                } else {
                    Log2.info("ACME-SDK-MANAGER", "No config changes for " + name);
                }
            } catch (Exception e) {
                Log2.warning("ACME-SDK-MANAGER", "Failed to reload manager " + entry.getKey() + " : " + e);
            }
        }
        TicketManager2 ticketSettings = (TicketManager2) taskContext.getTask("ticket_manager");
        TicketManager2 currentTicketSettings = null;
        TicketRepository ticketRepository = this.ticketManager;
        if (ticketRepository != null) {
            currentTicketSettings = ticketRepository.getSettings();
        }
        // Rebuilt when it is missing or when equalsSafe finds that the new ticket settings differ
        // from the current ones. This has to come after the loop so it receives the provider
        // manager as reloaded.
        if (this.ticketManager == null || !ObjectUtils.equalsSafe(ticketSettings, currentTicketSettings)) {
            this.ticketManager = createTicketManager(taskContext, this.endpoint, getProviderManager());
        }
        DqaInformation informationSettings = (DqaInformation) taskContext.getTask("information_manager");
        DqaInformation currentInformationSettings = null;
        InformationManager currentInformationManager = this.informationManager;
        if (currentInformationManager != null) {
            currentInformationSettings = currentInformationManager.getConfiguration();
        }
        // Same rule as the ticket repository: the information manager is kept unless its
        // configuration differs.
        if (this.informationManager == null || !ObjectUtils.equalsSafe(informationSettings, currentInformationSettings)) {
            this.informationManager = createInformationManager(taskContext, this.endpoint);
        }
        boolean isEnabled = taskContext.isEnabled();
        Log2.warning("ACME-SDK-MANAGER", "State of license : OLD is active :" + wasActive + ", NEW is active:" + isEnabled);
        // Pending KPIs are sent only on a false-to-true change, for example wasActive false and
        // isEnabled true; true followed by true sends nothing.
        if (!wasActive && isEnabled) {
            sendPendingKpis();
        }
        return null;
    }

    private void notifyNewConfig(int reason, TaskContext taskContext) {
        // The reason goes into the trace label as well as to applyConfig.
        Log2.trace("ManagerRegistry::alertNewConfig(" + reason + ")", () -> applyConfig(taskContext, reason));
    }

    private void loadManager(String name, TaskContext taskContext) {
        // A manager the factory cannot build comes back null and is simply not registered.
        BaseManager manager = this.managerFactory.createByName(name, taskContext, this.configObservable);
        if (manager != null) {
            registerManager(name, manager);
        }
    }

    private void registerManager(String name, BaseManager baseManager) {
        if (baseManager != null) {
            this.managers.put(name, baseManager);
        }
    }

    private void registerDefaultManagers(ConfigurationManager configurationManager) {
        // The call order below becomes the map order, so permission_manager starts first and
        // information_manager last, and stopServices follows the same order.
        TaskContext state = configurationManager.getState();
        loadManager("permission_manager", state);
        loadManager("agent_settings_manager", state);
        loadManager("provider_manager", state);
        loadManager("coupon_manager", state);
        loadManager("agent_info_manager", state);
        loadManager("device_information_manager", state);
        loadManager("update_configuration_manager", state);
        loadManager("transition_detection_service", state);
        loadManager("results_manager", state);
        loadManager("user_interface_data_manager", state);
        loadManager("spooler_manager", state);
        loadManager("boot_manager", state);
        loadManager("debug_manager", state);
        loadManager("dao_manager", state);
        loadManager("survey_manager", state);
        loadManager("scenario_manager", state);
        loadManager("comlink_manager", state);
        loadManager("ticket_manager", state);
        loadManager("anite_client_manager", state);
        loadManager("tbm_manager_rat", state);
        loadManager("tbm_manager_dat", state);
        loadManager("tbm_manager_battery", state);
        loadManager("data_connectivity_manager", state);
        loadManager("applications_statistics_manager", state);
        loadManager("network_connectivity_manager", state);
        loadManager("data_connection", state);
        loadManager("user_metrics_manager", state);
        loadManager("alerting_manager", state);
        loadManager("agreement_manager", state);
        loadManager("information_manager", state);
    }

    private void sendPendingKpis() {
        // Assumes a spooler manager is registered. Every listener callback only logs, so the
        // result of the send leaves the registry unchanged.
        getSpoolerManager().sendAllKpis(new MeasurementListener() {
            @Override
            public void onError(ConsumerException consumerException) {
                Log2.debug("ACME-SDK-MANAGER", "OnAppCare:: send KPIs onFailed() : " + consumerException);
            }

            @Override
            public void onStart() {
                Log2.debug("ACME-SDK-MANAGER", "OnAppCare:: send KPIs onSuccess()");
            }

            @Override
            public void onStatusChanged(MeasurementEvent measurementEvent) {
                Log2.debug("ACME-SDK-MANAGER", "OnAppCare:: send KPIs onFailed() : " + measurementEvent);
            }

            @Override
            public void onStop() {
                Log2.debug("ACME-SDK-MANAGER", "OnAppCare:: send KPIs onNoDataToSend()");
            }
        }, true);
    }

    public DatabaseSession getDaoManager() {
        // Each typed getter looks up a fixed key and casts. It returns null when that manager was
        // never built or was dropped on reload.
        return (DatabaseSession) this.managers.get("dao_manager");
    }

    public DebugLogFeature getDebugManager() {
        return (DebugLogFeature) this.managers.get("debug_manager");
    }

    public DeviceKpiProvider2 getDeviceInformationManager() {
        return (DeviceKpiProvider2) this.managers.get("device_information_manager");
    }

    public InformationManager getInformationManager() {
        // Returns the field, not the information_manager map entry; the two are built separately.
        return this.informationManager;
    }

    public LicenseGenerator getConfiguration() {
        return this.configuration;
    }

    public HashMap getManagers() {
        // Returns the live map itself, so changes made by callers affect start, stop and config
        // handling.
        return this.managers;
    }

    public NetworkConnectivityModule getDataConnectivityManager() {
        return (NetworkConnectivityModule) this.managers.get("data_connectivity_manager");
    }

    public PermissionChecker getPermissionManager() {
        return (PermissionChecker) this.managers.get("permission_manager");
    }

    public KpiProviderHost2 getProviderManager() {
        return (KpiProviderHost2) this.managers.get("provider_manager");
    }

    public ResultManager getResultsManager() {
        return (ResultManager) this.managers.get("results_manager");
    }

    public ScenarioProvider getScenarioManager() {
        return (ScenarioProvider) this.managers.get("scenario_manager");
    }

    public OverloadSettings getAgentSettingsManager() {
        return (OverloadSettings) this.managers.get("agent_settings_manager");
    }

    public KpiSpooler getSpoolerManager() {
        return (KpiSpooler) this.managers.get("spooler_manager");
    }

    public SurveyService getSurveyManager() {
        return (SurveyService) this.managers.get("survey_manager");
    }

    public TicketRepository getTicketManager() {
        return this.ticketManager;
    }

    public UserInterfaceDataManager getUserInterfaceDataManager() {
        return (UserInterfaceDataManager) this.managers.get("user_interface_data_manager");
    }

    public UserMetricsService getUserMetricsManager() {
        return (UserMetricsService) this.managers.get("user_metrics_manager");
    }

    public void release() {
        // Detaching first means later config changes no longer reach applyConfig. After that,
        // refresh is called on each Refreshable manager; managers stay in the map and are not
        // stopped here.
        this.configObservable.deleteObserver(this);
        for (BaseManager baseManager : (Collection<BaseManager>) this.managers.values()) {
            if (baseManager instanceof Refreshable) {
                Log2.info("ACME-SDK-MANAGER", "Will release manager " + baseManager);
                ((Refreshable) baseManager).refresh();
            }
        }
    }

    public void startServices() {
        Log2.trace("ManagerRegistry::startServices", () -> startManagers());
    }

    public void pauseServices() {
        // Calls postStart on every manager in map order; the provider manager is reached through
        // its KpiProviderHost2 type.
        for (Map.Entry entry : (Set<Map.Entry>) this.managers.entrySet()) {
            if ("provider_manager".equals(entry.getKey())) {
                ((KpiProviderHost2) entry.getValue()).postStart();
            } else {
                ((BaseManager) entry.getValue()).postStart();
            }
        }
    }

    public void stopServices(EQKpiEvents kpiEventType) {
        Log2.trace("ManagerRegistry::stopServices " + kpiEventType, () -> stopManagers(kpiEventType));
    }

    public AgentInformationProvider getAgentInfoManager() {
        return (AgentInformationProvider) this.managers.get("agent_info_manager");
    }

    public AgreementManager getAgreementManager() {
        return (AgreementManager) this.managers.get("agreement_manager");
    }

    public ConfigurationUpdateTask2 getUpdateConfigurationManager() {
        return (ConfigurationUpdateTask2) this.managers.get("update_configuration_manager");
    }

    public AlertingManager getAlertingManager() {
        return (AlertingManager) this.managers.get("alerting_manager");
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Only IndexedValue payloads trigger anything: the index is the change reason and the
        // value is the new TaskContext. Any other payload is ignored.
        if (obj instanceof IndexedValue) {
            IndexedValue change = (IndexedValue) obj;
            notifyNewConfig(change.getIndex(), change.getValue());
        }
    }

    public LocalServiceManager getAniteClientManager() {
        return (LocalServiceManager) this.managers.get("anite_client_manager");
    }

    public ExtendedCallback getApplicationsStatisticsManager() {
        return (ExtendedCallback) this.managers.get("applications_statistics_manager");
    }

    public MessageFeature getComlinkManager() {
        return (MessageFeature) this.managers.get("comlink_manager");
    }

    public CouponSpooler getCouponManager() {
        return (CouponSpooler) this.managers.get("coupon_manager");
    }

    public ManagerRegistry(Context context, SdkConfig sdkConfig, Looper looper, LockHolder lockHolder, InstanceCache instanceCache, LicenseGenerator licenseGenerator, ConfigurationManager configurationManager, AgentInfoSource agentInfoSource, TaskManager taskManager, EntityHandlerRegistry entityHandlerRegistry, GuardEngine guardEngine, SdkKernel sdkKernel, TaskStateListener taskStateListener, ResultListener4 resultListener4, BroadcastSender broadcastSender, RetryCounter retryCounter, ObservableBase observableBase, PendingKpiStore pendingKpiStore, SdkStorageContext sdkStorageContext, PluginGroup pluginGroup) {
        this.configuration = licenseGenerator;
        this.cache = instanceCache;
        this.statusTracker = entityHandlerRegistry;
        this.configObservable = observableBase;
        observableBase.addObserver(this);
        this.managerFactory = new ServiceFactory2(context, sdkConfig, looper, lockHolder, guardEngine, configurationManager, instanceCache, agentInfoSource, sdkKernel, taskStateListener, resultListener4, broadcastSender, taskManager, entityHandlerRegistry, licenseGenerator, retryCounter, pendingKpiStore, sdkStorageContext, pluginGroup, this);
        // Must run before the ticket repository is built below, because that step takes the
        // provider manager from the map.
        registerDefaultManagers(configurationManager);
        TaskContext state = configurationManager.getState();
        URL serverUrl = state.getSink().getSourceUrl();
        // Only the protocol and host of the sink URL are kept; any port or path in that URL is not
        // passed to ApiClient.
        ApiClient apiClient = new ApiClient(serverUrl.getProtocol(), serverUrl.getHost(), new OkHttpClient());
        this.endpoint = apiClient;
        this.ticketManager = createTicketManager(state, apiClient, getProviderManager());
        this.informationManager = createInformationManager(state, apiClient);
    }
}
