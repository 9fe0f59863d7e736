/*
 * Builds the SDK runtime configuration from the portal's ServerConfiguration, the agent's consent
 * state, the safe-mode state and environment settings. getPlatformInfo is the entry point: it
 * gathers license, version, campaign, polling interval, log, GPS and SMS settings plus a map of
 * per-manager configurations built by createManagerMap. Each create helper falls back to a
 * disabled or default configuration when the server configuration is null, and most also do so
 * when safe mode is not DISABLED. The helper factories built in the constructor share the same
 * inputs, and createAllSettings appends rating tasks to the inherited settings list.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.config.build.TicketConfigFactory;
import app.provider2.NodeRole;
import app.license.LicenseState;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.Configuration;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is final and set once, so each getPlatformInfo call rebuilds its configurations from
 * the same inputs.
 */
public class ServerConfigurationManagers extends ConfigurationMapper {

    private final SdkConfig environment;

    /**
     * May be null; the helpers here check it before reading any section.
     */
    private final ServerConfiguration serverConfiguration;

    /**
     * Queried through isSuspended, isReady, isStarted, isPaused and isClosed to decide which
     * managers run.
     */
    private final ConsentManager runtimeState;

    /**
     * Passed to the chained-test builder and to the rating tasks.
     */
    private final boolean forceEnabled;

    /**
     * Most managers receive server-driven settings only when this equals SafeModeState.DISABLED
     * and get defaults otherwise.
     */
    private final SafeModeState configMode;

    /**
     * Read only when building the log configuration in getPlatformInfo.
     */
    private final ConfigurationPlugin plugin;

    /**
     * Supplies the fallback server URL and feeds the ticket factory and the information
     * configuration.
     */
    private final LicenseInfo extraSettings;

    private final ChainedTestMapper scenarioFactory;

    private final ScenarioBuilder scenarioRules;

    /**
     * Its tasks are appended in createAllSettings.
     */
    private final SlmStatsTaskFactory ratingManager;

    private final TicketConfigFactory ticketFactory;


    /**
     * Constructor
     *
     * @param environment         environment
     * @param serverConfiguration Server configuration
     * @param state               Agent state
     * @param forceEnabled        Is force enabled ?
     * @param configMode          Configuration mode
     * @param plugin              Configuration plugin
     * @param extraSettings       Additional settings
     */
    public ServerConfigurationManagers(SdkConfig environment, ServerConfiguration serverConfiguration,
            ConsentManager state, boolean forceEnabled, SafeModeState configMode, ConfigurationPlugin plugin, LicenseInfo extraSettings) {
        // Environment information
        this.environment = environment;

        this.serverConfiguration = serverConfiguration;

        this.runtimeState = state;

        // Track whether enabling is forced
        this.forceEnabled = forceEnabled;

        // Record desired mode
        this.configMode = configMode;

        this.plugin = plugin;

        // Additional settings provided
        this.extraSettings = extraSettings;

        // Helpers building the configuration of several managers
        this.scenarioFactory = new ChainedTestMapper(serverConfiguration, state);
        // The factories hold the same configuration and state, yet their build methods are handed
        // those values again when the map is built.
        this.scenarioRules = new ScenarioBuilder(serverConfiguration, state);
        this.ratingManager = new SlmStatsTaskFactory(environment, serverConfiguration, state);
        this.ticketFactory = new TicketConfigFactory(serverConfiguration, state, extraSettings);
    }

    /**
     * Builds the boot manager configuration
     *
     * @param serverConfig Server configuration
     * @param state        Agent state
     * @return Boot manager configuration
     */
    private Descriptor createBootManager(ServerConfiguration serverConfig, ConsentManager state) {
        // Needs a server config with a boot location section and safe mode DISABLED; otherwise
        // boot is disabled with interval -1 and a default GpsConfiguration.
        if (serverConfig != null && serverConfig.getConfiguration().getBoot() != null
                && serverConfig.getConfiguration().getBoot().getLocation() != null && configMode.equals(SafeModeState.DISABLED)) {
            // Boot is enabled only when the agent is both ready and suspended.
            boolean isEnabled = serverConfig.getConfiguration().getBoot() != null && state.isReady() && state.isSuspended();
            // The location request comes from the boot section's own GPS settings, not from the
            // global GPS section.
            return new Descriptor(isEnabled, serverConfig.getConfiguration().getBoot().getLocation().getInterval(), false, LocationRequestFactory.buildLocationRequest(state, serverConfig, serverConfig.getConfiguration().getBoot().getLocation().getGps()));
        }
        return new Descriptor(false, -1, false, new GpsConfiguration());
    }

    /**
     * Builds the update configuration
     *
     * @param env Environment information
     * @return Update configuration
     */
    private NetworkConfig createUpdateConfiguration(SdkConfig env, ConsentManager state, ServerConfiguration serverConfiguration) {
        // Update checks follow isSuspended whether or not a server config exists.
        boolean isEnabled = state.isSuspended();

        // Without a server config, the values match the positions used below: interval 3600, the
        // environment folder, the extra-settings server URL when set or else the environment base
        // URL, no transitions, version -1, campaign -1, log level 5, MASTER role and roaming OFF.
        if (serverConfiguration == null) {
            return new NetworkConfig(isEnabled, 3600, env.getFolder(), extraSettings.getServerUrl()!= null ? extraSettings.getServerUrl() : env.getBaseUrl(), new ArrayList<>(), -1L, -1, 5, false, false,
                    state.isClosed(), NodeRole.MASTER, RoamingMode.OFF, 0, env.getConfigurationVersion());
        }

        // Set the dqa type
        String dqaType = env.getFolder();
        // The server's dqa type and portal URL replace the environment values only when present.
        if (serverConfiguration.getConfiguration().getDqatype() != null) {
            dqaType = serverConfiguration.getConfiguration().getDqatype();
        }

        // Set the dqa url
        URL dqaUrl = env.getBaseUrl();
        if (serverConfiguration.getConfiguration().getPortalurl() != null) {
            dqaUrl = serverConfiguration.getConfiguration().getPortalurl();
        }

        // Roaming mode comes from the server's data-collect section only once the agent is started
        // and is otherwise OFF; comlink, geocoding, spooler and scenario settings follow the same
        // rule.
        return new NetworkConfig(isEnabled, serverConfiguration.getConfiguration().getInterval(), dqaType, dqaUrl,
                ConfigurationMapper.toTransitionList(serverConfiguration.getConfiguration().getTransitions()),
                serverConfiguration.getConfiguration().getVersion(), serverConfiguration.getConfiguration().getCampaignid(),
                serverConfiguration.getConfiguration().getLoglevel(),
                serverConfiguration.getConfiguration().getLicense().isLicenseActive(),
                serverConfiguration.getConfiguration().isConfurlforcehttp(), state.isClosed(), getClusterStatus(serverConfiguration),
                state.isStarted() ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF,
                serverConfiguration.getConfiguration().getGroupId(), env.getConfigurationVersion());
    }

    /**
     * Builds the agent settings configuration
     *
     * @param env Environment information
     * @return Agent settings configuration
     */
    private ToggleState2 createDataManager(SdkConfig env) {
        // Built only from environment flags, so neither the server config nor safe mode affects
        // it.
        return new ToggleState2(env.isHttpEncryption(), environment.isKpiCompression());
    }

    /**
     * Enable or disable debug manager from portal configuration
     *
     * @param serverConfig Portal configuration
     * @return Debug manager configuration
     */
    private ConnectionKey createDebugManager(ServerConfiguration serverConfig, ConsentManager state) {
        // Debug settings are taken from the server only with safe mode DISABLED; the interval is
        // fixed at 4 * 60 * 60 = 14400 and only the log level and URL come from the portal.
        if (serverConfig != null && configMode.equals(SafeModeState.DISABLED)) {
            boolean isEnabled = state.isSuspended();
            return new ConnectionKey(isEnabled, 4 * 60 * 60, serverConfig.getConfiguration().getLoglevel(), serverConfig.getConfiguration().getLogurl());
        }

        return new ConnectionKey();
    }

    /**
     * Indicates configuration of alerting manager
     *
     * @return Configuration for alerting manager
     */
    private DefaultDeltaMarker createAlertingManager() {
        return new DefaultDeltaMarker();
    }

    /**
     * Indicates whether user metrics is enabled
     *
     * @param environment Environment settings
     * @return User metrics configuration
     */
    private FlagState createUserMetricsManager(SdkConfig environment) {
        // Evaluate whether the user metrics is activated
        boolean isEnabled = runtimeState.isSuspended() && environment.isBestUserTechno() && !configMode.equals(SafeModeState.DISABLED);
        return new FlagState(isEnabled);
    }

    /**
     * @return Device information manager configuration
     */
    private DefaultPolicy createDeviceInformationManager() {
        return new DefaultPolicy();
    }

    /**
     * Indicates agent information
     *
     * @return Agent information
     */
    private ProbeConfig createAgentInfoManager(ServerConfiguration serverConfig) {
        // The server's battery, license, dqa, GPS and roaming values are used only with a server
        // config and safe mode DISABLED.
        if (serverConfig != null && configMode.equals(SafeModeState.DISABLED)) {
            // Retrieve configuration
            Configuration configuration = serverConfig.getConfiguration();

            // The dqa type falls back to the environment folder when the server omits it; roaming
            // here is not gated on isStarted.
            ProbeConfig probeConfig = new ProbeConfig(configuration.getBatteryProtection().isEnable(), configuration.getBatteryProtection().getThreshold(),
                    configuration.getVersion(), configuration.getCampaignid(), configuration.getLicense().isLicenseActive(), configuration.getLicenseStateIdle(),
                    configuration.getDqatype() != null ? configuration.getDqatype() : environment.getFolder(), configuration.getDqalastversion(), configuration.getDqaurl(),
                    configuration.getGps().isEnable(),
                    configuration.getDataCollect().getRoamingMode(), environment.getMultiAppMode(), new FeatureFlags(serverConfig.getConfiguration()));
            return probeConfig;
        }
        // The fallback means: battery protection off, version -1, campaign -1, license INACTIVE,
        // environment folder, GPS off and roaming OFF, with multi-app mode still taken from the
        // environment.
        return new ProbeConfig(false, -1, -1L, -1, false, LicenseState.INACTIVE, environment.getFolder(), -1, null, false, RoamingMode.OFF, environment.getMultiAppMode(), new FeatureFlags());
    }

    /**
     * Builds the comlink manager configuration
     *
     * @param serverConfig Portal configuration
     * @return Comlink manager configuration
     */
    private RoamingSettings2 createComlinkManager(ServerConfiguration serverConfig, ConsentManager state) {
        if (serverConfig != null && configMode.equals(SafeModeState.DISABLED)) {
            // Needs a positive server interval and an agent that is both suspended and paused; for
            // example, an interval of 0 keeps comlink off even when both state flags are true.
            boolean isEnabled = (serverConfig.getConfiguration().getComlink().getInterval() > 0) && (state.isSuspended() && state.isPaused());
            return new RoamingSettings2(isEnabled, state.isPaused(), serverConfig.getConfiguration().getComlink().getInterval(),
                    state.isClosed(), state.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);

        }
        // Disabled, not paused, interval 0, roaming OFF.
        return new RoamingSettings2(false, false, 0, false, RoamingMode.OFF);
    }

    /**
     * Instantiate local configuration for geocoding
     *
     * @param serverConfig Server configuration
     * @param state        Agent state
     * @return Geocoding configuration
     */
    private PhoneState createGeocodingConfig(ServerConfiguration serverConfig, ConsentManager state) {
        // Only a geocoding section is required here, with no safe-mode check; enabling also needs
        // isReady, and the KPI flag and spooler interval are shared with the spooler config.
        if (serverConfig != null && serverConfig.getConfiguration().getGps().getGeocoding() != null) {
            return new PhoneState(
                    serverConfig.getConfiguration().getGps().getGeocoding().isEnable() && state.isReady(),
                    serverConfig.getConfiguration().getGps().getGeocoding().getTimeout(), createKpiConfig(serverConfig, state).isKpiEnabled(),
                    serverConfig.getConfiguration().getSpooler().getInterval(),
                    state.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        }
        return new PhoneState();
    }

    /**
     * Instantiate GPS configuration
     *
     * @return GPS configuration
     */

    private GpsConfiguration createGpsConfig() {
        if (serverConfiguration != null && configMode.equals(SafeModeState.DISABLED)) {
            Gps gps = serverConfiguration.getConfiguration().getGps();

            // 2: GPS disabled, 3: enabled but agent not ready, 1: enabled
            int gpsState = 2;

            if (gps.isEnable()) {
                gpsState = (runtimeState.isReady()) ? 1 : 3;
            }

            // Activity-type detection is on only when that section exists and is enabled.
            return new GpsConfiguration(gpsState, gps.getSearchtime(), gps.getAccuracy(), gps.getMode(), gps.getLocationtype(), gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable());
        }

        // Default is state 2, disabled, with -1 for search time, accuracy, mode and location type.
        return new GpsConfiguration(2, -1L, -1, -1, -1, false);
    }

    /**
     * Builds the spooler configuration.
     *
     * @param serverConfig Server configuration
     * @param state        Agent state
     * @return Spooler configuration
     */
    private ThresholdCondition createSpoolerConfig(ServerConfiguration serverConfig, ConsentManager state) {
        // Three outcomes: full server values when suspended, a disabled spooler with -1 limits
        // when not suspended, and a disabled spooler with interval 900000 when there is no server
        // config or safe mode is not DISABLED.
        if (serverConfig != null && configMode.equals(SafeModeState.DISABLED)) {
            if (state.isSuspended()) {
                return new ThresholdCondition(true, serverConfig.getConfiguration().getSpooler().getInterval(),
                        serverConfig.getConfiguration().getSpoolerLimit().getExpirationtime(),
                        serverConfig.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(),
                        serverConfig.getConfiguration().getSpoolerLimit().getMaxsizerelative(),
                        createKpiConfig(serverConfig, state), createGeocodingConfig(serverConfig, state),
                        state.isStarted() ? serverConfig.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF, getGroupId3());
            }
            // Both fallbacks pass a null config to createKpiConfig, so KPI notification thresholds
            // take their defaults of 100_000 and 30.
            return new ThresholdCondition(false, -1, -1, -1, -1, createKpiConfig(null, state), new PhoneState(), RoamingMode.OFF, getGroupId3());
        }
        return new ThresholdCondition(false, 900000, -1, -1, -1, createKpiConfig(null, state), new PhoneState(), RoamingMode.OFF, getGroupId3());
    }

    /**
     * Retrieve the idle license state
     *
     * @return License state
     */
    private LicenseState getLicenseState() {
        ServerConfiguration _config = serverConfiguration;
        if (_config == null) {
            // No server config counts as an inactive license.
            return LicenseState.INACTIVE;
        }
        return _config.getConfiguration().getLicenseStateIdle();
    }

    /**
     * Instantiate configuration for SMS enrichment
     *
     * @return SMS enrichment configuration
     */
    private ValueWithFlag createSmsEnrichment() {
        // The server's SMS enrichment flag and gateway are used only with safe mode DISABLED.
        if (serverConfiguration != null && configMode.equals(SafeModeState.DISABLED)) {
            return new ValueWithFlag(serverConfiguration.getConfiguration().getSmsEnrichment().isEnable(), serverConfiguration.getConfiguration().getSmsEnrichment().getGateway());
        }
        return new ValueWithFlag();
    }

    /**
     * Instantiate the configuration for KPI computation
     *
     * @return KPI configuration
     */
    private KpiConfig createKpiConfig(ServerConfiguration serverConfig, ConsentManager runtimeState) {
        // The parameter shadows the runtimeState field, so the caller picks the state; the closed
        // flag always comes from it, and only the size and time thresholds depend on the server.
        if (serverConfig == null) {
            return new KpiConfig(runtimeState.isClosed(), 100_000, 30);
        }
        return new KpiConfig(runtimeState.isClosed(), serverConfig.getConfiguration().getKpinotificationsize(), serverConfig.getConfiguration().getKpinotificationtime());
    }

    /**
     * Check licence active
     *
     * @return License active state
     */
    private boolean isLicenseActive3() {
        // False without a server config.
        return this.serverConfiguration != null && this.serverConfiguration.getConfiguration().getLicense().isLicenseActive();
    }

    /**
     * @return Configuration of each manager, by manager key
     */
    private HashMap createManagerMap() {
        // A raw map under string keys, so configurations of different types share it.
        HashMap hashMap = new HashMap();
        ServerConfiguration serverConfig = this.serverConfiguration;
        ConsentManager state = this.runtimeState;
        hashMap.put("debug_manager", createDebugManager(serverConfig, state));
        hashMap.put("boot_manager", createBootManager(serverConfig, state));
        hashMap.put("spooler_manager", createSpoolerConfig(serverConfig, state));
        hashMap.put("device_information_manager", createDeviceInformationManager());
        // Data access, coupon, results, alerting, user interface and data connectivity entries do
        // not depend on server config or state.
        hashMap.put("dao_manager", new KpiPlaceholder());
        hashMap.put("coupon_manager", new NoDebugFeature());
        hashMap.put("results_manager", createResultsManager());
        hashMap.put("alerting_manager", createAlertingManager());
        hashMap.put("user_interface_data_manager", createUserInterfaceManager());
        hashMap.put("data_connectivity_manager", new ToggleState(false));
        hashMap.put("agent_info_manager", createAgentInfoManager(serverConfig));
        hashMap.put("agent_settings_manager", createDataManager(this.environment));
        // Permissions follow isSuspended alone.
        hashMap.put("permission_manager", new Matcher2(state.isSuspended()));

        // One NetworkConfig instance backs both update_configuration_manager and
        // transition_detection_service, so they share interval, transitions and roaming mode.
        NetworkConfig updateConfig = createUpdateConfiguration(this.environment, state, serverConfig);
        hashMap.put("update_configuration_manager", updateConfig);
        hashMap.put("user_metrics_manager", createUserMetricsManager(this.environment));
        hashMap.put("transition_detection_service", updateConfig);

        // Built first because provider_manager, the scenario rules and the ticket config all read
        // it.
        ResultMap surveyMap = createSurveyMap(serverConfig, this.configMode);
        hashMap.put("provider_manager", createSurveyConfig(this.environment, serverConfig, this.runtimeState, null, surveyMap, this.configMode));

        RoamingSettings2 comlinkSettings = createComlinkManager(serverConfig, state);
        hashMap.put("comlink_manager", comlinkSettings);
        hashMap.put("survey_manager", surveyMap);

        RoamingMode roamingMode = RoamingMode.OFF;
        if (state.isStarted()) {
            // A started agent with no server config gets WIFI_ONLY rather than OFF.
            roamingMode = this.serverConfiguration != null ? this.serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.WIFI_ONLY;
        }
        // Enabled only when suspended with safe mode DISABLED; the chained tests honour
        // forceEnabled.
        hashMap.put("scenario_manager", new ScenarioManager(state.isSuspended() && configMode.equals(SafeModeState.DISABLED), state.isClosed(), roamingMode, this.scenarioFactory.buildChainedTests(serverConfig, state, null, this.forceEnabled), this.scenarioRules.buildScenarios(serverConfig, state, surveyMap)));

        TicketManager2 ticketConfig = this.ticketFactory.buildServerConfig(null, this.configMode, surveyMap);
        // The ticket factory may return null, and then the map has no ticket_manager key at all.
        if (ticketConfig != null) {
            hashMap.put("ticket_manager", ticketConfig);
        }

        hashMap.put("applications_statistics_manager", createApplicationStatistics(serverConfig, state, null, this.configMode));
        hashMap.put("information_manager", createInformation(serverConfig, this.extraSettings));

        return hashMap;


    }

    /**
     * Retrieve portal URL
     *
     * @return Portal URL
     */
    private URL getPortalUrl() {
        ServerConfiguration _config = serverConfiguration;
        if (_config == null) {
            // Null when no server config exists.
            return null;
        }
        return _config.getConfiguration().getPortalurl();
    }

    /**
     * @return Results manager configuration
     */
    private BooleanFlag2 createResultsManager() {
        return new BooleanFlag2(true);
    }

    /**
     * Retrieve campaign id
     *
     * @return Campaign id
     */
    private int getCampaignId() {
        ServerConfiguration _config = serverConfiguration;
        if (_config == null) {
            // -1 means no campaign is known.
            return -1;
        }
        return _config.getConfiguration().getCampaignid();
    }

    /**
     * Enable or disable debug user interface
     *
     * @return Enable or disable state
     */
    private FlagValue createUserInterfaceManager() {
        return new FlagValue(true);
    }

    /**
     * @return Version
     */
    private long getVersion3() {
        ServerConfiguration _config = serverConfiguration;
        if (_config == null) {
            // -1 means no version is known.
            return -1;
        }
        return _config.getConfiguration().getVersion();
    }

    /**
     * Retrieve interval between the portal calls
     *
     * @param serverConfig Portal configuration
     * @param state        Agent state
     * @return Interval of portal calls
     */
    public int getInterval2(ServerConfiguration serverConfig, ConsentManager state) {
        // The server interval wins; without it a suspended agent gets 60 * 60 = 3600 and any other
        // agent gets -1.
        if (serverConfig != null) {
            return serverConfig.getConfiguration().getInterval();
        }
        if (state.isSuspended()) {
            return 60 * 60;
        }
        return -1;
    }

    /**
     * Retrieve Group ID
     *
     * @return Group ID
     */
    public int getGroupId3() {
        ServerConfiguration _config = serverConfiguration;
        if (_config == null) {
            // 0 is the group ID when no server config exists.
            return 0;
        }
        return _config.getConfiguration().getGroupId();
    }

    @Override
    protected ArrayList createAllSettings(SdkConfig env, ServerConfiguration config, ConsentManager state, AccessFilter key, ResultMap map) {
        // Inherited settings come first, then the rating tasks built with forceEnabled.
        ArrayList array = super.createAllSettings(env, config, state, key, map);
        array.addAll(this.ratingManager.createTasks(this.forceEnabled));
        return array;
    }

    @Override
    protected boolean isFeatureAvailable(AccessFilter taskName, Class type) {
        // Always true, so no task type is filtered out here.
        return true;
    }

    @Override
    public TaskContext getPlatformInfo() {
        // Each call builds new configuration objects, including the whole manager map.
        return new TaskContext(
                isLicenseActive3(),
                getLicenseState(),
                getVersion3(),
                getCampaignId(),
                getInterval2(serverConfiguration, runtimeState),
                createLogConfig(serverConfiguration, extraSettings, environment, plugin),
                createGpsConfig(),
                createSmsEnrichment(),
                createManagerMap(),
                getPortalUrl(),
                getClusterStatus(serverConfiguration), getGroupId3());
    }

    @Override
    protected boolean isFeatureEnabled(AccessFilter taskName, Class type) {
        // Always true, so every task type counts as enabled.
        return true;
    }
}
