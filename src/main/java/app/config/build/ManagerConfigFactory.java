/*
 * Turns an optional server configuration, together with device state, per-manager name switches
 * and a safe-mode state, into one TaskContext whose centre is a map from manager-name keys to
 * per-manager configuration objects. createConfiguration is the entry point: it calls the small
 * getters for top-level values and buildManagerMap, which calls one builder or helper factory per
 * key. Many builders follow one shape: with no server configuration, or a safe-mode state other
 * than DISABLED, they return a disabled default object. Otherwise they copy server values and
 * enable the manager only when device-state checks and the switch for that key's name allow it.
 */
package app.config.build;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.kpi3.ScenarioManager;
import app.license.LicenseState;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Configuration;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.Informations;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.TransitionFilter;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;
import com.v3d.equalcore.internal.configuration.server.model.mscore.Mscore;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.equalcore.internal.configuration.server.model.survey.Answer;
import com.v3d.equalcore.internal.configuration.server.model.survey.Question;
import com.v3d.equalcore.internal.configuration.server.model.survey.Survey;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.kpi3.ThresholdCondition;
import app.kpi3.FlagState;
import app.kpi3.NetworkConfig;
import app.kpi3.AccessFilter;
import app.kpi3.Fingerprint;
import app.kpi3.AlwaysTrueCondition;
import app.kpi3.KpiPlaceholder;
import app.kpi3.ProbeConfig;
import app.kpi3.ConsentManager;
import app.kpi3.SessionData;
import app.kpi3.KpiConfig;
import app.kpi3.AniteClientConfig;
import app.kpi3.NetstatConfig;
import app.kpi3.TicketManager2;
import app.kpi3.FeatureFlags;
import app.kpi3.DefaultPolicy;
import app.kpi3.ToggleState;
import app.kpi3.LocationRequestFactory;
import app.kpi3.UrlPair;
import app.kpi3.DqaInformation;
import app.kpi3.NoDebugFeature;
import app.kpi3.SdkConfig;
import app.kpi3.SignalRecord;
import app.kpi3.LicenseInfo;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.RoamingSettings2;
import app.kpi3.ValueWithFlag;
import app.kpi3.ToggleState2;
import app.kpi3.ScheduleSpec;
import app.kpi3.DefaultDeltaMarker;
import app.kpi3.Batch;
import app.kpi3.Descriptor;
import app.kpi3.ResultMap;
import app.kpi3.BooleanFlag2;
import app.kpi3.ConnectionKey;
import app.kpi3.FlagValue;
import app.kpi3.ScheduleConfig3;
import app.kpi3.TaskContext;
import app.kpi3.Matcher2;
import app.kpi3.PhoneState;

import app.provider2.NodeRole;

/**
 * Builds the manager configuration list from the server configuration.
 */
public class ManagerConfigFactory {

    private final SdkConfig settings;
    private final ServerConfiguration serverConfig;
    private final ConsentManager deviceState;
    private final AccessFilter managerSwitches;
    /**
     * The five helper builders below are created once in the constructor from the same server
     * configuration and device state this class holds, so their results stay consistent with this
     * factory's own builders.
     */
    private final ModuleConfigBuilder connectionProvider;
    private final SsmChainedTestsBuilder scenarioProvider;
    private final ChainedTestsBuilder connectivityFactory;
    private final TbmMonitorFactory tbmFactory;
    private final TicketConfigFactory ticketFactory;
    private final LicenseInfo portalUrls;
    /**
     * Builders compare this with SafeModeState.DISABLED; any other value sends them to their
     * disabled or default branch.
     */
    private final SafeModeState licenseMode;
    private final ConfigurationPlugin plugin;

    /**
     * serverConfig may be null, and every getter and builder here checks for that before
     * dereferencing it. The other arguments are used without null checks.
     */
    public ManagerConfigFactory(SdkConfig settings, ServerConfiguration serverConfig, ConsentManager deviceState,
                                AccessFilter managerSwitches, LicenseInfo portalUrls,
                                SafeModeState licenseMode, ConfigurationPlugin plugin) {
        this.settings = settings;
        this.serverConfig = serverConfig;
        this.deviceState = deviceState;
        this.managerSwitches = managerSwitches;
        this.portalUrls = portalUrls;
        this.connectionProvider = new ModuleConfigBuilder(serverConfig, deviceState);
        this.scenarioProvider = new SsmChainedTestsBuilder(settings, serverConfig, deviceState, managerSwitches);
        this.connectivityFactory = new ChainedTestsBuilder(serverConfig, deviceState);
        this.tbmFactory = new TbmMonitorFactory(serverConfig, deviceState);
        this.ticketFactory = new TicketConfigFactory(serverConfig, deviceState, portalUrls);
        this.licenseMode = licenseMode;
        this.plugin = plugin;
    }

    /**
     * Returns null both when there is no server configuration and when the server configuration
     * carries no portal URL.
     */
    private java.net.URL getPortalUrl() {
        if (serverConfig == null) return null;
        return serverConfig.getConfiguration().getPortalurl();
    }

    /**
     * Without a server configuration the license counts as inactive, which feeds both the
     * TaskContext and the survey gating in buildManagerMap.
     */
    private boolean isLicenseActive2() {
        if (serverConfig == null) {
            return false;
        } else {
            return serverConfig.getConfiguration().getLicense().isLicenseActive();
        }
    }

    /**
     * Step order matters: surveyManagerConfig must exist before the scenario, ticket and provider
     * entries, because those builders take it as an argument. A fresh map and fresh config objects
     * are built on each call.
     */
    private HashMap buildManagerMap() {
        HashMap managerMap = new HashMap();
        ServerConfiguration configuration = serverConfig;

        managerMap.put("debug_manager", buildDebugManager(configuration, deviceState, managerSwitches));
        managerMap.put("boot_manager", buildBootManager(configuration, deviceState, managerSwitches));
        managerMap.put("spooler_manager", buildSpoolerConfig(configuration, deviceState, managerSwitches));
        managerMap.put("agent_info_manager", buildAgentInfo(configuration));
        managerMap.put("device_information_manager", createDeviceInfoManager());
        managerMap.put("dao_manager", new KpiPlaceholder());
        managerMap.put("coupon_manager", new NoDebugFeature());
        managerMap.put("results_manager", createResultsManager());
        managerMap.put("alerting_manager", createAlertingManager());
        managerMap.put("user_interface_data_manager", createUiDataManager());
        managerMap.put("agent_settings_manager", buildAgentSettingsManager(settings));
        managerMap.put("counter_manager", new AlwaysTrueCondition());
        managerMap.put("permission_manager", new Matcher2(this.deviceState.isSuspended()));

        // This same NetworkConfig instance is also registered under
        // "transition_detection_service" below, so both keys share one object.
        NetworkConfig updateConfig = buildUpdateConfig(this.settings, this.deviceState, configuration);
        managerMap.put("update_configuration_manager", updateConfig);

        // Data-collection managers receive null instead of the real configuration when the license
        // is inactive and idle persistence is off. For example, inactive license with persist
        // false gives null, so survey, chained tests, comlink, provider, statistics, netstat, data
        // connection and information all take their no-config branches. Debug, boot, spooler,
        // agent info and update still see the full configuration.
        ServerConfiguration serverConfigIfLicenseActive = !isLicenseActive2() && !settings.isPersistDataInIdleMode() ? null : configuration;
        ResultMap surveyManagerConfig = buildSurveyManager(serverConfigIfLicenseActive);
        managerMap.put("survey_manager", surveyManagerConfig);

        managerMap.put("data_connectivity_manager", new ToggleState());

        // Roaming stays OFF until the device is started; a started device without server
        // configuration gets WIFI_ONLY, unlike the other builders here, which fall back to OFF.
        RoamingMode roamingMode = RoamingMode.OFF;
        if (this.deviceState.isStarted()) {
            roamingMode = (serverConfig != null) ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.WIFI_ONLY;
        }
        // The first flag is true only when the device is suspended and safe mode is DISABLED; the
        // two chained-test lists are built from the possibly nulled configuration.
        ScenarioManager scenarioManager = new ScenarioManager(
                this.deviceState.isSuspended() && this.licenseMode.equals(SafeModeState.DISABLED),
                this.deviceState.isClosed(),
                roamingMode,
                scenarioProvider.buildChainedTests(serverConfigIfLicenseActive, this.deviceState, this.managerSwitches),
                connectivityFactory.buildChainedTests(serverConfigIfLicenseActive, this.deviceState, this.managerSwitches, surveyManagerConfig)
        );
        managerMap.put("scenario_manager", scenarioManager);

        managerMap.put("comlink_manager", buildComlinkManager(serverConfigIfLicenseActive, this.deviceState, this.managerSwitches));

        // The ticket factory may return null, in which case the "ticket_manager" key is left out
        // of the map entirely, so readers of the map must handle its absence.
        TicketManager2 ticketManager = ticketFactory.buildServerConfig(this.managerSwitches, this.licenseMode, surveyManagerConfig);
        if (ticketManager != null) {
            managerMap.put("ticket_manager", ticketManager);
        }

        managerMap.put("anite_client_manager", buildAniteClient(serverConfigIfLicenseActive, this.deviceState, this.managerSwitches));
        // The three tbm tasks get only switches and safe-mode state here; the server configuration
        // they use is the one given to tbmFactory in the constructor, not the license-gated one.
        managerMap.put("tbm_manager_rat", tbmFactory.createBearerTask(this.managerSwitches, this.licenseMode));
        managerMap.put("tbm_manager_dat", tbmFactory.createAggregateTask(this.managerSwitches, this.licenseMode));
        managerMap.put("tbm_manager_battery", tbmFactory.createBatteryTask(this.managerSwitches, this.licenseMode));
        // The provider entry receives every input, including the shared survey config and the
        // safe-mode state, so changes to survey building affect it too.
        managerMap.put("provider_manager", connectionProvider.build(this.settings, serverConfigIfLicenseActive, this.deviceState, this.managerSwitches, surveyManagerConfig, this.licenseMode));
        managerMap.put("applications_statistics_manager", buildApplicationStatistics(serverConfigIfLicenseActive));
        managerMap.put("network_connectivity_manager", buildNetstatConfig(serverConfigIfLicenseActive));
        managerMap.put("data_connection", buildDataConnection(serverConfigIfLicenseActive));
        managerMap.put("transition_detection_service", updateConfig);
        managerMap.put("user_metrics_manager", buildUserMetrics(this.settings));
        managerMap.put("information_manager", buildInformation(serverConfigIfLicenseActive));

        return managerMap;
    }

    /**
     * -1 marks the absence of a server configuration, as in getVersion below; callers cannot tell
     * it from a server-sent -1.
     */
    private int getCampaignId() {
        if (serverConfig == null) {
            return -1;
        } else {
            return serverConfig.getConfiguration().getCampaignid();
        }
    }

    private long getVersion() {
        if (serverConfig == null) {
            return -1;
        } else {
            return serverConfig.getConfiguration().getVersion();
        }
    }

    /**
     * Without a server configuration this node reports itself as MASTER, the same default
     * buildUpdateConfig uses.
     */
    private NodeRole getClusterStatus() {
        if (serverConfig != null) {
            return serverConfig.getConfiguration().getClusterStatus();
        }

        return NodeRole.MASTER;
    }

    /**
     * Without a server configuration the group id is 0, not -1 like campaign id and version;
     * builders that pass getGroupId() inherit this.
     */
    public int getGroupId() {
        if (serverConfig == null) {
            return 0;
        } else {
            return serverConfig.getConfiguration().getGroupId();
        }
    }

    /**
     * The fixed 14400 is passed alongside the server log level and log URL. Debug is enabled only
     * when the device is suspended and the "debug_manager" switch allows it; safe mode or a
     * missing configuration gives the no-argument default.
     */
    private ConnectionKey buildDebugManager(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean debugEnabled = deviceState.isSuspended() && managerSwitches.isNameAllowed("debug_manager");
            return new ConnectionKey(debugEnabled, 14400, serverConfig.getConfiguration().getLoglevel(), serverConfig.getConfiguration().getLogurl());
        } else {
            return new ConnectionKey();
        }
    }

    /**
     * Three outcomes: no config or safe mode gives disabled with interval 900, enabled
     * suspended-and-allowed gives all server spooler values, and allowed-but-not-enabled gives
     * disabled with interval -1. The two disabled cases build KpiConfig from null, so they use its
     * built-in size and time defaults.
     */
    private ThresholdCondition buildSpoolerConfig(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig == null || !licenseMode.equals(SafeModeState.DISABLED)) {
            return new ThresholdCondition(false, 900, -1, -1, -1, buildKpiConfig(null, deviceState), new PhoneState(), RoamingMode.OFF, getGroupId());
        } else {
            boolean spoolerEnabled = (deviceState.isSuspended() && managerSwitches.isNameAllowed("spooler_manager"));
            if (spoolerEnabled) {
                return new ThresholdCondition(
                        spoolerEnabled,
                        serverConfig.getConfiguration().getSpooler().getInterval(),
                        serverConfig.getConfiguration().getSpoolerLimit().getExpirationtime(),
                        serverConfig.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(),
                        serverConfig.getConfiguration().getSpoolerLimit().getMaxsizerelative(),
                        buildKpiConfig(serverConfig, deviceState),
                        buildGeocodingConfig(serverConfig, deviceState),
                        deviceState.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF,
                        getGroupId());
            } else {
                return new ThresholdCondition(spoolerEnabled, -1, -1, -1, -1, buildKpiConfig(null, deviceState), new PhoneState(), RoamingMode.OFF, getGroupId());
            }
        }
    }

    /**
     * Needs a boot block with a location in the configuration, plus safe mode DISABLED; enabling
     * also requires the device to be ready, suspended, and the "boot_manager" switch to allow it.
     * Strict mode from the switches is passed in both branches.
     */
    private Descriptor buildBootManager(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig != null && serverConfig.getConfiguration().getBoot() != null && serverConfig.getConfiguration().getBoot().getLocation() != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean isAllowed = false;
            if (serverConfig.getConfiguration().getBoot() != null) {
                isAllowed = deviceState.isReady() && deviceState.isSuspended() && managerSwitches.isNameAllowed("boot_manager");
            }

            return new Descriptor(
                    isAllowed,
                    serverConfig.getConfiguration().getBoot().getLocation().getInterval(),
                    managerSwitches.isStrictMode(),
                    LocationRequestFactory.buildLocationRequest(deviceState, serverConfig, serverConfig.getConfiguration().getBoot().getLocation().getGps()));
        } else {
            return new Descriptor(false, -1, managerSwitches.isStrictMode(), new GpsConfiguration());
        }
    }

    /**
     * Server SMS enrichment settings apply only with a configuration and safe mode DISABLED;
     * otherwise the no-argument default is returned.
     */
    private ValueWithFlag buildSmsEnrichment() {
        if (serverConfig == null || !licenseMode.equals(SafeModeState.DISABLED)) {
            return new ValueWithFlag();
        } else {
            return new ValueWithFlag(serverConfig.getConfiguration().getSmsEnrichment().isEnable(), serverConfig.getConfiguration().getSmsEnrichment().getGateway());
        }
    }

    /**
     * The first GpsConfiguration value is chosen from three codes: 2 when GPS is off or
     * unavailable, 3 when GPS is on but the device is not ready, 1 otherwise. For example, gps
     * enabled with isReady false gives 3. The last flag is true only when a location activity type
     * exists and is enabled.
     */
    private GpsConfiguration buildGpsSettings() {
        if (serverConfig == null || !licenseMode.equals(SafeModeState.DISABLED)) {
            return new GpsConfiguration(2, -1, -1, -1, -1, false);
        } else {
            Gps gps = serverConfig.getConfiguration().getGps();
            int location = !gps.isEnable() ? 2 : (!deviceState.isReady() ? 3 : 1);
            return new GpsConfiguration(location, gps.getSearchtime(), gps.getAccuracy(), gps.getMode(), gps.getLocationtype(), gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable());
        }
    }

    /**
     * The log URL comes from the plugin first, then from the server configuration. The portal URL
     * comes from the server configuration, then from portalUrls, then from the settings base URL;
     * the log URL may still be null in every branch.
     */
    private UrlPair buildLogConfig(ConfigurationPlugin plugin) {
        URL logUrl = null;
        if (plugin != null) {
            logUrl = plugin.getLogsURL();
        }

        if (logUrl == null && serverConfig != null) {
            logUrl = serverConfig.getConfiguration().getLogurl();
        }

        if (this.serverConfig != null && this.serverConfig.getConfiguration().getPortalurl() != null) {
            return new UrlPair(serverConfig.getConfiguration().getPortalurl(), logUrl);
        } else if (portalUrls.getServerUrl() != null) {
            return new UrlPair(portalUrls.getServerUrl(), logUrl);
        } else {
            return new UrlPair(settings.getBaseUrl(), logUrl);
        }
    }

    /**
     * Both branches read isSuspended and isClosed from the device state; without server
     * configuration fixed defaults apply (interval 3600, version and campaign -1, level 5, MASTER,
     * roaming OFF, group 0).
     */
    private NetworkConfig buildUpdateConfig(SdkConfig config, ConsentManager deviceState, ServerConfiguration serverConfig) {
        boolean suspended = deviceState.isSuspended();
        if (serverConfig == null) {
            return new NetworkConfig(
                    suspended,
                    3600,
                    config.getFolder(),
                    portalUrls.getServerUrl() != null ? portalUrls.getServerUrl() : config.getBaseUrl(),
                    new ArrayList(),
                    -1,
                    -1,
                    5,
                    false,
                    false,
                    deviceState.isClosed(),
                    NodeRole.MASTER,
                    RoamingMode.OFF,
                    0,
                    config.getConfigurationVersion());
        } else {
            // Missing dqa type falls back to the settings folder and missing portal URL to the
            // settings base URL; unlike the no-config branch, portalUrls is not consulted here.
            String dqaType = serverConfig.getConfiguration().getDqatype() == null ? config.getFolder() : serverConfig.getConfiguration().getDqatype();
            URL portalUrl = serverConfig.getConfiguration().getPortalurl() == null ? config.getBaseUrl() : serverConfig.getConfiguration().getPortalurl();
            // convertTransitions sorts the server's transition list in place, so building this
            // config reorders the server model.
            return new NetworkConfig(
                    suspended,
                    serverConfig.getConfiguration().getInterval(),
                    dqaType,
                    portalUrl,
                    convertTransitions(serverConfig.getConfiguration().getTransitions()),
                    serverConfig.getConfiguration().getVersion(),
                    serverConfig.getConfiguration().getCampaignid(),
                    serverConfig.getConfiguration().getLoglevel(),
                    serverConfig.getConfiguration().getLicense().isLicenseActive(),
                    serverConfig.getConfiguration().isConfurlforcehttp(),
                    deviceState.isClosed(),
                    getClusterStatus(),
                    deviceState.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF,
                    serverConfig.getConfiguration().getGroupId(),
                    config.getConfigurationVersion());
        }
    }

    /**
     * Needs a geocoding block; enablement also requires the device to be ready. The third value
     * goes through buildKpiConfig, whose isClosed comes from deviceState.isClosed(), so it matches
     * the device's closed state.
     */
    private PhoneState buildGeocodingConfig(ServerConfiguration serverConfig, ConsentManager deviceState) {
        if (serverConfig != null && serverConfig.getConfiguration().getGps().getGeocoding() != null) {
            return new PhoneState(
                    serverConfig.getConfiguration().getGps().getGeocoding().isEnable() && deviceState.isReady(),
                    serverConfig.getConfiguration().getGps().getGeocoding().getTimeout(),
                    buildKpiConfig(serverConfig, deviceState).isClosed(),
                    serverConfig.getConfiguration().getSpooler().getInterval(),
                    deviceState.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        } else {
            return new PhoneState();
        }
    }

    /**
     * Sorts the caller's transition list in place, so the server model is reordered as a side
     * effect, and Transition must be naturally comparable. The output keeps that sorted order,
     * with one Batch per transition. A null argument throws.
     */
    public static List convertTransitions(Transitions transitions) {
        Collections.sort(transitions.getTransitionsList());

        List<Batch> result = new ArrayList<>(transitions.getTransitionsList().size());

        for (Transition transition : transitions.getTransitionsList()) {
            result.add(convertTransition(transition));
        }

        return result;
    }

    private static Batch convertTransition(Transition transition) {
        return new Batch(transition.getId(), convertTransitionFilters(transition.getTransitionFilters()));
    }

    /**
     * Null filters are skipped, so the output can be shorter than the input: [f1, null, f2] yields
     * two SessionData entries in that order.
     */
    private static List convertTransitionFilters(List list) {
        List arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TransitionFilter transitionFilter = (TransitionFilter) it.next();
            if (transitionFilter != null) {
                SessionData filter = new SessionData(transitionFilter.getType(), transitionFilter.getValues(), transitionFilter.getOperator(), transitionFilter.isReverseFilter());
                arrayList.add(filter);
            }
        }
        return arrayList;
    }

    /**
     * Keys are survey ids, so a later survey with a duplicate id replaces the earlier one in the
     * map.
     */
    private HashMap buildSurveyMap(List list) {
        HashMap hashMap = new HashMap(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Survey survey = (Survey) it.next();
            hashMap.put(survey.getId(), convertSurvey(survey));
        }
        return hashMap;
    }

    /**
     * A null configuration (including the license-gated null from buildManagerMap) or any safe
     * mode other than DISABLED yields an empty survey map rather than null, so consumers always
     * get a ResultMap.
     */
    private ResultMap buildSurveyManager(ServerConfiguration serverConfig) {
        if (serverConfig != null && licenseMode.equals(SafeModeState.DISABLED)) {
            return new ResultMap(buildSurveyMap(serverConfig.getConfiguration().getSurveys().getSurvey()));
        } else {
            return new ResultMap(new HashMap(0));
        }
    }

    /**
     * Questions are keyed by their id, with a later duplicate id replacing the earlier one; each
     * question's answers keep their server order. The sixth NetworkStateSnapshot value is fixed at
     * -1.
     */
    private NetworkStateSnapshot convertSurvey(Survey survey) {
        HashMap hashMap = new HashMap();
        Iterator<Question> it = survey.getQuestion().iterator();

        while (it.hasNext()) {
            Question question = it.next();
            ArrayList<SignalRecord> arrayList = new ArrayList<>();

            for (Answer answer : question.getAnswer()) {
                arrayList.add(new SignalRecord(answer.getId(), answer.getLabel(), answer.isFreetext(), answer.getNextquestionid(), answer.getFreeSize(), answer.getExitMessage()));
            }

            hashMap.put(question.getId(), new Fingerprint(question.getId(), question.getLabel(), arrayList));
        }

        return new NetworkStateSnapshot(survey.getId(), survey.getLabel(), survey.getDescription(), survey.getFirstquestionid(), survey.getTimeOut(), -1, hashMap);
    }

    /**
     * Encryption is read from the parameter and compression from the field; createConfiguration's
     * path passes the field, so both come from the same settings object.
     */
    private ToggleState2 buildAgentSettingsManager(SdkConfig settings) {
        return new ToggleState2(settings.isHttpEncryption(), this.settings.isKpiCompression());
    }

    /**
     * With no server configuration the notification size and time default to 100000 and 30; the
     * closed flag always comes from the device state.
     */
    private KpiConfig buildKpiConfig(ServerConfiguration serverConfig, ConsentManager deviceState) {
        if (serverConfig == null) {
            return new KpiConfig(deviceState.isClosed(), 100000, 30);
        } else {
            return new KpiConfig(deviceState.isClosed(), serverConfig.getConfiguration().getKpinotificationsize(), serverConfig.getConfiguration().getKpinotificationtime());
        }
    }

    /**
     * Enabled only when the device is suspended, the netstat SLM block is enabled and the
     * "network_connectivity_manager" switch allows it. GPS settings come from BaseTbmFactory, not
     * from this class's buildGpsSettings.
     */
    private NetstatConfig buildNetstatConfig(ServerConfiguration serverConfig) {
        if (serverConfig != null && serverConfig.getConfiguration().getNetstat() != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean isAllowed = deviceState.isSuspended() && serverConfig.getConfiguration().getNetstat().getSlm().isEnable() && managerSwitches.isNameAllowed("network_connectivity_manager");
            return new NetstatConfig(isAllowed, serverConfig.getConfiguration().getCampaignid(), BaseTbmFactory.buildGpsSettings(deviceState, serverConfig, serverConfig.getConfiguration().getNetstat().getSlm().getGps()));
        } else {
            return new NetstatConfig(false, -1, new GpsConfiguration());
        }
    }

    /**
     * Without statistics parameters the interval stays 3600 and the monitoring code 0, and the
     * pattern list stays empty; otherwise regexes are collected in server order.
     */
    private ScheduleConfig3 buildApplicationStatistics(ServerConfiguration serverConfig) {
        if (serverConfig != null && serverConfig.getConfiguration().getApplicationStatistics() != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean isAllowed = deviceState.isSuspended() && managerSwitches.isNameAllowed("applications_statistics_manager");
            ArrayList patterns = new ArrayList();
            int interval = 3600;
            int monitoringConditions = 0;
            ApplicationStatistics applicationStatistics = serverConfig.getConfiguration().getApplicationStatistics();
            ApplicationStatisticsParameters applicationStatisticsParameters = applicationStatistics.getSlm().getApplicationStatisticsParameters();
            if (applicationStatisticsParameters != null) {
                interval = applicationStatisticsParameters.getInterval();
                monitoringConditions = applicationStatisticsParameters.getMonitoringConditions();
                for (ApplicationStatisticsRegex applicationStatisticsRegex : applicationStatisticsParameters.getApplicationStatisticsRegex()) {
                    patterns.add(applicationStatisticsRegex.getRegex());
                }
            }
            // Each service flag is true exactly when its block exists, and its threshold is that
            // block's "others" value, else 0; for example, volume present with others 5 and usage
            // absent gives volOn true, volTr 5, usageOn false, usageTr 0.
            ApplicationStatisticsServices applicationStatisticsServices = applicationStatistics.getSlm().getApplicationStatisticsServices();
            int volTr = 0, usageTr = 0, throughTr = 0;
            boolean volOn = false, usageOn = false, throughOn = false;
            if (applicationStatisticsServices != null) {
                volOn = applicationStatisticsServices.getApplicationStatisticsVolume() != null;
                volTr = applicationStatisticsServices.getApplicationStatisticsVolume() != null ? applicationStatisticsServices.getApplicationStatisticsVolume().getOthers() : 0;
                usageOn = applicationStatisticsServices.getApplicationStatisticsUsage() != null;
                usageTr = applicationStatisticsServices.getApplicationStatisticsUsage() != null ? applicationStatisticsServices.getApplicationStatisticsUsage().getOthers() : 0;
                throughOn = applicationStatisticsServices.getApplicationStatisticsThroughput() != null;
                throughTr = applicationStatisticsServices.getApplicationStatisticsThroughput() != null ? applicationStatisticsServices.getApplicationStatisticsThroughput().getOthers() : 0;
            }
            return new ScheduleConfig3(isAllowed, interval, ScheduleConfig3.modeFromCode(monitoringConditions), volTr, usageTr, throughTr, volOn, usageOn, throughOn, patterns, serverConfig.getConfiguration().getCampaignid());
        } else {
            return new ScheduleConfig3();
        }
    }

    /**
     * Comlink is used only when the interval is positive, the device is both suspended and paused,
     * and the "comlink_manager" switch allows it; an interval of 0 disables it whatever the device
     * state. The paused state is also passed on by itself.
     */
    private RoamingSettings2 buildComlinkManager(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean useComlink = serverConfig.getConfiguration().getComlink().getInterval() > 0 && (deviceState.isSuspended() && deviceState.isPaused()) && managerSwitches.isNameAllowed("comlink_manager");
            return new RoamingSettings2(useComlink, deviceState.isPaused(), serverConfig.getConfiguration().getComlink().getInterval(), deviceState.isClosed(), deviceState.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        } else {
            return new RoamingSettings2(false, false, 0, false, RoamingMode.OFF);
        }
    }

    /**
     * Enabled only when the device is suspended, the PDP SLM block is enabled and the
     * "data_connection" switch allows it; a missing PDP block gives the default ScheduleSpec.
     */
    private ScheduleSpec buildDataConnection(ServerConfiguration serverConfig) {
        if (serverConfig != null && serverConfig.getConfiguration().getPdp() != null && licenseMode.equals(SafeModeState.DISABLED)) {
            boolean isAllowed = deviceState.isSuspended() && serverConfig.getConfiguration().getPdp().getSlm().isEnable()
                    && managerSwitches.isNameAllowed("data_connection");
            return new ScheduleSpec(isAllowed, BaseTbmFactory.buildGpsSettings(deviceState, serverConfig, serverConfig.getConfiguration().getPdp().getSlm().getGps()));
        } else {
            return new ScheduleSpec();
        }
    }

    /**
     * The disabled branch still carries the settings folder and multi-app mode; in the enabled
     * branch a missing dqa type also falls back to the settings folder.
     */
    private ProbeConfig buildAgentInfo(ServerConfiguration serverConfig) {
        if (serverConfig == null || !licenseMode.equals(SafeModeState.DISABLED)) {
            return new ProbeConfig(
                    false, -1, -1, -1, false, LicenseState.INACTIVE,
                    settings.getFolder(), -1, null, false,
                    RoamingMode.OFF, settings.getMultiAppMode(),
                    new FeatureFlags());
        } else {
            Configuration configuration = serverConfig.getConfiguration();
            return new ProbeConfig(
                    configuration.getBatteryProtection().isEnable(),
                    configuration.getBatteryProtection().getThreshold(),
                    configuration.getVersion(),
                    configuration.getCampaignid(),
                    configuration.getLicense().isLicenseActive(),
                    configuration.getLicenseStateIdle(),
                    configuration.getDqatype() != null ? configuration.getDqatype() : settings.getFolder(),
                    configuration.getDqalastversion(),
                    configuration.getDqaurl(),
                    configuration.getGps().isEnable(),
                    configuration.getDataCollect().getRoamingMode(),
                    settings.getMultiAppMode(),
                    new FeatureFlags(serverConfig.getConfiguration())
            );
        }
    }

    private DefaultDeltaMarker createAlertingManager() {
        return new DefaultDeltaMarker();
    }

    private FlagValue createUiDataManager() {
        return new FlagValue(true);
    }

    private BooleanFlag2 createResultsManager() {
        return new BooleanFlag2(true);
    }

    private DefaultPolicy createDeviceInfoManager() {
        return new DefaultPolicy();
    }

    /**
     * Active only when the device is suspended, the settings enable best user techno, and safe
     * mode is DISABLED; no server configuration is needed.
     */
    private FlagState buildUserMetrics(SdkConfig settings) {
        boolean isActive = deviceState.isSuspended() && settings.isBestUserTechno() && licenseMode.equals(SafeModeState.DISABLED);
        return new FlagState(isActive);
    }

    /**
     * Safe mode does not affect this result; it is enabled whenever the given configuration has an
     * informations block, and the dqa id comes from portalUrls rather than the server.
     */
    private DqaInformation buildInformation(ServerConfiguration serverConfig) {
        if (serverConfig != null) {
            Informations informations = serverConfig.getConfiguration().getInformations();
            if (informations != null) {
                return new DqaInformation(true, portalUrls.getDqaId(), informations.getInformation());
            }
        }
        return new DqaInformation(false, "", new ArrayList());
    }

    /**
     * A missing mscore block still reports the roaming mode computed from the device state, while
     * the no-config branch uses OFF. Launch is enabled only for launcher mode on a suspended
     * device whose "anite_client_manager" switch allows it.
     */
    private AniteClientConfig buildAniteClient(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig == null || !licenseMode.equals(SafeModeState.DISABLED)) {
            return new AniteClientConfig(
                    false, -1, -1, new GpsConfiguration(),
                    null, RoamingMode.OFF, -1);
        } else {
            Configuration configuration = serverConfig.getConfiguration();
            Mscore mscore = configuration.getMscore();
            RoamingMode roamingMode = deviceState.isStarted() ? configuration.getDataCollect().getRoamingMode() : RoamingMode.OFF;

            if (mscore == null) {
                return new AniteClientConfig(false, -1, -1, new GpsConfiguration(), null, roamingMode, -1);
            } else {
                return new AniteClientConfig(
                        mscore.isLauncher() && deviceState.isSuspended() && managerSwitches.isNameAllowed("anite_client_manager"),
                        mscore.getLaunchport(),
                        mscore.getPosttimeout(),
                        buildGpsSettings(),
                        configuration.getPortalurl(),
                        roamingMode,
                        configuration.getCampaignid());
            }
        }
    }

    /**
     * Three cases: a configuration gives its interval; none, with a suspended device and the
     * "update_configuration_manager" switch disallowing, gives 3600; anything else gives -1. For
     * example, no config and a non-suspended device yields -1.
     */
    public int getUpdateInterval(ServerConfiguration serverConfig, ConsentManager deviceState, AccessFilter managerSwitches) {
        if (serverConfig != null) {
            return serverConfig.getConfiguration().getInterval();
        } else if (deviceState.isSuspended() && !managerSwitches.isNameAllowed("update_configuration_manager")) {
            return 3600;
        } else {
            return -1;
        }
    }

    /**
     * Java evaluates these arguments left to right, so buildManagerMap runs after the top-level
     * getters; every call rebuilds all manager configs from the stored inputs.
     */
    public TaskContext createConfiguration() {
        return new TaskContext(
                isLicenseActive2(),
                getLicenseState(),
                getVersion(),
                getCampaignId(),
                getUpdateInterval(serverConfig, deviceState, managerSwitches),
                buildLogConfig(plugin),
                buildGpsSettings(),
                buildSmsEnrichment(),
                buildManagerMap(),
                getPortalUrl(),
                getClusterStatus(),
                getGroupId()
        );
    }

    /**
     * Without a server configuration the state is INACTIVE, matching isLicenseActive2 returning
     * false.
     */
    private LicenseState getLicenseState() {
        if (serverConfig == null) {
            return LicenseState.INACTIVE;
        } else {
            return serverConfig.getConfiguration().getLicenseStateIdle();
        }
    }

}
