/*
 * Answers agent state, configuration and live-measurement queries by reading through to
 * collaborators at call time: the ProbeConfig behind getConfig(), the GuardEngine rules, the
 * TaskContext tasks, the identity settings and the KPI host. The constructor only stores these
 * references. The start-up path has two steps: onStart broadcasts when the configuration names a
 * newer agent build, then validates the reporter, and onPostStart refreshes it. buildReport turns
 * a list of requested live-data kinds into KPI parts collected in one parcel. A shared
 * RetryCounter holds the delay value that getSnr reads and setNetworkType writes, and two weak
 * references let listener and core-status calls stop working once their targets are collected.
 */
package agent.info;

import app.kpi3.KpiProviderHost2;

import app.kpi3.ConsumerException;
import app.error.SurveyException;
import com.v3d.equalcore.external.EQServiceMode;
import app.kpi3.ScenarioManager;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import android.content.Context;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.part.MultiSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.faults.Faults;
import app.kpi.parts.BatteryPart;
import app.kpi.parts.GpsPart;
import app.kpi.parts.KpiExtraMarker;
import app.kpi.parts.ServingNetworkPart;
import app.kpi.parts.SimPart;
import app.license.LicenseState;
import app.provider2.NodeRole;
import app.provider2.ProtocolType;
import app.provider2.IdentifierType;
import app.kpi3.AbstractMeasurement;
import app.kpi3.AppInfo;
import app.kpi3.BaseManager;
import app.kpi3.BatteryProtectionRule;
import app.kpi3.BroadcastSender;
import app.kpi3.BundleBuilder;
import app.kpi3.ConfigurationListener;
import app.kpi3.CouponSpooler;
import app.kpi3.FieldEncoder;
import app.kpi3.GuardEngine;
import app.kpi3.LicenseGenerator;
import app.kpi3.ManagerRegistry;
import app.kpi3.NetworkStateSource;
import app.kpi3.PrivacyTypeMapper;
import app.kpi3.ProbeConfig;
import app.kpi3.ResultListener3;
import app.kpi3.ResultListener4;
import app.kpi3.RetryCounter;
import app.kpi3.SdkKernel;
import app.kpi3.TaskContext;
import app.kpi3.TaskConfig3;
import app.kpi3.ThresholdCondition;
import callbacks2.ErrorReporter;
import device.identity.AndroidIdProvider;
import quality.ChannelConstants;
import util.log.Log2;
import wifi.scan.KpiPartDescriptor;
import wifi.scan.WifiAccessPointsInfo;

/**
 * Extends BaseManager for its start, post-start and stop hooks and implements NetworkStateSource.
 * None of the getters keeps a copy of its result in this class, so each call reflects the
 * collaborator's current state.
 */
public class AgentInformationProvider  extends BaseManager
        implements NetworkStateSource {

    private final LicenseGenerator identity;
    private final GuardEngine stateManager;
    private final KpiProviderHost2 kpiManager;
    private final AlarmScheduler dataSource;
    private final AgentInfoSource reporter;
    private final BroadcastSender broadcaster;
    private final ManagerRegistry couponManager;
    /**
     * Read only by isCoreVersionCompatible; once the referent is collected, that check returns
     * false and setNetworkType throws IllegalStateException.
     */
    private final WeakReference coreRef;
    /**
     * Cast to ResultListener4 by addListener and removeListener; once cleared, both calls return
     * without doing anything or notifying the listener.
     */
    private final WeakReference licenseRef;
    /**
     * Backing store for the delay value; getSnr reads it and setNetworkType writes it after its
     * checks pass.
     */
    private final RetryCounter delayConfig;
    private final TaskContext services;

    public AgentInformationProvider(Context context,
                                    ProbeConfig config,
                                    TaskContext engine,
                                    AgentInfoSource reporter,
                                    AlarmScheduler dispatcher,
                                    LicenseGenerator identity,
                                    GuardEngine stateManager,
                                    KpiProviderHost2 kpiManager,
                                    ManagerRegistry couponProvider,
                                    WeakReference coreRef,
                                    WeakReference licenseRef,
                                    BroadcastSender broadcaster,
                                    RetryCounter delayConfig) {
        // The base class keeps the config, and every later cast of getConfig() to ProbeConfig
        // relies on a ProbeConfig being passed here.
        super(context, config);
        this.services = engine;
        this.identity = identity;
        this.stateManager = stateManager;
        this.kpiManager = kpiManager;
        this.couponManager = couponProvider;
        this.coreRef = coreRef;
        this.licenseRef = licenseRef;
        this.broadcaster = broadcaster;
        this.reporter = reporter;
        this.dataSource = dispatcher;
        this.delayConfig = delayConfig;
    }

    @Override
    protected void onStart() {
        // Broadcasts only when the configured build number is strictly greater than the installed
        // version code and a URL is present, which also keeps getUrl().toExternalForm() below from
        // being called on null; for example, 120 against 118 with a URL set broadcasts, while 118
        // against 118 does not.
        if (((ProbeConfig) this.getConfig()).getMaxRetries() > AppInfo.getVersionCode(appContext)
                && ((ProbeConfig) this.getConfig()).getUrl() != null) {
            Log2.info("AGENT-CORE-MAIN", "a new version is available ("
                    + ((ProbeConfig) this.getConfig()).getMaxRetries() + ")");
            this.broadcaster.sendWithExtras(appContext, "com.v3d.equalone.ACTION_NEW_AGENT_AVAILABLE",
                    new BundleBuilder()
                            .withString("com.v3d.eqcore.equalone.EXTRA_VERSION",
                                    FieldEncoder.emptyString(((ProbeConfig) this.getConfig()).getMaxRetries()))
                            .withString("com.v3d.eqcore.equalone.EXTRA_URL",
                                    ((ProbeConfig) this.getConfig()).getUrl().toExternalForm()).getBundle());
        }

        // Validation failures of the four listed kinds are swallowed, so onStart always finishes
        // and the manager still starts; other runtime exceptions are not caught here.
        try {
            this.reporter.validate(true);
        } catch (Faults.FaultException | Faults.TimeoutException | ErrorReporter.ReportException
                | AndroidIdProvider.AndroidIdException e) {
            // validation failures are ignored here
        }
    }

    /**
     * No clean-up is performed for any stop reason.
     */
    @Override
    protected void onStop(EQKpiEvents reason) {
    }

    @Override
    protected void onPostStart() {
        // The base post-start work runs first, then the reporter is refreshed.
        super.onPostStart();
        this.reporter.refresh();
    }

    @Override
    public boolean isActive() {
        // True only when the roaming mode is OFF, because isRunning is true for every other mode.
        return !this.isRunning();
    }

    @Override
    public LicenseState getLocation() {
        return ((ProbeConfig) this.getConfig()).getPolicy();
    }

    @Override
    public NodeRole getConnectionInfo() {
        return this.services.getSettings();
    }

    @Override
    public String getDqaId() {
        return this.identity.getSettings().getDqaId();
    }

    @Override
    public boolean isCellularActive() {
        // Any policy other than INACTIVE, including ON_APP_CARE, counts as active.
        return ((ProbeConfig) getConfig()).getPolicy() != LicenseState.INACTIVE;
    }

    @Override
    public boolean isSupported(EQServiceMode accessMode, ProtocolType infoOwner) {
        return ((ProbeConfig) this.getConfig()).getFilter().isFeatureEnabled(accessMode, infoOwner);
    }

    @Override
    public URL getServerUrl() {
        return ((ProbeConfig) this.getConfig()).getUrl();
    }

    @Override
    public boolean isTestMode() {
        // True only when the state manager's active level is exactly 1001.
        return stateManager.getActiveLevel() == 1001;
    }

    @Override
    public String getOperatorName() {
        // Returns the same fixed literal whatever the state.
        return "9.9.2.1";
    }

    @Override
    public String getNetworkName() {
        // Returns null when the handler holds no value rather than calling getValue.
        return this.services.getHandler().hasValue() ? this.services.getHandler().getValue() : null;
    }

    @Override
    public boolean isEnabledFlag() {
        return ((ProbeConfig) this.getConfig()).isEnabled();
    }

    @Override
    public boolean isWifiActive() {
        return ((ProbeConfig) this.getConfig()).isSecure();
    }

    @Override
    public String getCarrierName() {
        return this.identity.getSettings().getClusterId();
    }

    @Override
    public boolean isConnected() {
        // Looks up rule 1002 and treats it as connected only when the rule exists and its status
        // is 0; a missing rule gives false.
        AbstractMeasurement sourceOperator = (AbstractMeasurement) this.stateManager.findRuleById(1002);
        return sourceOperator != null && sourceOperator.getStatus() == 0;
    }

    @Override
    public boolean isRunning() {
        return ((ProbeConfig) this.getConfig()).getRoamingMode() != RoamingMode.OFF;
    }

    @Override
    public boolean isRoamingAllowed() {
        // Same pattern as isConnected but with rule 1003: false when the rule is absent or its
        // status is non-zero.
        AbstractMeasurement sourceOperator = (AbstractMeasurement) this.stateManager.findRuleById(1003);
        return sourceOperator != null && sourceOperator.getStatus() == 0;
    }

    @Override
    public String getOperatorCode() {
        return this.reporter.getOperatorCode();
    }

    @Override
    public void setDqaId(String dqaId) {
        this.reporter.setDqaId(dqaId);
    }

    @Override
    public long getTimestamp() {
        // Returns the configured period in milliseconds, not a clock reading.
        return ((ProbeConfig) this.getConfig()).getPeriodMillis();
    }

    @Override
    public int getCellId() {
        return ((ProbeConfig) this.getConfig()).getRetryCount();
    }

    @Override
    public int getLac() {
        return ((ProbeConfig) this.getConfig()).getBatchSize();
    }

    @Override
    public int getSignalLevel() {
        try {
            // Returns -1 both when the "spooler_manager" task is absent and when the lookup or
            // cast throws, so callers cannot tell the two cases apart.
            ThresholdCondition spoolerManager = (ThresholdCondition) this.services.getTask("spooler_manager");
            return spoolerManager != null ? spoolerManager.getLimit() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public List getCells() {
        ArrayList networks = new ArrayList();
        // Each dispatch identifier type is converted to the external enum, and types the mapper
        // returns null for are dropped, so the result can be shorter than the source collection.
        Iterator iterator = this.dataSource.getIdentifierTypes().iterator();

        while (iterator.hasNext()) {
            app.dispatch.IdentifierType type = (app.dispatch.IdentifierType) iterator.next();
            IdentifierType t = PrivacyTypeMapper.toExternalType(type);
            if (t != null) {
                networks.add(t);
            }
        }

        return networks;
    }

    @Override
    public boolean hasAny(IdentifierType... types) {
        // Converts every external type to the dispatch type in the order given and hands the whole
        // array to updateIdentifierTypes, returning its boolean. Nothing is filtered, so the array
        // length always equals the number of arguments.
        ArrayList priv = new ArrayList();
        IdentifierType[] typeArray = types;
        int count = types.length;

        for (int index = 0; index < count; ++index) {
            IdentifierType t = typeArray[index];
            priv.add(PrivacyTypeMapper.toIdentifierType(t));
        }

        return this.dataSource.updateIdentifierTypes((app.dispatch.IdentifierType[]) priv.toArray(new app.dispatch.IdentifierType[0]));
    }

    @Override
    public URL getProbeUrl() {
        return this.services.getSink().getSourceUrl();
    }

    @Override
    public int getSnr() {
        return this.delayConfig.getValue();
    }

    @Override
    public void setNetworkType(int delay) {
        // The core status is checked before the range, so a bad core status raises
        // IllegalStateException even for a valid delay. With a compatible core, 3 is rejected with
        // IllegalArgumentException, while 5 or more is stored.
        if (this.isCoreVersionCompatible()) {
            if (delay < 5) {
                throw new IllegalArgumentException("Delay value must be inferior to 5 seconds");
            } else {
                this.delayConfig.setValue(delay);
            }
        } else {
            throw new IllegalStateException("Can\'t access this method, bad EQCore status");
        }
    }

    @Override
    public int getRsrp() {
        try {
            // Same lookup as getSignalLevel but returns the spooler's maximum value, with -1 when
            // the task is absent or on any exception.
            ThresholdCondition spoolerManager = (ThresholdCondition) this.services.getTask("spooler_manager");
            return spoolerManager != null ? spoolerManager.getMaxValue() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getNetworkId() {
        try {
            // Same lookup again, returning the spooler's threshold, or -1 when the task is absent
            // or on any exception.
            ThresholdCondition spoolerManager = (ThresholdCondition) this.services.getTask("spooler_manager");
            return spoolerManager != null ? spoolerManager.getThreshold() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void addListener(ConfigurationListener listener) {
        // If the weakly held object has been collected, the listener is silently not registered.
        ResultListener4 sender = (ResultListener4) this.licenseRef.get();
        if (sender != null) {
            sender.onSuccess(listener);
        }

    }

    @Override
    public void removeListener(ConfigurationListener listener) {
        ResultListener4 sender = (ResultListener4) this.licenseRef.get();
        if (sender != null) {
            // The removal is forwarded only when isScreenOn (the config's compressed flag) is
            // false and the policy equals ON_APP_CARE. Otherwise the listener gets a
            // ConsumerException with code 0 instead of being removed.
            if (!this.isScreenOn() && this.getLocation().equals(LicenseState.ON_APP_CARE)) {
                sender.onFailure(listener);
            } else {
                listener.onInfo(new ConsumerException(0,
                        "The license is active or On App Care mode is not enable"));
            }
        }

    }

    @Override
    public boolean isLocationEnabled() {
        // Has a side effect despite being a query: when the enabled flag is set and rule 1001
        // exists and reports below threshold, battery protection is activated and true is
        // returned. In every other case nothing changes and the result is false.
        BatteryProtectionRule rule = (BatteryProtectionRule) this.stateManager.findRuleById(1001);
        if (this.isEnabledFlag() && rule != null && rule.isBelowThreshold()) {
            rule.activateBatteryProtection();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ArrayList getHistory() {
        // Collects the filters of every scenario into one flat list. Any exception is swallowed,
        // so the caller may get an empty list or one holding only the filters added before the
        // failure.
        ArrayList scenarios = new ArrayList();

        try {
            ScenarioManager scenarioManager = (ScenarioManager) this.services.getTask("scenario_manager");
            if (scenarioManager != null) {
                Iterator iterator = scenarioManager.getScenarios().iterator();

                while (iterator.hasNext()) {
                    TaskConfig3 scenario = (TaskConfig3) iterator.next();
                    scenarios.addAll(scenario.getFilters());
                }
            }
        } catch (Exception ignored) {
        }

        return scenarios;
    }

    @Override
    public void putResult(String coupon, ResultListener3 resultListener) {
        // Returns without any callback when no spooler is available or the listener is null. The
        // remaining checks report failures through the listener with a SurveyException of code 0.
        CouponSpooler couponSpooler = this.couponManager.getCouponManager();
        if (couponSpooler != null && resultListener != null) {
            if (coupon != null && coupon.length() != 0) {
                // The anchored pattern requires the whole coupon to be ASCII letters and digits.
                // For example, "ABC123" is sent, while "AB-12" or "é1" gets "Fail Alphanum"; an
                // empty string never reaches this test because it is handled as "Empty Coupon".
                if (Pattern.compile("^[a-zA-Z0-9]*$").matcher(coupon).find()) {
                    couponSpooler.sendCoupon(coupon, resultListener, true);
                } else {
                    Log2.info("AGENT-CORE-MAIN", "Fail Alphanum");
                    resultListener.onResult(new SurveyException(0, " Fail Alphanum"));
                }
            } else {
                Log2.info("AGENT-CORE-MAIN", "Empty Coupon");
                resultListener.onResult(new SurveyException(0, " Empty Coupon"));
            }
        }

    }

    @Override
    public boolean isScreenOn() {
        return ((ProbeConfig) this.getConfig()).isCompressed();
    }

    @Override
    public EQLiveData buildReport(int simIndex, EQLiveDataEnum... types) {
        // A null types array returns an empty parcel. A kind repeated in the array is filled again
        // and overwrites the earlier part in the parcel.
        RadioRecordParcel infoHandler = new RadioRecordParcel();
        if (types != null) {
            EQLiveDataEnum[] typeArray = types;
            int count = types.length;

            for (int index = 0; index < count; ++index) {
                EQLiveDataEnum type = typeArray[index];
                switch (type) {
                    case BATTERY:
                        BatteryPart battery = (BatteryPart) this.kpiManager.fillKpi(new EQBatteryKpiPart());
                        infoHandler.setBattery(battery);
                        break;
                    case LOCATION:
                        GpsPart gps = (GpsPart) this.kpiManager.fillKpi(new EQGpsKpiPart());
                        infoHandler.setGps(gps);
                        break;
                    case RADIO:
                        // A simIndex of -1 asks the host for the default reading; any other value
                        // is passed to fillKpiForSim unchanged.
                        if (simIndex == -1) {
                            ServingNetworkPart radio = (ServingNetworkPart) this.kpiManager.fillKpi(new EQRadioKpiPart());
                            infoHandler.setRadio(radio);
                        } else {
                            ServingNetworkPart radio = (ServingNetworkPart) this.kpiManager.fillKpiForSim(simIndex, new EQRadioKpiPart());
                            infoHandler.setRadio(radio);
                        }
                        break;
                    case SIM:
                        SimPart sim;
                        if (simIndex == -1) {
                            sim = (SimPart) this.kpiManager.fillKpi(new EQSimKpiPart());
                            infoHandler.setSim(sim);
                        } else {
                            sim = (SimPart) this.kpiManager.fillKpiForSim(simIndex, new EQSimKpiPart());
                            infoHandler.setSim(sim);
                        }

                        // Whatever simIndex is, the SIM case also fills the multi-SIM part and
                        // stores a new list holding its per-SIM parts next to the single SIM part.
                        MultiSimKpiPart sims = new MultiSimKpiPart();
                        this.kpiManager.fillKpi(sims);
                        infoHandler.setSims(new ArrayList(sims.getSimKpiParts()));
                        break;
                    case WIFI:
                        KpiPartDescriptor wifi = (KpiPartDescriptor) this.kpiManager.fillKpi(new EQWiFiKpiPart());
                        infoHandler.setWifi(wifi);
                        break;
                    case WIFI_ACCESS_POINTS:
                        // Access points are filled through the flagged variant with the default
                        // channel and fixed numeric arguments.
                        WifiAccessPointsInfo wifiAccessPoints = (WifiAccessPointsInfo) this.kpiManager.fillKpiWithFlag(new WifiAccessPointsKpiPart(), ChannelConstants.DEFAULT_CHANNEL, -70, -70, 15, 15, true);
                        infoHandler.setWifiAccessPoints(wifiAccessPoints);
                        break;
                    case GATEWAY:
                        KpiExtraMarker gateway = (KpiExtraMarker) this.kpiManager.fillKpi(new GatewayKpiPart());
                        infoHandler.setGateway(gateway);
                        break;
                    case NETWORK_INFORMATION:
                        // The filled IP part is not stored itself; its provider, addresses and
                        // protocols are copied field by field into a NetworkInformation object,
                        // and only that object goes into the parcel.
                        EQIpAddressKpiPart ipAddressPart = new EQIpAddressKpiPart();
                        this.kpiManager.fillKpi(ipAddressPart);
                        NetworkInformation ip = new NetworkInformation();
                        ip.setInternetServiceProvider(ipAddressPart.getInternetServiceProvider());
                        ip.setPrivateIpAddress(ipAddressPart.getProtoPrivateIpAddress());
                        ip.setPrivateIpProtocol(ipAddressPart.getProtoProtocolPrivateIpAddress());
                        ip.setPublicIpAddress(ipAddressPart.getProtoPublicIpAddress());
                        ip.setPublicIpProtocol(ipAddressPart.getProtoProtocolPublicIpAddress());
                        infoHandler.setNetworkInformation(ip);
                        break;
                    case BEACON:
                        BeaconKpiPart beacon = new BeaconKpiPart();
                        this.kpiManager.fillKpi(beacon);
                        infoHandler.setBeacon(beacon);
                        break;
                    // Kinds without a case here are ignored and leave no entry in the parcel.
                    default:
                        break;
                }
            }
        }

        return infoHandler;
    }

    @Override
    public EQLiveData buildSummary(EQLiveDataEnum... types) {
        // Uses -1 as the SIM index, so radio and SIM data come from the default path.
        return this.buildReport(-1, types);
    }

    @Override
    public boolean isAllowed(ProtocolType accessType, EQServiceMode connector) {
        // Returns false for every combination of arguments.
        return false;
    }

    private boolean isCoreVersionCompatible() {
        SdkKernel sdkCore = (SdkKernel) this.coreRef.get();
        // Compatible only while the core object is still reachable and isStatusIn accepts one of
        // 2, 1 or 0; a collected core counts as incompatible.
        return sdkCore != null && sdkCore.isStatusIn(2, 1, 0);
    }

    @Override
    public String getName() {
        return "AGENT-INFORMATION";
    }
}
