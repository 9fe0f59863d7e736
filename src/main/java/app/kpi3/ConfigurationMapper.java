/*
 * Builds the SDK's per-feature settings objects from a server configuration, the SDK config, the
 * consent manager and an access filter. Most feature builders share one pattern: a null server
 * configuration yields the no-argument default. Otherwise the feature is enabled only when
 * consentManager.isSuspended() is true, the subclass's isFeatureAvailable or isFeatureEnabled
 * check passes for the feature's provider class, and the server reports at least one service
 * enabled. createAllSettings gathers thirteen such objects in a fixed order, and
 * createSurveyConfig wraps that list with its own enabled flag. The safe-mode state must equal
 * SafeModeState.DISABLED before application statistics, the survey config flag or the survey map
 * are produced; subclasses supply the two feature checks and getPlatformInfo.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.RadioInformationProvider;
import location.LocationInformationProvider;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.activity.ActivityRecognitionProvider;
import app.connection.PdpKpiProvider;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import app.provider.SimInformationProvider;
import app.provider2.NodeRole;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.DeviceCapabilities;
import com.v3d.equalcore.internal.configuration.server.model.RssiDegradation;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.TransitionFilter;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;
import com.v3d.equalcore.internal.configuration.server.model.Wifi;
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

public abstract class ConfigurationMapper {
    /**
     * Produces the IP lookup settings. When serverConfiguration is null, or no URL comes from
     * either the wifi section or the portal, the all-off default is returned: enabled false, empty
     * URL, no public, ISP or private collection, cache 0 and roaming OFF. Otherwise the first
     * argument is true when either public IP or ISP collection is on. Example: wifi URL null and
     * portal URL P gives P + "/ws/6/ip"; with the wifi IP flag set and IP_PUBLIC not supported by
     * the scheduler, public collection and the enabled flag are both true.
     */
    public static IpAddressConfig createIpConfig(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager) {
        if (serverConfiguration != null) {
            // The scheduler is built from the anonymity settings, and each IP flag below requires
            // supports() to return false for its identifier type.
            final AlarmScheduler alarmScheduler = new AlarmScheduler(sdkConfig.isAnonymous(), sdkConfig.getNonAnonymizedFields());
            final Wifi wifi = serverConfiguration.getConfiguration().getWifi();
            final boolean publicIpAddress = wifi.hasIpAddress() && !alarmScheduler.supports(IdentifierType.IP_PUBLIC);
            final boolean privateIpAddress = !alarmScheduler.supports(IdentifierType.IP_PRIVATE);
            final boolean hasInternetServiceProvider = wifi.hasInternetServiceProvider();
            String url;
            if ((url = wifi.getUrl()) == null) {
                // Fall back to the portal's IP service when no URL is configured
                final URL portalurl = serverConfiguration.getConfiguration().getPortalurl();
                url = null;
                if (portalurl != null) {
                    url = portalurl + "/ws/6/ip";
                }
            }
            // Roaming mode comes from the server's data-collect section only while
            // consentManager.isStarted() is true, otherwise it is OFF; createWifiSettings and
            // createConnectionSettings apply the same rule.
            final RoamingMode roamingMode = consentManager.isStarted() ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF;
            long cacheDuration;
            // A null server cache duration falls back to 900.
            if (wifi.getCacheDuration() != null) {
                cacheDuration = wifi.getCacheDuration();
            }
            else {
                cacheDuration = 900L;
            }
            // A server configuration that still yields no URL ends at the default below, not at a
            // partly filled config.
            if (url != null) {
                return new IpAddressConfig(publicIpAddress || hasInternetServiceProvider, url, publicIpAddress, hasInternetServiceProvider, privateIpAddress, cacheDuration, roamingMode);
            }
        }
        return new IpAddressConfig(false, "", false, false, false, 0L, RoamingMode.OFF);
    }

    /**
     * Enabled only when consent is suspended, NetworkKpiProvider passes isFeatureAvailable and a
     * server service is enabled.
     */
    private EnabledSpecification createCampaignSettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            final boolean enabled = consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, NetworkKpiProvider.class) && this.hasServiceEnabled(serverConfiguration);
            return new EnabledSpecification(enabled);
        }
        return new EnabledSpecification();
    }

    /**
     * Keys each converted survey by its id, so a repeated id keeps the later survey. The list must
     * not be null, since its size sets the map's capacity.
     */
    private HashMap createSurveysById(final List<Survey> list) {
        final HashMap<Object, NetworkStateSnapshot> hashMap = new HashMap<Object, NetworkStateSnapshot>(list.size());
        for (final Survey survey : list) {
            hashMap.put(survey.getId(), this.toSurvey(survey));
        }
        return hashMap;
    }

    /**
     * Radio uses isFeatureEnabled, as do createSimSettings and createLocationSettings; the other
     * feature builders use isFeatureAvailable.
     */
    private Matchable createRadioSettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            return new FlagCriteria(consentManager.isSuspended() && this.isFeatureEnabled(accessFilter, RadioInformationProvider.class) && this.hasServiceEnabled(serverConfiguration));
        }
        return new FlagCriteria();
    }

    private FlagCondition2 createBatterySettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            return new FlagCondition2(consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, BatteryKpiProvider.class) && this.hasServiceEnabled(serverConfiguration));
        }
        return new FlagCondition2();
    }

    /**
     * Gateways come only from the SDK config, so this entry does not depend on the server
     * configuration or on consent.
     */
    private ServerList createGatewaySettings(final SdkConfig sdkConfig) {
        return new ServerList(sdkConfig.getGateways());
    }

    /**
     * True only when all six checks pass, in order: suspended consent, ready consent,
     * ActivityRecognitionProvider available, a service enabled, a non-null location activity type,
     * and that type enabled. b is never changed, so every b2 = b assignment keeps false until the
     * innermost branch. A null server configuration also gives false here rather than a
     * no-argument default.
     */
    private FlagCriterion createActivitySettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        boolean b = false;
        if (serverConfiguration != null) {
            boolean b2 = b;
            if (consentManager.isSuspended()) {
                b2 = b;
                if (consentManager.isReady()) {
                    b2 = b;
                    if (this.isFeatureAvailable(accessFilter, ActivityRecognitionProvider.class)) {
                        b2 = b;
                        if (this.hasServiceEnabled(serverConfiguration)) {
                            b2 = b;
                            if (serverConfiguration.getConfiguration().getGps().getLocationActivityType() != null) {
                                b2 = b;
                                if (serverConfiguration.getConfiguration().getGps().getLocationActivityType().isEnable()) {
                                    b2 = true;
                                }
                            }
                        }
                    }
                }
            }
            return new FlagCriterion(b2);
        }
        return new FlagCriterion(false);
    }

    /**
     * Needs suspended and ready consent and LocationInformationProvider passing isFeatureEnabled;
     * unlike the other feature builders it does not check that a server service is enabled.
     * Example: GPS config flag false with GPS status 1 leaves enabled true; flag false with status
     * 0 sets it back to false.
     */
    private ProbeConfig2 createLocationSettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            boolean enabled = false;
            if (consentManager.isSuspended() && consentManager.isReady()) {
                if (this.isFeatureEnabled(accessFilter, LocationInformationProvider.class)) {
                    // GPS counts as enabled when configured so or when the GPS status is 1
                    final boolean enable = serverConfiguration.getConfiguration().getGps().isEnable();
                    enabled = true;
                    if (!enable && serverConfiguration.getConfiguration().getGpsStatus() != 1) {
                        enabled = false;
                    }
                }
            }
            // The server's GPS mode is passed even when location is disabled.
            return new ProbeConfig2(enabled, serverConfiguration.getConfiguration().getGps().getMode());
        }
        return new ProbeConfig2();
    }

    /**
     * Device capability fields stay null when the server has no capabilities section, and the RSSI
     * degradation values become an empty list when that section or its degradation entry is
     * absent. The values are held as Object and cast back at construction, so the server getters
     * must return an Integer and a List.
     */
    private CriteriaSpec createWifiSettings(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            final boolean enabled = consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, WifiKpiProvider.class) && this.hasServiceEnabled(serverConfiguration);
            final DeviceCapabilities deviceCapabilities = serverConfiguration.getConfiguration().getWifi().getDeviceCapabilities();
            Object spatialStreams;
            if (deviceCapabilities != null) {
                spatialStreams = deviceCapabilities.getSpatialStreams();
            }
            else {
                spatialStreams = null;
            }
            Object maximumBandwidth;
            if (deviceCapabilities != null) {
                maximumBandwidth = deviceCapabilities.getMaximumBandwidth();
            }
            else {
                maximumBandwidth = null;
            }
            Object rssiDegradation;
            if (deviceCapabilities != null) {
                rssiDegradation = deviceCapabilities.getRssiDegradation();
            }
            else {
                rssiDegradation = null;
            }
            Object values;
            if (rssiDegradation != null) {
                values = ((RssiDegradation) rssiDegradation).getValues();
            }
            else {
                values = new ArrayList();
            }
            // Arguments in order: feature enabled, ISP collection (server ISP flag set and
            // isHiddenDisableIp false), consent closed state, roaming mode, spatial streams,
            // maximum bandwidth and RSSI degradation values.
            return new CriteriaSpec(enabled, serverConfiguration.getConfiguration().getWifi().hasInternetServiceProvider() && !sdkConfig.isHiddenDisableIp(), consentManager.isClosed(), consentManager.isStarted() ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF, (Integer)spatialStreams, (Integer)maximumBandwidth, (List)values);
        }
        return new CriteriaSpec();
    }

    private ScreenCondition createScreenSettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            return new ScreenCondition(consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, ScreenKpiProvider.class) && this.hasServiceEnabled(serverConfiguration));
        }
        return new ScreenCondition();
    }

    /**
     * Arguments in order: feature enabled via PdpKpiProvider, consent closed state, ISP
     * collection, IP allowed (isHiddenDisableIp false), and the roaming mode under the isStarted
     * rule.
     */
    private RoamingSettings createConnectionSettings(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            return new RoamingSettings(consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, PdpKpiProvider.class) && this.hasServiceEnabled(serverConfiguration), consentManager.isClosed(), serverConfiguration.getConfiguration().getWifi().hasInternetServiceProvider() && !sdkConfig.isHiddenDisableIp(), !sdkConfig.isHiddenDisableIp(), consentManager.isStarted() ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        }
        return new RoamingSettings();
    }

    /**
     * The SDK folder is used as dqatype when the server gives none. It is also the dqatype of the
     * fallback built for a null server configuration, which carries version -1. Multi-app mode and
     * the suspended flag are passed in both branches.
     */
    private StateRecord createDeviceSettings(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        final String folder = sdkConfig.getFolder();
        if (serverConfiguration != null) {
            final boolean enabled = consentManager.isSuspended() && this.isFeatureAvailable(accessFilter, DeviceKpiProvider.class) && this.hasServiceEnabled(serverConfiguration);
            final long version = serverConfiguration.getConfiguration().getVersion();
            String dqatype = folder;
            if (serverConfiguration.getConfiguration().getDqatype() != null) {
                dqatype = serverConfiguration.getConfiguration().getDqatype();
            }
            return new StateRecord(enabled, version, dqatype, sdkConfig.getMultiAppMode(), consentManager.isSuspended());
        }
        return new StateRecord(false, -1L, folder, sdkConfig.getMultiAppMode(), consentManager.isSuspended());
    }

    private FlagCondition createSimSettings(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter) {
        if (serverConfiguration != null) {
            return new FlagCondition(consentManager.isSuspended() && this.isFeatureEnabled(accessFilter, SimInformationProvider.class) && this.hasServiceEnabled(serverConfiguration));
        }
        return new FlagCondition();
    }

    /**
     * Unlike the other builders this has no null check, so serverConfiguration and each nested
     * section it reads must be non-null. The transitions are sorted in place on the server object
     * while they are converted; the first flag is always true, and false and -1 are fixed
     * arguments.
     */
    public static NetworkConfig createSettings(final ServerConfiguration serverConfiguration) {
        return new NetworkConfig(true, serverConfiguration.getConfiguration().getInterval(), serverConfiguration.getConfiguration().getDqatype(), serverConfiguration.getConfiguration().getPortalurl(), toTransitionList(serverConfiguration.getConfiguration().getTransitions()), serverConfiguration.getConfiguration().getVersion(), serverConfiguration.getConfiguration().getCampaignid(), serverConfiguration.getConfiguration().getLoglevel(), serverConfiguration.getConfiguration().getLicense().isLicenseActive(), serverConfiguration.getConfiguration().isConfurlforcehttp(), false, serverConfiguration.getConfiguration().getClusterStatus(), serverConfiguration.getConfiguration().getDataCollect().getRoamingMode(), serverConfiguration.getConfiguration().getGroupId(), -1);
    }

    /**
     * Defaults to NodeRole.MASTER when there is no server configuration.
     */
    protected NodeRole getClusterStatus(final ServerConfiguration serverConfiguration) {
        if (serverConfiguration != null) {
            return serverConfiguration.getConfiguration().getClusterStatus();
        }
        return NodeRole.MASTER;
    }

    private boolean hasServiceEnabled(final ServerConfiguration serverConfiguration) {
        return serverConfiguration.hasOneServiceEnabled();
    }

    /**
     * Subclass check used for the campaign, battery, device, screen, connection, wifi and activity
     * settings, each passing its provider class.
     */
    protected abstract boolean isFeatureAvailable(final AccessFilter accessFilter, final Class clazz);

    /**
     * Subclass check used for the radio, SIM and location settings.
     */
    protected abstract boolean isFeatureEnabled(final AccessFilter accessFilter, final Class clazz);

    /**
     * Answers keep the server order within each question. Questions are keyed by id, so a repeated
     * question id keeps the later one. The survey's first question id and timeout are passed
     * unchanged, with -1 as a fixed argument.
     */
    private NetworkStateSnapshot toSurvey(final Survey survey) {
        final HashMap<Object, Fingerprint> hashMap = new HashMap<Object, Fingerprint>();
        for (final Question question : survey.getQuestion()) {
            final ArrayList<SignalRecord> list = new ArrayList<SignalRecord>();
            for (final Answer answer : question.getAnswer()) {
                list.add(new SignalRecord(answer.getId(), answer.getLabel(), answer.isFreetext(), answer.getNextquestionid(), answer.getFreeSize(), answer.getExitMessage()));
            }
            hashMap.put(question.getId(), new Fingerprint(question.getId(), question.getLabel(), list));
        }
        return new NetworkStateSnapshot(survey.getId(), survey.getLabel(), survey.getDescription(), survey.getFirstquestionid(), survey.getTimeOut(), -1, hashMap);
    }

    protected static Batch toTransition(final Transition transition) {
        return new Batch(transition.getId(), toTransitionFilters(transition.getTransitionFilters()));
    }

    /**
     * Null filters are skipped, so the result may be shorter than the input; the list itself must
     * be non-null.
     */
    protected static List toTransitionFilters(final List<TransitionFilter> list) {
        final ArrayList<SessionData> filters = new ArrayList<SessionData>(list.size());
        for (final TransitionFilter transitionFilter : list) {
            if (transitionFilter != null) {
                filters.add(new SessionData(transitionFilter.getType(), transitionFilter.getValues(), transitionFilter.getOperator(), transitionFilter.isReverseFilter()));
            }
        }
        return filters;
    }

    /**
     * Collections.sort reorders the server's own list, so the transition type must be Comparable
     * and the caller's configuration is left sorted; the output follows that sorted order.
     */
    public static List toTransitionList(final Transitions transitions) {
        Collections.sort(transitions.getTransitionsList());
        final ArrayList<Object> list = new ArrayList<Object>(transitions.getTransitionsList().size());
        final Iterator<Transition> iterator = transitions.getTransitionsList().iterator();
        while (iterator.hasNext()) {
            list.add(toTransition(iterator.next()));
        }
        return list;
    }

    /**
     * Thirteen entries in a fixed order. Each builder handles a null server configuration itself,
     * so the list is always full and none of its entries is null. sdkConfig and consentManager
     * must still be non-null, because createDeviceSettings and createGatewaySettings read them in
     * every case.
     */
    protected ArrayList createAllSettings(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter, final ResultMap resultMap) {
        final ArrayList<Object> list = new ArrayList<Object>();
        list.add(this.createRadioSettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createWifiSettings(sdkConfig, serverConfiguration, consentManager, accessFilter));
        list.add(this.createCampaignSettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createBatterySettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createDeviceSettings(sdkConfig, serverConfiguration, consentManager, accessFilter));
        list.add(this.createSimSettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createScreenSettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createCustomSettings());
        list.add(this.createConnectionSettings(sdkConfig, serverConfiguration, consentManager, accessFilter));
        list.add(this.createActivitySettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createLocationSettings(serverConfiguration, consentManager, accessFilter));
        list.add(this.createGatewaySettings(sdkConfig));
        list.add(createIpConfig(sdkConfig, serverConfiguration, consentManager));
        return list;
    }

    /**
     * The custom entry is always enabled, with no consent or server check.
     */
    private BooleanCondition createCustomSettings() {
        return new BooleanCondition(true);
    }

    protected ScheduleConfig3 createApplicationStatistics(final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter, final SafeModeState configMode) {
        // Built only when the mode equals SafeModeState.DISABLED and the server supplies application
        // statistics; otherwise the default is returned.
        if (serverConfiguration != null && serverConfiguration.getConfiguration().getApplicationStatistics() != null && configMode.equals(SafeModeState.DISABLED)) {
            final boolean suspended = consentManager.isSuspended();
            // A null access filter allows the feature; otherwise the filter must allow the name
            // applications_statistics_manager.
            final boolean enabled = suspended && (accessFilter == null || accessFilter.isNameAllowed("applications_statistics_manager"));
            final ArrayList<String> list = new ArrayList<String>();
            final ApplicationStatistics applicationStatistics = serverConfiguration.getConfiguration().getApplicationStatistics();
            final ApplicationStatisticsParameters applicationStatisticsParameters = applicationStatistics.getSlm().getApplicationStatisticsParameters();
            // Defaults used when the server sends no parameters: interval 3600, monitoring code 0
            // and no regexes. getSlm() must be non-null here.
            int interval = 3600;
            int monitoringConditions = 0;
            if (applicationStatisticsParameters != null) {
                interval = applicationStatisticsParameters.getInterval();
                monitoringConditions = applicationStatisticsParameters.getMonitoringConditions();
                final Iterator<ApplicationStatisticsRegex> iterator = applicationStatisticsParameters.getApplicationStatisticsRegex().iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getRegex());
                }
            }
            final ApplicationStatisticsServices applicationStatisticsServices = applicationStatistics.getSlm().getApplicationStatisticsServices();
            boolean volumeEnabled;
            boolean usageEnabled;
            int volumeOthers;
            boolean throughputEnabled;
            int usageOthers;
            int throughputOthers;
            // Each of volume, usage and throughput is enabled exactly when its section is present,
            // and its others count comes from that section or is 0; with no services section all
            // three are off.
            if (applicationStatisticsServices != null) {
                volumeEnabled = (applicationStatisticsServices.getApplicationStatisticsVolume() != null);
                if (applicationStatisticsServices.getApplicationStatisticsVolume() != null) {
                    volumeOthers = applicationStatisticsServices.getApplicationStatisticsVolume().getOthers();
                }
                else {
                    volumeOthers = 0;
                }
                usageEnabled = (applicationStatisticsServices.getApplicationStatisticsUsage() != null);
                if (applicationStatisticsServices.getApplicationStatisticsUsage() != null) {
                    usageOthers = applicationStatisticsServices.getApplicationStatisticsUsage().getOthers();
                }
                else {
                    usageOthers = 0;
                }
                if (applicationStatisticsServices.getApplicationStatisticsThroughput() != null) {
                    throughputEnabled = true;
                }
                else {
                    throughputEnabled = false;
                }
                if (applicationStatisticsServices.getApplicationStatisticsThroughput() != null) {
                    throughputOthers = applicationStatisticsServices.getApplicationStatisticsThroughput().getOthers();
                }
                else {
                    throughputOthers = 0;
                }
            }
            else {
                throughputEnabled = false;
                usageEnabled = false;
                volumeEnabled = false;
                volumeOthers = 0;
                usageOthers = 0;
                throughputOthers = 0;
            }
            // The monitoring code is mapped through ScheduleConfig3.modeFromCode, and the regex
            // list keeps the server order.
            return new ScheduleConfig3(enabled, interval, ScheduleConfig3.modeFromCode(monitoringConditions), volumeOthers, usageOthers, throughputOthers, volumeEnabled, usageEnabled, throughputEnabled, list, serverConfiguration.getConfiguration().getCampaignid());
        }
        return new ScheduleConfig3();
    }

    /**
     * The first URL is picked in order: portal URL, license server URL, SDK base URL. The second
     * URL falls back to the server log URL, else null. Example: no plugin, a server with log URL L
     * and no portal URL, and license server URL S give (S, L).
     */
    protected UrlPair createLogConfig(final ServerConfiguration serverConfiguration, final LicenseInfo licenseInfo, final SdkConfig sdkConfig, final ConfigurationPlugin configurationPlugin) {
        URL baseUrl = null;
        URL url;
        if (configurationPlugin == null) {
            url = null;
        }
        else {
            url = configurationPlugin.getLogsURL();
        }
        // The plugin's log URL takes precedence over the server's
        if (url != null) {
            baseUrl = url;
        }
        else if (serverConfiguration != null) {
            baseUrl = serverConfiguration.getConfiguration().getLogurl();
        }
        if (serverConfiguration != null && serverConfiguration.getConfiguration().getPortalurl() != null) {
            return new UrlPair(serverConfiguration.getConfiguration().getPortalurl(), baseUrl);
        }
        if (licenseInfo.getServerUrl() != null) {
            return new UrlPair(licenseInfo.getServerUrl(), baseUrl);
        }
        return new UrlPair(sdkConfig.getBaseUrl(), baseUrl);
    }

    /**
     * Enabled needs a server configuration, suspended consent and safe mode DISABLED, but the
     * settings list is built in every case, from defaults when serverConfiguration is null.
     */
    protected ConditionSet createSurveyConfig(final SdkConfig sdkConfig, final ServerConfiguration serverConfiguration, final ConsentManager consentManager, final AccessFilter accessFilter, final ResultMap resultMap, final SafeModeState configMode) {
        final boolean enabled = serverConfiguration != null && consentManager.isSuspended() && configMode.equals(SafeModeState.DISABLED);
        return new ConditionSet(enabled, this.createAllSettings(sdkConfig, serverConfiguration, consentManager, accessFilter, resultMap));
    }

    /**
     * An empty map is returned when serverConfiguration is null or safe mode is anything but
     * DISABLED; otherwise the server's survey list must be present.
     */
    protected ResultMap createSurveyMap(final ServerConfiguration serverConfiguration, final SafeModeState configMode) {
        if (serverConfiguration != null && configMode.equals(SafeModeState.DISABLED)) {
            return new ResultMap(this.createSurveysById(serverConfiguration.getConfiguration().getSurveys().getSurvey()));
        }
        return new ResultMap(new HashMap<Object, NetworkStateSnapshot>(0));
    }

    /**
     * With no server configuration or no information section the result is disabled, with an empty
     * id and an empty list; otherwise the id comes from the license.
     */
    protected DqaInformation createInformation(final ServerConfiguration serverConfiguration, final LicenseInfo licenseInfo) {
        if (serverConfiguration == null || serverConfiguration.getConfiguration().getInformations() == null) {
            return new DqaInformation(false, "", new ArrayList<Object>());
        }
        return new DqaInformation(true, licenseInfo.getDqaId(), serverConfiguration.getConfiguration().getInformations().getInformation());
    }

    public abstract TaskContext getPlatformInfo();
}
