/*
 * Assembles the monitoring module configuration. build creates one config object per monitored
 * area and wraps the list in a ConditionSet, whose own enabled flag needs suspended consent and
 * safe mode DISABLED. Most per-area builders read their section of the ServerConfiguration and
 * fall back to a default-constructed object when the configuration, or the section they need, is
 * null. Most enable flags combine consent.isSuspended(), an AccessFilter check on a provider class
 * and, for several areas, config.hasOneServiceEnabled(). Voice also turns server rules into
 * evaluators and looks up earlier survey results in the ResultMap.
 */
package app.config.build;

import com.v3d.android.library.radio.radio.RadioInformationProvider;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.configuration.server.model.DeviceCapabilities;
import com.v3d.equalcore.internal.configuration.server.model.RssiDegradation;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.SurveyTest;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationStatistics;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationUsage;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmCoverage;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmVoice;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsUsage;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;
import com.v3d.equalcore.internal.configuration.server.model.slm.coverage.CoverageParams;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.RuleArg;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.StatusCalculation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.connection.PdpKpiProvider;
import app.activity.ActivityRecognitionProvider;
import app.provider.SimInformationProvider;
import location.LocationInformationProvider;
import multiapp.MultiAppMode;
import rule.RuleParseException;
import util.log.Log2;

import app.kpi3.AccessFilter;
import app.kpi3.ApplicationKpiProvider;
import app.kpi3.BatteryKpiProvider;
import app.kpi3.BooleanCondition;
import app.kpi3.CampaignState;
import app.kpi3.CellKey;
import app.kpi3.ComparableConfig;
import app.kpi3.ConditionSet;
import app.kpi3.ConfigState;
import app.kpi3.ConfigurationMapper;
import app.kpi3.ConsentManager;
import app.kpi3.CoverageKpiProvider;
import app.kpi3.CriteriaSpec;
import app.kpi3.DeviceKpiProvider;
import app.kpi3.EnabledSpecification;
import app.kpi3.FlagCondition;
import app.kpi3.FlagCondition2;
import app.kpi3.FlagCriteria;
import app.kpi3.FlagCriterion;
import app.kpi3.Matchable;
import app.kpi3.NetworkKpiProvider;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.ProbeConfig2;
import app.kpi3.ResultMap;
import app.kpi3.RoamingSettings;
import app.kpi3.RuleTypeMapper;
import app.kpi3.ScanSettings;
import app.kpi3.ScheduleCriteria2;
import app.kpi3.ScreenCondition;
import app.kpi3.ScreenKpiProvider;
import app.kpi3.SdkConfig;
import app.kpi3.SettingsSnapshot;
import app.kpi3.StateRecord;
import app.kpi3.VoiceCallClassifier;
import app.kpi3.ServerList;
import app.kpi3.VoiceCoverageEvaluator;
import app.kpi3.VoiceKpiProvider;
import app.kpi3.WifiKpiProvider;

class ModuleConfigBuilder extends BaseTbmFactory {
  ModuleConfigBuilder(ServerConfiguration config, ConsentManager consent) {
    super(config, consent);
  }

  /**
   * Every link of the application-statistics chain must be non-null, including the parameters
   * block that this method never reads. If any link is missing, or consent is not suspended, a
   * default ConfigState is returned. Refresh values are passed full first, then idle.
   */
  private ConfigState buildApplicationStatistics(ServerConfiguration config, ConsentManager consent, SdkConfig settings) {
    if (config != null
        && consent.isSuspended()
        && config.getConfiguration().getApplicationStatistics() != null
        && config.getConfiguration().getApplicationStatistics().getSlm() != null
        && config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters() != null
        && config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsServices() != null
        && config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsServices().getApplicationStatisticsUsage() != null) {
      ApplicationStatisticsUsage usage = config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsServices().getApplicationStatisticsUsage();
      return new ConfigState(
          true,
          settings.isUserInterfaceCube(),
          usage.getRefreshFull(),
          usage.getRefreshIdle()
      );
    } else {
      return new ConfigState();
    }
  }

  /**
   * Only the gateway list from the SDK settings is used; the server configuration and consent play
   * no part.
   */
  private ServerList buildPhoneState(SdkConfig config) {
    ServerList snapshot = new ServerList(config.getGateways());
    return snapshot;
  }

  /**
   * Always enabled, whatever the configuration, consent or filter say.
   */
  private BooleanCondition buildPingDefault() {
    BooleanCondition condition = new BooleanCondition(true);
    return condition;
  }

  /**
   * Stays false when config is null. The && chain stops at the first false check, so getGps() is
   * reached only after the consent, filter and service checks pass. A null location activity type
   * gives false rather than an exception.
   */
  private FlagCriterion buildLocation(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    boolean isEnabled = false;
    if (config != null) {
      isEnabled = consent.isSuspended() && consent.isReady() && this.isFeatureAvailable(filter, ActivityRecognitionProvider.class) && this.isAnyServiceEnabled(config) && config.getConfiguration().getGps().getLocationActivityType() != null && config.getConfiguration().getGps().getLocationActivityType().isEnable();
    }

    return new FlagCriterion(isEnabled);
  }

  /**
   * results must be non-null whenever the voice section lists survey tests, because buildSurveyMap
   * calls results.getEntry for each one. Survey snapshots are copied with index -1. A null config
   * or a missing voice section gives a default SettingsSnapshot.
   */
  private SettingsSnapshot buildVoice(ServerConfiguration config, ConsentManager consent, AccessFilter filter, ResultMap results) {
    if (config != null && config.getConfiguration().getVoice() != null) {
      SlmVoice voice = config.getConfiguration().getVoice().getSlmVoice();
      boolean enabled = voice.isEnable() && consent.isSuspended() && this.isFeatureAvailable(filter, VoiceKpiProvider.class);
      CampaignState calculation = this.buildStatusCalculation(voice.getVoiceparams().getStatusCalculation());
      HashMap surveyMap = this.buildSurveyMap(voice.getSurveyTest(), -1, results);
      SettingsSnapshot voiceConfig = new SettingsSnapshot(enabled, calculation, surveyMap, this.buildGps(voice.getGps()));
      return voiceConfig;
    } else {
      return new SettingsSnapshot();
    }
  }

  /**
   * Both maps are built from the same rule list. A rule dropped from the rule map on a parse error
   * therefore still appears in the priority map.
   */
  private CampaignState buildStatusCalculation(StatusCalculation mappers) {
    CampaignState calculation = new CampaignState(
        this.buildRuleMap(mappers.getRules()),
        this.buildPriorityMap(mappers.getRules()),
        mappers.getRadioextratime(),
        mappers.isForcesuccess(),
        mappers.isEnable()
    );
    return calculation;
  }

  private boolean isAnyServiceEnabled(ServerConfiguration config) {
    return config.hasOneServiceEnabled();
  }

  /**
   * isFeatureAvailable asks the filter isTypeAllowed, while isFeatureSupported asks
   * isClassAllowed. The location, radio and SIM providers go through isFeatureSupported; every
   * other provider checked here goes through isFeatureAvailable.
   */
  private boolean isFeatureAvailable(AccessFilter filter, Class name) {
    return filter.isTypeAllowed(name);
  }

  /**
   * Maps priority to rule id. Rules that share a priority overwrite each other, so the later rule
   * in list order wins. For example, priorities 1, 2, 1 for ids a, b, c give {1: c, 2: b}.
   */
  private HashMap buildPriorityMap(Rules rules) {
    HashMap map = new HashMap(rules.getRule().size());
    Iterator iterator = rules.getRule().iterator();

    while (iterator.hasNext()) {
      Rule rule = (Rule) iterator.next();
      map.put(rule.getPriority(), rule.getId());
    }

    return map;
  }

  /**
   * Returns a default ScheduleCriteria2 unless the config, suspended consent, the statistics
   * section, its SLM block and its parameters are all present. Only a technology detail of exactly
   * 0 marks the basic mode; any other value does not.
   */
  private ScheduleCriteria2 buildAppStatistics(ServerConfiguration config, ConsentManager consent, SdkConfig settings) {
    if (config != null && consent.isSuspended() && config.getConfiguration().getApplicationStatistics() != null) {
      SlmApplicationStatistics stats = config.getConfiguration().getApplicationStatistics().getSlm();
      if (stats != null && stats.getApplicationStatisticsParameters() != null) {
        boolean isBasic = stats.getApplicationStatisticsParameters().getTechnologyDetail() == 0;
        return new ScheduleCriteria2(
            true,
            settings.isUserInterfaceCube(),
            isBasic,
            this.getThroughputMode(stats)
        );
      } else {
        return new ScheduleCriteria2();
      }
    } else {
      return new ScheduleCriteria2();
    }
  }

  /**
   * The data-quality type starts as the SDK settings folder and is replaced by the server's
   * dqatype when that is non-null. With no config, the record is disabled with version -1 but
   * still carries the folder, the multi-app mode and the suspended flag.
   */
  private StateRecord buildDqaConfig(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    String type = settings.getFolder();
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureAvailable(filter, DeviceKpiProvider.class) && this.isAnyServiceEnabled(config);
      MultiAppMode multiAppMode = settings.getMultiAppMode();
      long version = config.getConfiguration().getVersion();
      if (config.getConfiguration().getDqatype() != null) {
        type = config.getConfiguration().getDqatype();
      }

      StateRecord dqaConfig = new StateRecord(enabled, version, type, multiAppMode, consent.isSuspended());
      return dqaConfig;
    } else {
      return new StateRecord(false, -1L, type, settings.getMultiAppMode(), consent.isSuspended());
    }
  }

  /**
   * An empty monitored-application list gives a default ComparableConfig, which drops the computed
   * enable flag. Refresh values are passed idle first, then full, the reverse of
   * buildApplicationStatistics. Once the application section exists, its SLM block and params must
   * be non-null.
   */
  private ComparableConfig buildApplicationUsage(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null && config.getConfiguration().getApplication() != null) {
      SlmApplicationUsage slm = config.getConfiguration().getApplication().getSlm();
      boolean isEnabled = slm.isEnable() && consent.isSuspended() && this.isFeatureAvailable(filter, ApplicationKpiProvider.class);
      ApplicationParams params = slm.getApplicationParams();
      return params.getMonitoredApplication().size() > 0 ? new ComparableConfig(isEnabled, params.getRefreshidle(), params.getRefreshfull(), this
          .toMonitoredApps(params.getMonitoredApplication()), this.buildGps(slm.getGps())) : new ComparableConfig();
    } else {
      return new ComparableConfig();
    }
  }

  private boolean isFeatureSupported(AccessFilter filter, Class name) {
    return filter.isClassAllowed(name);
  }

  /**
   * Enabled only with suspended consent, an allowed BatteryKpiProvider and at least one enabled
   * service. A null config gives a default condition.
   */
  private FlagCondition2 buildBattery(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureAvailable(filter, BatteryKpiProvider.class) && this.isAnyServiceEnabled(config);
      return new FlagCondition2(enabled);
    } else {
      return new FlagCondition2();
    }
  }

  /**
   * Device capabilities are optional. Without them, streams and bandwidth are null and the RSSI
   * offsets are an empty list; a capabilities block without RSSI degradation also gives empty
   * offsets. The Wi-Fi section itself must be present. Portal detection needs an internet service
   * provider and hidden IP detection not disabled. Roaming mode is the data-collect value only
   * when consent is started; otherwise it is OFF.
   */
  private CriteriaSpec buildWifi(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureAvailable(filter, WifiKpiProvider.class) && this.isAnyServiceEnabled(config);
      DeviceCapabilities capabilities = config.getConfiguration().getWifi().getDeviceCapabilities();
      Integer streams = capabilities != null ? capabilities.getSpatialStreams() : null;
      Integer bandwidth = capabilities != null ? capabilities.getMaximumBandwidth() : null;
      RssiDegradation degradation = capabilities != null ? capabilities.getRssiDegradation() : null;
      List offsets = degradation != null ? degradation.getValues() : new ArrayList();
      boolean detectMiniPortal = config.getConfiguration().getWifi().hasInternetServiceProvider() && !settings.isHiddenDisableIp();
      // The order here is enabled, portal detection, closed. buildRoamingSettings passes closed
      // before portal detection, so keep each constructor's own order when editing.
      CriteriaSpec spec = new CriteriaSpec(
          enabled,
          detectMiniPortal,
          consent.isClosed(),
          consent.isStarted() ? config.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF,
          streams,
          bandwidth,
          offsets);
      return spec;
    } else {
      return new CriteriaSpec();
    }
  }

  /**
   * Coverage parameters are copied unchanged. The enable flag needs the SLM switch, suspended
   * consent and an allowed CoverageKpiProvider, but not an enabled service.
   */
  private ScanSettings buildCoverage(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null && config.getConfiguration().getCoverage() != null) {
      SlmCoverage slm = config.getConfiguration().getCoverage().getSlm();
      CoverageParams coverage = slm.getCoverageParams();
      boolean enabled = slm.isEnable() && consent.isSuspended() && this.isFeatureAvailable(filter, CoverageKpiProvider.class);
      return new ScanSettings(
          enabled,
          coverage.getTechnomonitored(),
          coverage.getRssimax(),
          coverage.getRssimin(),
          coverage.getRssioffset(),
          coverage.isLostcoverage(),
          coverage.getLocationspeed(),
          coverage.getVariationtime(),
          this.buildGps(slm.getGps()));
    } else {
      return new ScanSettings();
    }
  }

  /**
   * Enabled when consent is suspended and ready, the location provider class is allowed, and GPS
   * is either switched on or gpsStatus equals 1. The GPS mode is read even when the probe is
   * disabled, so the GPS section must be present whenever config is.
   */
  private ProbeConfig2 buildProbeConfig(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean isEnabled = consent.isSuspended() && consent.isReady() && this.isFeatureSupported(filter, LocationInformationProvider.class) && (
          config.getConfiguration().getGps().isEnable() || config.getConfiguration().getGpsStatus() == 1);
      int locationMode = config.getConfiguration().getGps().getMode();
      ProbeConfig2 sensorsConfig = new ProbeConfig2(isEnabled, locationMode);
      return sensorsConfig;
    } else {
      return new ProbeConfig2();
    }
  }

  private EnabledSpecification buildNetwork(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean isEnabled = consent.isSuspended() && this.isFeatureAvailable(filter, NetworkKpiProvider.class) && this.isAnyServiceEnabled(config);
      return new EnabledSpecification(isEnabled);
    } else {
      return new EnabledSpecification();
    }
  }

  /**
   * Declared as Matchable, but both branches build a FlagCriteria.
   */
  private Matchable buildGenericTests(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureSupported(filter, RadioInformationProvider.class) && this.isAnyServiceEnabled(config);
      FlagCriteria criteria = new FlagCriteria(enabled);
      return criteria;
    } else {
      return new FlagCriteria();
    }
  }

  private ScreenCondition buildScreen(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureAvailable(filter, ScreenKpiProvider.class) && this.isAnyServiceEnabled(config);
      return new ScreenCondition(enabled);
    } else {
      return new ScreenCondition();
    }
  }

  /**
   * Uses the class-based filter check for the SIM provider and also needs an enabled service.
   */
  private FlagCondition buildSimInformation(ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureSupported(filter, SimInformationProvider.class) && this.isAnyServiceEnabled(config);
      FlagCondition settings = new FlagCondition(enabled);
      return settings;
    } else {
      return new FlagCondition();
    }
  }

  /**
   * Screen value 1 maps to 2 and any other value maps to 1. A missing services or throughput block
   * gives -1, the same value used when no throughput setting applies.
   */
  private int getThroughputMode(SlmApplicationStatistics stats) {
    if (stats.getApplicationStatisticsServices() != null && stats.getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null) {
      return stats.getApplicationStatisticsServices().getApplicationStatisticsThroughput().getScreen() == 1 ? 2 : 1;
    } else {
      return -1;
    }
  }

  /**
   * Each monitored application becomes a CellKey of regex, activity and survey id, in list order.
   * An empty list gives an empty result.
   */
  private ArrayList toMonitoredApps(List apps) {
    ArrayList target = new ArrayList();
    Iterator iterator = apps.iterator();

    while (iterator.hasNext()) {
      MonitoredApplication app = (MonitoredApplication) iterator.next();
      target.add(new CellKey(app.getRegex(), app.getActivity(), app.getSurveyid()));
    }

    return target;
  }

  /**
   * Builds eighteen module configs in a fixed order, and the list order is the order of these
   * calls. No call depends on another's result. The IP config comes from ConfigurationMapper
   * rather than from this class.
   */
  private ArrayList buildAllModules(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter, ResultMap results) {
    ArrayList modules = new ArrayList();
    modules.add(this.buildGenericTests(config, consent, filter));
    modules.add(this.buildWifi(settings, config, consent, filter));
    modules.add(this.buildNetwork(config, consent, filter));
    modules.add(this.buildBattery(config, consent, filter));
    modules.add(this.buildDqaConfig(settings, config, consent, filter));
    modules.add(this.buildSimInformation(config, consent, filter));
    modules.add(this.buildScreen(config, consent, filter));
    modules.add(this.buildPingDefault());
    modules.add(this.buildRoamingSettings(settings, config, consent, filter));
    modules.add(this.buildLocation(config, consent, filter));
    modules.add(this.buildProbeConfig(config, consent, filter));
    modules.add(this.buildCoverage(config, consent, filter));
    modules.add(this.buildApplicationUsage(config, consent, filter));
    modules.add(this.buildVoice(config, consent, filter, results));
    modules.add(this.buildApplicationStatistics(config, consent, settings));
    modules.add(this.buildAppStatistics(config, consent, settings));
    modules.add(this.buildPhoneState(settings));
    modules.add(ConfigurationMapper.createIpConfig(settings, config, consent));
    return modules;
  }

  /**
   * Each rule id is resolved to a numeric type. A RuleParseException is logged and skips only that
   * rule, so the map can hold fewer entries than the rule list. Argument ids map to values, and a
   * repeated argument id keeps its last value. Each evaluator gets its own VoiceCallClassifier.
   */
  private HashMap buildRuleMap(Rules rules) {
    HashMap target = new HashMap();
    RuleTypeMapper ruleMapper = new RuleTypeMapper();
    Iterator iterator = rules.getRule().iterator();

    while (iterator.hasNext()) {
      Rule rule = (Rule) iterator.next();

      try {
        int rulenum = ruleMapper.resolveType(rule.getId());
        HashMap conf = new HashMap();
        Iterator iterator2 = rule.getRuleArg().iterator();

        while (iterator2.hasNext()) {
          RuleArg value = (RuleArg) iterator2.next();
          conf.put(value.getId(), value.getValue());
        }

        target.put(
            rule.getId(),
            new VoiceCoverageEvaluator(rulenum, conf, new VoiceCallClassifier())
        );
      } catch (RuleParseException ex) {
        Log2.warning("SLM-CONFIG-MERGER", ex.getMessage());
      }
    }

    return target;
  }

  /**
   * Keys are survey statuses, so when two tests share a status only the later one remains. Tests
   * without a stored result are left out, and an empty test list never touches results.
   */
  private HashMap buildSurveyMap(List tests, int type, ResultMap results) {
    HashMap map = new HashMap();
    Iterator iterator = tests.iterator();

    while (iterator.hasNext()) {
      SurveyTest test = (SurveyTest) iterator.next();
      NetworkStateSnapshot surveyResult = results.getEntry(test.getId());
      if (surveyResult != null) {
        map.put(test.getStatus(), copyWithIndex(surveyResult, type));
      }
    }

    return map;
  }

  /**
   * Proxy detection depends only on the hidden IP setting, while portal detection also needs an
   * internet service provider. As in buildWifi, the roaming mode falls back to OFF unless consent
   * is started.
   */
  private RoamingSettings buildRoamingSettings(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter) {
    if (config != null) {
      boolean enabled = consent.isSuspended() && this.isFeatureAvailable(filter, PdpKpiProvider.class) && this.isAnyServiceEnabled(config);
      boolean detectMiniPortal = config.getConfiguration().getWifi().hasInternetServiceProvider() && !settings.isHiddenDisableIp();
      boolean detectProxy = !settings.isHiddenDisableIp();
      RoamingSettings roamingSettings = new RoamingSettings(
          enabled,
          consent.isClosed(),
          detectMiniPortal,
          detectProxy,
          consent.isStarted() ? config.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF
      );
      return roamingSettings;
    } else {
      return new RoamingSettings();
    }
  }

  /**
   * The set's enable flag and the modules are computed separately. Modules are built, each with
   * its own flag, even when safe mode or consent disables the set itself.
   */
  ConditionSet build(SdkConfig settings, ServerConfiguration config, ConsentManager consent, AccessFilter filter, ResultMap results, SafeModeState opt) {
    boolean enabled = consent.isSuspended() && opt.equals(SafeModeState.DISABLED);
    ArrayList modules = this.buildAllModules(settings, config, consent, filter, results);
    ConditionSet control = new ConditionSet(enabled, modules);
    return control;
  }
}
