/*
 * Hosts a set of KPI providers keyed by strings such as "01_WIFI-PROVIDER", sends each KPI part to
 * the provider that claimed it, and builds snapshot KPIs. At construction, registerProviders
 * builds one provider per key from the ConditionSet and records which provider key serves each
 * part class and which provider serves each event. fillKpi and fillKpiForSim fill SIM, radio, IP
 * and similar parts directly from the InformationHub and pass all other parts to their provider,
 * throwing UnsupportedOperationException when no provider is mapped. onStart starts providers in
 * ascending key order, onStop stops them in reverse, and reloadConfig rebuilds providers whose
 * settings no longer match. GPS and activity collection runs through LocationRequest2 objects kept
 * in activeCollectors.
 */
package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import app.result.MappedResult;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.v3d.android.library.core.provider.MonitoringProvider;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.MultiSimKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import agent.info.AgentInfoSource;
import app.activity.ActivityRecognitionProvider;
import app.connection.PdpKpiProvider;
import app.dispatch.AlarmScheduler;
import app.kpi.GatewayKpiProvider;
import com.v3d.android.library.radio.sim.SimInformationExtended;
import com.v3d.android.library.radio.sim.SimInformationProvider;
import app.scan.WifiScanConverter;
import app.scan.WifiScanner;
import app.volume.ApplicationVolumeProvider;
import app.wifi.channel.WifiChannelAnalyzer;
import activity.ActivityInformation;
import app.kpi3.ConsumerException;
import events.callback.UpdateCallback;
import ipaddress.IpAddressInformation;
import ipaddress.IpAddressInformationProvider;
import location2.LocationClient;
import location2.LocationRequest2;
import usage.kpi.UsageKpiProvider;
import util.log.Log2;
import wifi.WifiInfoProvider;
import wifi.cache.ScanResultsCache;
import wifi.scan.WifiInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KpiProviderHost2 extends BaseManager implements Refreshable {
	/**
	 * Stateless mappers shared by all instances; registerSnapshotSources uses them to turn
	 * conditions into hub source configurations.
	 */
	private static final ConfigMapper2 snapshotFilterP = new ConfigMapper2();
	private static final ModelConverter snapshotFilterQ = new ModelConverter();
	private static final IpAddressConfigMapper ipAddressConfigMapper = new IpAddressConfigMapper();

	/**
	 * Static so that the anonymous location callbacks in startCollecting can reach them through
	 * getGpsListener and getActivityListener.
	 */
	private static final GpsKpiFiller gpsListener = new GpsKpiFiller();
	private static final ActivityKpiMapper activityListener = new ActivityKpiMapper();
	private static final BeaconKpiMapper beaconFiller = new BeaconKpiMapper();



	/**
	 * Provider key to KpiProvider2. Only non-null providers are stored, and this map is the source
	 * of truth for start, stop, reload and every lookup.
	 */
	private final ConcurrentHashMap providers = new ConcurrentHashMap();

	/**
	 * Part class name (from getProviderKey) to provider key. The first provider that lists a part
	 * keeps it, except during a reload.
	 */
	private final ConcurrentHashMap providerKeyByPart = new ConcurrentHashMap();
	/**
	 * Event to provider instance. It follows the same first-wins rule and is written only in
	 * registerProvider.
	 */
	private final HashMap providerByEvent = new HashMap();
	/**
	 * KPI part to its live LocationRequest2 for GPS and activity collection. startCollecting keeps
	 * at most one request per part by stopping the one it replaces.
	 */
	protected final Map activeCollectors = new HashMap();
	/**
	 * Gets a copy of the provider map at registration. It receives snapshots from buildSnapshot
	 * and handles register and unregister calls for dispatchEvent and dispatchStopEvent.
	 */
	private final KpiProviderHost eventHandler; public ManagerRegistry getSettings() {
		return this.settings;
	}

	/**
	 * The field named context holds the ConfigurationManager, not an Android Context. Every
	 * provider constructor in createProvider receives it as this.context, next to the Android
	 * Context parameter.
	 */
	private final ConfigurationManager context; private final AgentInfoSource sensorManager; private final ManagerRegistry settings; private final TaskManager dataSource; private final LicenseGenerator wifiConfig; private final EntityHandlerRegistry permissionHelper; private final PermissionChecker2 listenerHolder; private final AlarmScheduler scheduler; private final BaseProvider locationHelper; private final Looper looper;

	/**
	 * radioFiller sorts and filters raw radio information lists before radioEventFiller writes
	 * them into a radio part. simFiller writes one SIM's information into an EQSimKpiPart.
	 */
	private final ResultsProcessor radioFiller; private final SimKpiPopulator simFiller;

	/**
	 * Shared hub for location, SIM, radio, WiFi, IP and monitoring sources. Every direct fill path
	 * in this class reads from it.
	 */
	private final InformationHub providerState;

	private final RadioEventFiller radioEventFiller;
	private final IpAddressFiller ipAddressFiller;
	private final RequestResultCache helper;
	/**
	 * Works only when the gateway key is registered and its provider implements
	 * WifiResultProvider. In any other case it throws, so callers cannot tell a missing provider
	 * from the wrong provider type.
	 */
	public MappedResult fillGatewayKpi(List list4Requests) {
		if (providers.containsKey("21_GATEWAY_PROVIDER")) {
			KpiProvider2 provider = (KpiProvider2) providers.get("21_GATEWAY_PROVIDER");
			if (provider instanceof WifiResultProvider) {
				return ((WifiResultProvider) provider).getWifiResult(list4Requests);
			}
		}
		throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: 21_GATEWAY_PROVIDER");
	}
	/**
	 * Receives every EQRadioEventKpiPart registration instead of a regular provider.
	 */
	private final RadioEventListener radioEventManager;
	/**
	 * The order of assignments matters. helper must be set before eventHandler, which receives it.
	 * providerState must exist before initProviders, because createProvider reads its location
	 * client and WiFi provider.
	 */
	public KpiProviderHost2(Context context, Looper looper, ConditionSet conditionSet, ConfigurationManager configurationManager, ManagerRegistry settingsManager, TaskManager dataSource, LicenseGenerator wifiConfig2, AgentInfoSource sensorManager, BroadcastSender broadcastSender, EntityHandlerRegistry storageProvider, PermissionChecker2 permissionChecker, AlarmScheduler scheduler, BaseProvider locationHelper, DatabaseRegistry databaseRepository) {
		super(context, conditionSet);
		this.helper = RequestResultCache.getInstance();
		this.looper = looper;
		this.context = configurationManager;
		this.sensorManager = sensorManager;
		this.settings = settingsManager;
		this.dataSource = dataSource;
		this.wifiConfig = wifiConfig2;
		this.eventHandler = new KpiProviderHost(context, this.helper, broadcastSender, this);
		this.permissionHelper = storageProvider;
		this.listenerHolder = permissionChecker;
		this.scheduler = scheduler;
		this.locationHelper = locationHelper;
		this.radioFiller = new ResultsProcessor(databaseRepository.getMainDb());
		this.simFiller = new SimKpiPopulator(settingsManager.getAgentSettingsManager());
		this.radioEventFiller = new RadioEventFiller();
		this.ipAddressFiller = new IpAddressFiller();

		// Passes buildSnapshot as a callback so the hub can request a snapshot together with the
		// event type, event data and active subscription.
		this.providerState = new InformationHub(context, scheduler, KpiProviderHost2.this::buildSnapshot);

		// Created after providerState and radioEventFiller because it takes both.
		this.radioEventManager = new RadioEventListener(this.providerState, this.radioEventFiller);

		// Runs last, so every field that createProvider and registerSnapshotSources read is
		// already set.
		initProviders();
	}

	private void initProviders() {
		// Log2.timeBlock runs registerProviders and logs how long it took under this label.
		Log2.timeBlock("EQKpiProviderService::initProviders", this::registerProviders);
	}

	/**
	 * The order of the addProvider calls decides which provider keeps a part or event that two
	 * providers both claim, because registration is first-wins. For example, 22_CUSTOM-PROVIDER
	 * registers before 11_ISHO-PROVIDER. Keys with no matching case or no condition, such as
	 * 05_SIM-PROVIDER, get null and are left out.
	 */
	private Object registerProviders() {
		addProvider("01_WIFI-PROVIDER", createProvider(getAppContext(), "01_WIFI-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("02_NETWORK-PROVIDER", createProvider(getAppContext(), "02_NETWORK-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("03_BATTERY-PROVIDER", createProvider(getAppContext(), "03_BATTERY-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("04_DEVICE-PROVIDER", createProvider(getAppContext(), "04_DEVICE-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("05_SIM-PROVIDER", createProvider(getAppContext(), "05_SIM-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("06_SCREEN-PROVIDER", createProvider(getAppContext(), "06_SCREEN-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("07_CONNECTION-PROVIDER", createProvider(getAppContext(), "07_CONNECTION-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("22_CUSTOM-PROVIDER", createProvider(getAppContext(), "22_CUSTOM-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("11_ISHO-PROVIDER", createProvider(getAppContext(), "11_ISHO-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("12_COVERAGE-PROVIDER", createProvider(getAppContext(), "12_COVERAGE-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("13_APPLICATION-PROVIDER", createProvider(getAppContext(), "13_APPLICATION-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("17_VOICE-PROVIDER", createProvider(getAppContext(), "17_VOICE-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("18_APP-STATS-VOL-PROVIDER", createProvider(getAppContext(), "18_APP-STATS-VOL-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("19_APP-STATS-USAGE-PROVIDER", createProvider(getAppContext(), "19_APP-STATS-USAGE-PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		addProvider("21_GATEWAY_PROVIDER", createProvider(getAppContext(), "21_GATEWAY_PROVIDER", (ConditionSet) getConfig(), eventHandler, locationHelper, sensorManager));
		// Passes a HashMap copy, so the handler keeps the instances present at this moment even
		// after reloadConfig later replaces entries in providers.
		this.eventHandler.addProviders(new HashMap(this.providers));
        // Configured after the providers, from the same ConditionSet.
        registerSnapshotSources((ConditionSet) getConfig());
		return null;
	}

	final static GpsKpiFiller getGpsListener() {
		return gpsListener;
	}

	final static ActivityKpiMapper getActivityListener() {
		return activityListener;
	}

	/**
	 * Uses the fully qualified runtime class name, so lookups need an exact class match; a
	 * subclass of a mapped part finds no provider.
	 */
	private final String getProviderKey(Class cls) {
		return cls.getName();
	}

	/**
	 * Each case looks up one condition class and builds the provider only when that condition is
	 * present; otherwise it breaks and returns null. The context parameter is the Android Context,
	 * and this.context is the ConfigurationManager.
	 */
	private KpiProvider2 createProvider(Context context, String key, ConditionSet preferences, KpiEventListener eventBroadcaster, BaseProvider locationSubscription, AgentInfoSource sensorManager) {
		LocationClient locationProvider = this.providerState.getLocationClient();
		switch (key) {
			case "01_WIFI-PROVIDER":
				// The WiFi provider is the only one built with a scanner, a channel analyzer and
				// the hub's WiFi provider.
				CriteriaSpec wifiScanSettings = (CriteriaSpec) preferences.findCondition(CriteriaSpec.class);
				if (wifiScanSettings != null) {
					WifiManager wifiManager = (WifiManager) this.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					// The scanner and the channel analyzer share one ScanResultsCache instance, so
					// scan results stored by one are the ones the other reads.
					ScanResultsCache scanResultsCache = ScanResultsCache.getInstance();
					return new WifiKpiProvider(context, wifiScanSettings, this.context, this.listenerHolder, eventBroadcaster, this.scheduler, this.permissionHelper, this, locationProvider, this.looper, new WifiScanner(this.appContext, scanResultsCache, new WifiScanConverter(), wifiManager), new WifiChannelAnalyzer(scanResultsCache, Build.VERSION.SDK_INT), providerState.getWifiProvider());
				}
				break;
			case "02_NETWORK-PROVIDER":
				EnabledSpecification network = (EnabledSpecification) preferences.findCondition(EnabledSpecification.class);
				if (network != null) {
					return new NetworkKpiProvider(context, network, this.scheduler, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "03_BATTERY-PROVIDER":
				FlagCondition2 battery = (FlagCondition2) preferences.findCondition(FlagCondition2.class);
				if (battery != null) {
					return new BatteryKpiProvider(context, battery, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "04_DEVICE-PROVIDER":
				StateRecord deviceSettings = (StateRecord) preferences.findCondition(StateRecord.class);
				if (deviceSettings != null) {
					return new DeviceKpiProvider(context, deviceSettings, this.scheduler, this.context, this.listenerHolder, this.settings, eventBroadcaster, sensorManager, this, locationProvider, this.looper, new WifiInfoProvider());
				}
				break;
			case "06_SCREEN-PROVIDER":
				ScreenCondition screen = (ScreenCondition) preferences.findCondition(ScreenCondition.class);
				if (screen != null) {
					return new ScreenKpiProvider(context, screen, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "07_CONNECTION-PROVIDER":
				RoamingSettings settings = (RoamingSettings) preferences.findCondition(RoamingSettings.class);
				if (settings != null) {
					return new PdpKpiProvider(context, settings, this.scheduler, this.context, this.listenerHolder, eventBroadcaster, this.wifiConfig, this, locationProvider, this.permissionHelper, this.looper);
				}
				break;
			case "08_ACTIVITY-PROVIDER":
				FlagCriterion activity = (FlagCriterion) preferences.findCondition(FlagCriterion.class);
				if (activity != null) {
					return new ActivityRecognitionProvider(context, activity, this.context, this.listenerHolder, this.helper, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "09_LOCATION-PROVIDER":
			// Both keys build a CoverageKpiProvider from ScanSettings. Only 12_COVERAGE-PROVIDER
			// is registered in registerProviders.
			case "12_COVERAGE-PROVIDER":
				ScanSettings scan = (ScanSettings) preferences.findCondition(ScanSettings.class);
				if (scan != null) {
					return new CoverageKpiProvider(context, scan, this.context, this.listenerHolder, eventBroadcaster, this.locationHelper, this, locationProvider, this.looper);
				}
				break;
			case "13_APPLICATION-PROVIDER":
				ApplicationSettings applicationSettings = (ApplicationSettings) preferences.findCondition(ApplicationSettings.class);
				if (applicationSettings != null) {
					return new ApplicationKpiProvider(context, applicationSettings, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper, this.settings);
				}
				break;
			case "17_VOICE-PROVIDER":
				SettingsSnapshot voiceSettings = (SettingsSnapshot) preferences.findCondition(SettingsSnapshot.class);

				if (voiceSettings != null) {
					// The voice provider comes from a factory rather than a constructor and also
					// gets the scheduler and the ManagerRegistry.
					return VoiceServiceFactory.create(context, this.looper, voiceSettings, this.context, eventBroadcaster, this.listenerHolder, this, locationProvider, this.settings, this.scheduler);
				}
				break;
			case "18_APP-STATS-VOL-PROVIDER":
				ScheduleCriteria2 volume = (ScheduleCriteria2) preferences.findCondition(ScheduleCriteria2.class);
				if (volume != null) {
					return new ApplicationVolumeProvider(context, volume, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "19_APP-STATS-USAGE-PROVIDER":
				ConfigState usage = (ConfigState) preferences.findCondition(ConfigState.class);
				if (usage != null) {
					return new UsageKpiProvider(context, usage, this.context, this.listenerHolder, eventBroadcaster, this.dataSource, this, locationProvider, this.looper);
				}
				break;
			case "21_GATEWAY_PROVIDER":
				ServerList gateway = (ServerList) preferences.findCondition(ServerList.class);
				if (gateway != null) {
					return new GatewayKpiProvider(context, gateway, this.context, this.listenerHolder, eventBroadcaster, this, locationProvider, this.looper);
				}
				break;
			case "22_CUSTOM-PROVIDER":
				BooleanCondition custom = (BooleanCondition) preferences.findCondition(BooleanCondition.class);
				if (custom != null) {
					// Each custom provider gets its own new SettingsStore built on the Android
					// Context.
					return new CustomKpiProvider(context, custom, this.context, this.listenerHolder, eventBroadcaster, new SettingsStore(context), this, locationProvider, this.looper);
				}
				break;
			// Unknown keys return null, which registerProvider ignores.
			default:
				return null;
		}
		return null;
	}

	/**
	 * Radio and SIM parts are filled before the bearer is chosen, because the non-WiFi bearer is
	 * read from the radio part. With an active subscription, those two parts are filled for that
	 * subscription; otherwise the default lookup in fillKpi applies. One timestamp serves both
	 * the snapshot and the event.
	 */
	private void buildSnapshot(EQKpiEvents kpiEventType, EQKpiEventInterface eventData, SubscriptionInfo2 activeSubscription) {
		long timeStamp = System.currentTimeMillis();
		EQSnapshotKpi snapshotKpi = new EQSnapshotKpi();
		snapshotKpi.setTimeStamp(timeStamp);
		if (activeSubscription != null) {
			fillKpiForSim(activeSubscription.getSlotIndex(), snapshotKpi.getRadioInfo());
			fillKpiForSim(activeSubscription.getSlotIndex(), snapshotKpi.getSimInfo());
		} else {
			fillKpi(snapshotKpi.getRadioInfo());
			fillKpi(snapshotKpi.getSimInfo());
		}
		// WiFi and battery parts have no direct branch in fillKpi and go through provider lookup.
		// If either part has no mapped provider, the UnsupportedOperationException leaves
		// buildSnapshot and no snapshot is sent.
		fillKpi(snapshotKpi.getWiFiInfo());
        fillKpi(snapshotKpi.getBatteryInfo());
		// Example: if the WiFi status is anything other than CONNECTED, the bearer is copied from
		// the radio part's technology, which was filled just above.
		if (snapshotKpi.getWiFiInfo().getStatus() == EQWiFiStatus.CONNECTED) {
			snapshotKpi.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
		} else {
			snapshotKpi.getTechnologyInfo().setTechnologyBearer(snapshotKpi.getRadioInfo().getTechnology());
		}
		this.eventHandler.onSnapshot(kpiEventType, eventData, timeStamp, snapshotKpi);
    }

	/**
	 * The non-reload path, so parts and events already claimed keep their first provider.
	 */
	private void addProvider(String key, KpiProvider2 provider) {
        registerProvider(key, provider, false);
	}

	// On reload, existing part and event mappings are overwritten by the new provider
	private void registerProvider(String key, KpiProvider2 provider, boolean reload) {
		// A null provider, for example one with no condition in the configuration, changes
		// nothing.
		if (provider != null) {
			Log2.info("V3D-EQ-KPI-PROVIDER", "KpiProviderHost::" + "addProvider" + "(" + key + ")");
			// Replaces any earlier instance under the same key.
			this.providers.put(key, provider);
			ArrayList<Class> dependencies = provider.getKpiParts();
			if (dependencies != null) {
				for (Object obj : dependencies) {
					Class cls = (Class) obj;
					String providerKey = getProviderKey(cls);
					// Example: if providers A and B both list the same part class and A registers
					// first, the part stays mapped to A's key unless B is registered with reload
					// set to true.
					if (!this.providerKeyByPart.containsKey(providerKey) || reload) {
						this.providerKeyByPart.put(providerKey, key);
					}
				}
			}
			HashSet<EQKpiEvents> supportedEvents = provider.getDependencies();
			if (supportedEvents != null) {
				Log2.info("V3D-EQ-KPI-PROVIDER", "KpiProviderHost::" + "addProvider" + "()" + " Provider support " + supportedEvents.size() + " Events");
				for (Object obj2 : supportedEvents) {
					EQKpiEvents event = (EQKpiEvents) obj2;
					// The same first-wins rule applies to events; a skipped duplicate is logged as
					// a warning and not stored.
					if (!this.providerByEvent.containsKey(event) || reload) {
						Log2.info("V3D-EQ-KPI-PROVIDER", "KpiProviderHost::" + "addProvider" + "()" + " Add event " + event);
						this.providerByEvent.put(event, provider);
					} else {
						Log2.warning("V3D-EQ-KPI-PROVIDER", "KpiProviderHost::" + "addProvider" + "()" + " event already exist" + event);
					}
				}
			}
		}
	}

	/**
	 * A null replacement leaves the map as it was. Replacing a key that is not registered throws
	 * instead of adding it.
	 */
	private void reloadProvider(String key, KpiProvider2 provider) {
		if (provider != null) {
			if (providers.get(key) != null) {
				registerProvider(key, provider, true);
			} else {
				throw new UnsupportedOperationException("[reload provider] Can't reload missing provider " + key);
			}

		}
	}

	/**
	 * Each of the three hub sources is configured only when its condition is present; a source
	 * whose condition is absent keeps its earlier configuration.
	 */
	private void registerSnapshotSources(ConditionSet preferences) {
		ProbeConfig2 probeSettings = (ProbeConfig2) preferences.findCondition(ProbeConfig2.class);
		if (probeSettings != null) {
			providerState.getDqaProvider().setConfiguration(snapshotFilterP.map(probeSettings));
		}
		// FlagCriterion also gates the 08_ACTIVITY-PROVIDER case in createProvider; here it
		// configures the hub's recorder.
		FlagCriterion activityRecognitionSettings = (FlagCriterion) preferences.findCondition(FlagCriterion.class);
		if (activityRecognitionSettings != null) {
			providerState.getDqaRecorder().setConfiguration(snapshotFilterQ.convert(activityRecognitionSettings));
		}
		IpAddressConfig ipAddressSettings = (IpAddressConfig) preferences.findCondition(IpAddressConfig.class);
		if (ipAddressSettings != null) {
			providerState.getIpAddressProvider().setConfiguration(ipAddressConfigMapper.toAddressInfo(ipAddressSettings));
		}
	}

	/**
	 * Calls onStart on every registered provider, not startCollection, and then notifies each
	 * monitoring provider from the hub.
	 */
	@Override
	protected void alertPermissionsChanged() {
        Log2.debug("V3D-EQ-KPI-PROVIDER", "alertPermissionsChangedProviders()");
		for (Map.Entry entry : (Set<Map.Entry>) this.providers.entrySet()) {
			((KpiProvider2) entry.getValue()).onStart();
		}
        for (MonitoringProvider provider : providerState.getMonitoringProviders()) {
            provider.onPermissionsChanged();
        }
    }

    /**
     * Returns the union of permissions from providers that are both enabled in settings and
     * supported. The HashSet removes duplicates, null arrays are skipped, and the set is empty
     * when no provider qualifies.
     */
    @Override
    public Collection getDependencies() {
		Set<String> permissions = new HashSet<>();
		for (Map.Entry entry : (Set<Map.Entry>) this.providers.entrySet()) {
			KpiProvider2 provider = (KpiProvider2) entry.getValue();
			if (provider.isSettingsEnabled() && provider.isSupported()) {
				String[] providerPermissions = provider.getPermissions();
				if (providerPermissions != null) {
					permissions.addAll(Arrays.asList(providerPermissions));
				}
			}
		}
		return permissions;
	}

	/**
	 * Hub listeners are registered before any provider starts.
	 */
	@Override
	protected void onStart() {
        Log2.debug("V3D-EQ-KPI-PROVIDER", "start()");
		this.providerState.registerListeners();
		ArrayList<String> orderedKeys = new ArrayList<>(this.providers.keySet());
		// Natural string order follows the numeric key prefixes, for example 01_WIFI-PROVIDER
		// starts first and 22_CUSTOM-PROVIDER starts last.
		Collections.sort(orderedKeys);
		for (String key : orderedKeys) {
			KpiProvider2 provider = (KpiProvider2) this.providers.get(key);
			if (provider != null) {
				provider.startCollection();
			}
		}
	}

	/**
	 * Providers stop in the reverse of start order, and the hub listeners are removed only after
	 * all providers have stopped.
	 */
	@Override
	protected void onStop(EQKpiEvents reason) {
        Log2.debug("V3D-EQ-KPI-PROVIDER", "stop()");
		ArrayList<String> orderedKeys = new ArrayList<>(this.providers.keySet());
		Collections.sort(orderedKeys, Collections.reverseOrder());
		for (String key : orderedKeys) {
			KpiProvider2 provider = (KpiProvider2) this.providers.get(key);
			if (provider != null) {
				provider.stopCollection();
			}
		}
		this.providerState.unregisterListeners();
	}

    /**
     * Only providers that implement Refreshable are refreshed; the hub is refreshed after them.
     */
    @Override
	public void refresh() {
		for (KpiProvider2 p : (Collection<KpiProvider2>) providers.values()) {
			if (p instanceof Refreshable) {
				((Refreshable)p).refresh();
			}
		}
        providerState.refresh();
	}

	/**
	 * Checks the part's type against a fixed chain of directly filled part types; any other part
	 * goes to its mapped provider's processKpi. Each branch returns the part it was given or a
	 * filled result.
	 */
	public EQKpiInterface fillKpi(EQKpiInterface kpi) {
        if (kpi instanceof EQSimKpiPart) {
			EQSimKpiPart eqki = (EQSimKpiPart) kpi;
			// A null argument requests the default SIM, as in buildSnapshot when there is no
			// active subscription.
			SimInformationExtended operator = providerState.getSimInformationProvider().simInformationExtended(null);
            return this.simFiller.populate(eqki, operator);
        } else if (kpi instanceof MultiSimKpiPart) {
            MultiSimKpiPart acc = (MultiSimKpiPart) kpi;
            // Appends one new filled SIM part per SIM information entry without clearing the list
            // first, so filling the same part twice adds the entries twice.
            for (SimInformationExtended sim : providerState.getSimInformationProvider().getSimInformations()) {
                acc.getSimKpiParts().add(this.simFiller.populate(new EQSimKpiPart(), sim));
            }
            return acc;
		} else if (kpi instanceof EQRadioKpiPart) {
			EQRadioKpiPart eqki = (EQRadioKpiPart) kpi;
			SimInformationExtended operator = providerState.getSimInformationProvider().simInformationExtended(null);
			// With no default SIM information the subscription id stays null, and the radio lookup
			// receives null.
			Integer subscriptionId = operator != null ? operator.getSubscriptionIdentifier() : null;
			List infos = providerState.getSimRadioInfoProvider().radioInformations(subscriptionId);
			List dataSet = this.radioFiller.sortAndFilter(infos);
            Log2.verbose("V3D-EQ-KPI-PROVIDER", "fillKpi(" + kpi + ") with " + infos + " to " + dataSet);
            // When filtering leaves nothing, the part comes back unchanged.
            return !dataSet.isEmpty() ? this.radioEventFiller.fill(eqki, dataSet) : kpi;
        } else if(kpi instanceof EQGpsKpiPart) {
            EQGpsKpiPart eqki = (EQGpsKpiPart) kpi;
            LocationInformation location = providerState.getDqaProvider().getBestLocation();
            // With no best location from the hub, the GPS part comes back unfilled.
            return location != null ? gpsListener.fillGpsKpi(eqki, location) : eqki;
		} else if (kpi instanceof EQActivityKpiPart) {

			EQActivityKpiPart eqki = (EQActivityKpiPart) kpi;
			ActivityInformation activity = providerState.getDqaRecorder().getLastActivity();
			return activityListener.fillActivityPart(eqki, activity);
        } else if (kpi instanceof BeaconKpiPart) {
            BeaconKpiPart eqki = (BeaconKpiPart) kpi;
            WifiInformation wifi = providerState.getWifiProvider().getWifiInformation();
            return beaconFiller.mapBeacon(eqki, wifi);
		} else if (kpi instanceof EQIpAddressKpiPart) {

			EQIpAddressKpiPart eqki = (EQIpAddressKpiPart) kpi;
			IpAddressInformationProvider ipInfoProvider = providerState.getIpAddressProvider();

			// Fills a new WiFi part through provider lookup, so this branch throws if no provider
			// serves EQWiFiKpiPart.
			EQWiFiKpiPart wifiKpi = (EQWiFiKpiPart) fillKpi(new EQWiFiKpiPart());
			if (wifiKpi != null && wifiKpi.isUnderCoverage()) {
				IpAddressInformation wifiIp = ipInfoProvider.getWifiInformation();
				return ipAddressFiller.fill(eqki, wifiIp);
			}

			// When WiFi is not under coverage, the default SIM's subscription id, which may be
			// null, chooses the cellular IP information.
			Integer subId = ((EQSimKpiPart) fillKpi(new EQSimKpiPart())).getSubscriptionId();
			IpAddressInformation cellularIp = ipInfoProvider.getCellularInformation(subId);
			return ipAddressFiller.fill(eqki, cellularIp);
		}
        // Every part type without a branch above needs a provider key mapped to its class and a
        // provider still present under that key.
        String key = getProviderKey(kpi.getClass());
        if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
            if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
                if (provider != null) {
                    return provider.processKpi(kpi);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + key);
    }

    /**
     * Same as fillKpiWithFlag with eventFlag set to false.
     */
    public EQKpiInterface fillKpiWithParams(EQKpiInterface kpi, Set keys, int begin, int end, int method, int event) {
        return fillKpiWithFlag(kpi, keys, begin, end, method, event, false);
    }

    /**
     * The part must map to a provider that implements KpiConfigurer; a mapped provider of another
     * type still throws.
     */
    public EQKpiInterface fillKpiWithFlag(EQKpiInterface kpi, Set keys, int begin, int end, int method, int event, boolean eventFlag) {
        String key = getProviderKey(kpi.getClass());
        if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
            if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
                if (provider instanceof KpiConfigurer) {
                    return ((KpiConfigurer) provider).configureKpi(kpi, keys, begin, end, method, event, eventFlag);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + key);
    }

	/**
	 * Receives each snapshot with the timestamp that buildSnapshot also wrote into the snapshot.
	 */
	public interface KpiEventListener {
		void onSnapshot(EQKpiEvents kpiEventType, EQKpiEventInterface eventData, long timestamp, EQSnapshotKpi snapshot);
	}

	/**
	 * kpiName is a provider key, not a part class name. A missing provider or one that is not a
	 * Collector gives a new empty list.
	 */
	public ArrayList getHistory(String kpiName, long start, long end) {
		KpiProvider2 kpiProvider = (KpiProvider2) this.providers.get(kpiName);
		if (kpiProvider instanceof Collector) {
			return ((Collector) kpiProvider).collect(start, end);
		}
		return new ArrayList();
	}

	@Override
	public String getName() {
		return "ProviderService";
	}

	/**
	 * Does nothing unless the provider under that key is a Collector.
	 */
	public void resetProvider(String kpiName) {
		KpiProvider2 kpiProvider = (KpiProvider2) this.providers.get(kpiName);
		if (kpiProvider instanceof Collector) {
			((Collector) kpiProvider).reset();
		}
	}

	/**
	 * Needs the gateway provider to be a GatewayKpiProvider exactly; otherwise it throws after the
	 * check.
	 */
	public void requestGatewayKpi(List nodes, UpdateCallback callback) {
		if (this.providers.containsKey("21_GATEWAY_PROVIDER")) {
			KpiProvider2 provider = (KpiProvider2) this.providers.get("21_GATEWAY_PROVIDER");
			if (provider instanceof GatewayKpiProvider) {
				((GatewayKpiProvider) provider).requestSecondary(nodes, callback);
				return;
			}
		}
		throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: 21_GATEWAY_PROVIDER");
	}

	/**
	 * Iterating a ConcurrentHashMap while reloadProvider puts a new value under the same key does
	 * not throw ConcurrentModificationException, because its iterators are weakly consistent.
	 */
	public void reloadConfig(ConditionSet newPreferences) {
		for (Map.Entry entry : (Set<Map.Entry>) this.providers.entrySet()) {
			KpiProvider2 provider = (KpiProvider2) entry.getValue();
			Matchable settings = provider.getSettings();
			// The new condition is looked up by the runtime class of the current settings, and
			// matches decides whether a rebuild is needed.
			if (!settings.matches(newPreferences.findCondition(settings.getClass()))) {
                Log2.debug("V3D-EQ-KPI-PROVIDER", "Reload provider " + ((String) entry.getKey()) + ", config has changed");
                // The old provider is stopped before its replacement is registered, so both never
                // collect at the same time.
                provider.stopCollection();
                reloadProvider((String) entry.getKey(), createProvider(getAppContext(), (String) entry.getKey(), newPreferences, eventHandler, locationHelper, sensorManager));
				// Example: if the new configuration lacks the condition, createProvider returns
				// null, reloadProvider changes nothing, and the old provider stopped above is
				// fetched here and started again.
				KpiProvider2 newProvider = (KpiProvider2) this.providers.get(entry.getKey());
                if (newProvider != null) {
                    newProvider.startCollection();
                }
            } else {
                Log2.debug("V3D-EQ-KPI-PROVIDER", "No config changes for provider " + ((String) entry.getKey()));
            }
        }
        // Hub sources and listeners are set up again after all providers have been processed.
        registerSnapshotSources(newPreferences);
        providerState.registerListeners();
    }

	/**
	 * The handler returns the provider keys concerned; each provider still present is subscribed
	 * under the KPI name. Returns true when at least one key came back, even if its provider is
	 * missing.
	 */
	public boolean dispatchEvent(KpiProvider kpi) {
		ArrayList<String> providerKeys = this.eventHandler.register(kpi, this.looper);
		for (String key : providerKeys) {
			KpiProvider2 provider = (KpiProvider2) this.providers.get(key);
			if (provider != null) {
				provider.subscribe(kpi.getKpiName());
			}
		}
		return providerKeys.size() > 0;
	}

	/**
	 * Unlike fillKpi, this never falls back to the default SIM. When the slot has no subscription
	 * id, SIM, radio and cellular IP parts come back unchanged. Other parts need a provider
	 * implementing KpiResolver.
	 */
	public EQKpiInterface fillKpiForSim(int sim, EQKpiInterface kpi) {
		SimInformationProvider sm = providerState.getSimInformationProvider();
		// Null when the slot has no subscription; each branch below checks for that case.
		Integer subId = sm.getSubscriptionIdentifier(sim);
		if (kpi instanceof EQSimKpiPart) {
			EQSimKpiPart eqki = (EQSimKpiPart) kpi;
			if(subId != null) {
				SimInformationExtended simCard = sm.simInformationExtended(subId);
				return this.simFiller.populate(eqki, simCard);
			}
			return kpi;
        } else if (kpi instanceof EQRadioKpiPart) {
            EQRadioKpiPart eqki = (EQRadioKpiPart) kpi;
            if(subId != null) {
	            List infos = providerState.getSimRadioInfoProvider().radioInformations(subId);
	            List dataSet = this.radioFiller.sortAndFilter(infos);
	            Log2.verbose("V3D-EQ-KPI-PROVIDER", "fillKpi(" + sim + ", " + kpi + ") with " + infos + " to " + dataSet);
	            if (!dataSet.isEmpty()) {
		            return this.radioEventFiller.fill(eqki, dataSet);
	            }
            }
            return kpi;
        } else if (kpi instanceof EQIpAddressKpiPart) {

            EQIpAddressKpiPart eqki = (EQIpAddressKpiPart) kpi;
            IpAddressInformationProvider ipInfoProvider = providerState.getIpAddressProvider();

			// The technology part is resolved through this method, so it needs a KpiResolver
			// provider for EQTechnologyKpiPart.
			EQTechnologyKpiPart technology = (EQTechnologyKpiPart) fillKpiForSim(sim, new EQTechnologyKpiPart());
			EQNetworkGeneration generation = technology.getTechnologyBearer().getGeneration();
			// A WIFI generation gives the WiFi IP information even when the slot has no
			// subscription id.
			if (generation == EQNetworkGeneration.WIFI) {
				IpAddressInformation wifiIp = ipInfoProvider.getWifiInformation();
				return ipAddressFiller.fill(eqki, wifiIp);
			} else {

	            if(subId != null) {
	                IpAddressInformation cellularIp = ipInfoProvider.getCellularInformation(subId);
	                return ipAddressFiller.fill(eqki, cellularIp);
	            }
	            return kpi;
			}
        }
        String key = getProviderKey(kpi.getClass());
        if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
            if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
                if (provider instanceof KpiResolver) {
                    return ((KpiResolver) provider).resolveKpi(sim, kpi);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + key);
    }


	/**
	 * Both failures use code Integer.MAX_VALUE: a null part, and a part class with no mapped
	 * provider key.
	 */
	public KpiProvider2 getProvider(EQKpiInterface kpi) throws ConsumerException {
		if (kpi == null) {
			throw new ConsumerException(Integer.MAX_VALUE, "Parameter uninitialized");
		}
		String key = getProviderKey(kpi.getClass());
		if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
			if (providerKey != null) {
				return (KpiProvider2) this.providers.get(providerKey);
			}
		}
		throw new ConsumerException(Integer.MAX_VALUE, "No provider Found");
	}

	/**
	 * Flushes only providers that are Collectors; other providers are left as they are.
	 */
	public void suspendProvider(String kpiName) {
		KpiProvider2 kpiProvider = (KpiProvider2) this.providers.get(kpiName);
		if (kpiProvider instanceof Collector) {
			((Collector) kpiProvider).flush();
		}
	}

	/**
	 * Mirrors dispatchEvent: unregisters through the handler and unsubscribes each listed provider
	 * that is still present.
	 */
	public boolean dispatchStopEvent(KpiProvider kpi) {
		ArrayList<String> providerKeys = this.eventHandler.unregister(kpi);
		for (String key : providerKeys) {
			KpiProvider2 provider = (KpiProvider2) this.providers.get(key);
			if (provider != null) {
				provider.unsubscribe(kpi.getKpiName());
			}
		}
		return providerKeys.size() > 0;
	}

	/**
	 * Radio event parts always go to radioEventManager with their id and return true. Other parts
	 * need a KpiFilter provider, and the result is that provider's rejects answer.
	 */
	public boolean startCollectingWithId(int kpiId, EQKpiInterface kpi) {
		if (kpi instanceof EQRadioEventKpiPart) {
			this.radioEventManager.registerPart(kpiId, (EQRadioEventKpiPart) kpi);
			return true;
		}
        String key = getProviderKey(kpi.getClass());
        if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
            if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
                if (provider instanceof KpiFilter) {
                    return ((KpiFilter) provider).rejects(kpiId, kpi);
                }
            }
        }
        throw new UnsupportedOperationException("[start collecting] No provider found for kpi part: " + key);
    }

	public boolean startCollecting(final EQKpiInterface kpi) {
        // GPS parts get a single location request; activity parts get a repeating request that
        // reports activity changes.
        boolean trackGps = kpi instanceof EQGpsKpiPart;
        boolean trackActivity = kpi instanceof EQActivityKpiPart;
		if (trackGps || trackActivity) {

			LocationClient locationClient = providerState.getLocationClient();

			LocationRequest2 request;
			if (trackGps) {
				request = locationClient.createSingleRequest(this.looper, new LocationRequest2.Callback2() {

					@Override
					public void onLocationChanged(LocationInformation prev, LocationInformation next) {
						// Keeps the base callback behaviour before filling the captured part with
						// the new location.
						super.onLocationChanged(prev, next);
						EQGpsKpiPart eqki = (EQGpsKpiPart) kpi;
						getGpsListener().fillGpsKpi(eqki, next);
					}

					@Override
					public void onRequestFinished2(LocationRequest2 request, LocationInformation lastLocation, ActivityInformation activity) {
					}
				});
			} else {
				request = locationClient.createRepeatingRequest(this.looper, new LocationRequest2.Callback2() {
					@Override
					public void onActivityChanged(ActivityInformation activityInfo) {
						EQActivityKpiPart eqki = (EQActivityKpiPart) kpi;
						getActivityListener().fillActivityPart(eqki, activityInfo);
					}

					@Override
					public void onRequestFinished2(LocationRequest2 request, LocationInformation lastLocation, ActivityInformation activity) {
					}
				});
			}
			// put returns the request this part held before; stopping it means one part never has
			// two live requests.
			LocationRequest2 previousRequest = (LocationRequest2) this.activeCollectors.put(kpi, request);
			if (previousRequest != null) {
				previousRequest.stop();
			}
			// Added to the client only after the earlier request for the same part has been
			// stopped.
			locationClient.addRequest(request);
			return true;
		}
		// Other parts go to their mapped provider, and its acceptsKpi answer is returned.
		String key = getProviderKey(kpi.getClass());
		if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
			if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
				if (provider != null) {
					return provider.acceptsKpi(kpi);
				}
			}
		}
		throw new UnsupportedOperationException("[start collecting] No provider found for kpi part: " + key);
    }

	/**
	 * Radio event parts are unregistered without using the id. Other parts need a KpiFilter
	 * provider, and its accepts answer is returned.
	 */
	public boolean stopCollectingWithId(int kpiId, EQKpiInterface kpi) {
		if (kpi instanceof EQRadioEventKpiPart) {
			this.radioEventManager.unregisterPart((EQRadioEventKpiPart) kpi);
			return true;
		}
		String key = getProviderKey(kpi.getClass());
		if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
			if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
				if (provider instanceof KpiFilter) {
					return ((KpiFilter) provider).accepts(kpiId, kpi);
				}
			}
		}
		throw new UnsupportedOperationException("[stop collecting] No provider found for kpi part: " + key);
	}

	/**
	 * For GPS and activity parts, the tracked request is removed and stopped, and the method
	 * returns true even when no request was active.
	 */
	public boolean stopCollecting(EQKpiInterface kpi) {
		if (kpi instanceof EQRadioEventKpiPart) {
			this.radioEventManager.unregisterPart((EQRadioEventKpiPart) kpi);
			return true;
		} else if (kpi instanceof EQGpsKpiPart || kpi instanceof EQActivityKpiPart) {
			LocationRequest2 locationRequest = (LocationRequest2) this.activeCollectors.remove(kpi);
			if (locationRequest != null) {
				locationRequest.stop();
			}
			return true;
		}
		// Other parts go to their mapped provider, and its supportsKpi answer is returned.
		String key = getProviderKey(kpi.getClass());
		if (this.providerKeyByPart.containsKey(key)) {
			String providerKey = (String) this.providerKeyByPart.get(key);
			if (providerKey != null) {
				KpiProvider2 provider = (KpiProvider2) this.providers.get(providerKey);
				if (provider != null) {
					return provider.supportsKpi(kpi);
				}
			}
		}
		throw new UnsupportedOperationException("[stop collecting] No provider found for kpi part: " + key);
	}

	public InformationHub getProviderState() {
		return this.providerState;
	}

	/**
	 * Returns the live map itself, so any change a caller makes also changes routing, start order
	 * and reloads here.
	 */
	public ConcurrentHashMap getProviders() {
		return this.providers;
	}
}
