/*
 * Configuration for the shooter scenario, built the same way as the scoring config. It keeps
 * server URLs, a service URL, an optional best-server id and a parameter map, and its getters
 * parse typed values from that map on each call. It also reports the URLs and download direction
 * through interface overrides. createExecutor wires a best-server selector whose store is keyed on
 * hashCode, a Wi-Fi scanner, CPE thresholds and a post-processing engine into a ShooterScenario.
 * Since that key depends on hashCode, equals and hashCode cover only the URLs, parameters,
 * best-server id and service URL.
 */
package app.config;

import wifi.cache.ScanResultsCache;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.dispatch.AlarmScheduler;
import app.kpi3.BestServerSelector;
import app.kpi3.BestServerSelector2;
import app.kpi3.BestServerStore;
import app.kpi3.ConnectionTypeMapper;
import app.kpi3.CpeThresholds;
import app.kpi3.DnsResolver;
import app.kpi3.HostResolver;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LockHolder;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.kpi3.ServerSelector;
import app.kpi3.ShooterKpiPartFactory;
import app.kpi3.ShooterScenario;
import app.kpi3.StatisticsFactory;
import app.parsing.ItemParser;
import app.provider2.ProtocolType;
import app.scan.WifiScanConverter;
import app.scan.WifiScanner;
import app.scenario.kind.ShooterConfig;
import quality.ChannelConstants;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

public class ShooterScenarioConfig extends ScenarioConfig implements ShooterConfig, EQOnClickShooterStepDetail {
    private final Integer bestServerId;
    private final URL serviceUrl;
    private final List urlList;
    /**
     * External-form strings of urlList, built once in the constructor for equals and hashCode.
     */
    private final List serverUrls;
    /**
     * Values are cast to String by each getter below, so a value of any other type under a key
     * that is read throws ClassCastException.
     */
    private final HashMap parameters;
    private final ItemParser cpeParser;
    private int repeatCount;

    public ShooterScenarioConfig(boolean enabled,
                                 boolean repeats,
                                 List targets,
                                 List filters,
                                 GpsConfiguration settings,
                                 List urlList,
                                 HashMap parameters,
                                 Integer bestServerId,
                                 URL serviceUrl,
                                 RoamingMode roamingMode,
                                 int repeatCount) {
        super(enabled, repeats, targets, filters, settings, roamingMode);
        this.urlList = urlList;
        this.parameters = parameters;
        this.bestServerId = bestServerId;
        this.serviceUrl = serviceUrl;
        // Has to run after urlList is set, because toUrlStrings reads this.urlList.size(); a null
        // list throws NullPointerException.
        this.serverUrls = toUrlStrings(urlList);
        this.repeatCount = repeatCount;
        this.cpeParser = new ItemParser();
    }

    /**
     * Returns the default on any failure, including null or padded input: "5000" gives 5000, while
     * "5000 " gives the default.
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private List toUrlStrings(List urls) {
        ArrayList arrayList = new ArrayList(this.urlList.size());
        for (URL url : (List<URL>) urls) {
            arrayList.add(url.toExternalForm());
        }
        return arrayList;
    }

    /**
     * Decodes the value, then splits, trims and collects integers into a sorted set, so duplicates
     * collapse: "6,1,6" gives {1, 6}. Parsing stops at the first bad token, so "1,,6" gives {1}. A
     * malformed escape leaves the set empty.
     */
    private Set parseChannels(String value) {
        TreeSet treeSet = new TreeSet();
        try {
            String[] split = URLDecoder.decode(value, "UTF-8").split(",");
            for (String channel : split) {
                treeSet.add(Integer.parseInt(channel.trim()));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log2.error("ACME-EQ-CONFIG", e.getMessage());
        }
        return treeSet;
    }

    /**
     * Boolean.parseBoolean never throws, so only "true" in any letter case gives true, and null
     * gives false.
     */
    private boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns null for a missing or non-numeric value, so a CpeThresholds entry can be null.
     */
    private Long parseLongOrNull(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return null;
        }
    }

    public List getUrlList() {
        return urlList;
    }

    @Override
    public List<URL> getUrls() {
        return urlList;
    }

    @Override
    public boolean isDownload() {
        // Delegates to isDownlink, so both methods always agree.
        return isDownlink();
    }

    public Set getWifiChannels() {
        String str = (String) parameters.get("wifichannels");
        if (str == null || str.isEmpty()) {
            return ChannelConstants.DEFAULT_CHANNELS;
        }
        return parseChannels(str);
    }

    public boolean isCpeScan() {
        return parseBooleanOrDefault((String) this.parameters.get("cpescan"), false);
    }

    @Override
    public boolean isDownlink() {
        // Downlink unless da_direction is present and differs from "2": a missing value or "2"
        // gives true, while "1" or " 2" gives false.
        String str = (String) this.parameters.get("da_direction");
        return str == null || "2".equals(str);
    }

    public boolean isWifiScan() {
        String str = (String) this.parameters.get("wifiscan");
        // True for "true" in any letter case, or for exactly "yes"; "YES" or "1" gives false.
        return parseBooleanOrDefault(str, false) || "yes".equals(str);
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker terminationChecker, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 providerHost2, List list, Looper looper) {
        // Keyed by hashCode, so equal configs share stored best-server state, and changing URLs,
        // parameters, best-server id or service URL switches to a new key.
        BestServerStore bestServerStore = new BestServerStore(context,
                "com.v3d.equalcore.best_score_server_prefs", hashCode());
        BestServerSelector bestServerSelector = new BestServerSelector(bestServerStore,
                new ServerSelector(bestServerStore, (ArrayList) getUrlList()),
                new DnsResolver(new HostResolver()),
                new BestServerSelector2(),
                new StatisticsFactory().create(null,
                        getServiceUrl(),
                        getUrlList(),
                        getBestServerId(),
                        getService(),
                        getParameters()), looper);
        // The Wi-Fi manager comes from the application context, not from the given context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiScanner wifiScanner = new WifiScanner(context,
                ScanResultsCache.getInstance(), new WifiScanConverter(),
                wifiManager);
        // Any of the four values may be null when its parameter is missing or not a whole number.
        CpeThresholds params = new CpeThresholds(
                getCpeRssi24Threshold(),
                getCpeRssi5Threshold(),
                getCpePhyRate24Threshold(),
                getCpePhyRate5Threshold());
        // Created on each call; only its post-processing lock is passed to the engine.
        LockHolder lockHolder = new LockHolder();

        return new ShooterScenario(context, this, alarmScheduler, terminationChecker,
                managerRegistry, providerHost2, list, looper, bestServerSelector,
                new ConnectionTypeMapper(), new ShooterKpiPartFactory(), wifiScanner,
                new KpiPostProcessorEngine(lockHolder.getPostProcessingLock(), context, alarmScheduler, managerRegistry),
                params);
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getCiRssi24Threshold() {
        // RSSI thresholds default to -70 and SINR thresholds to 15 when missing or unparseable.
        return parseIntOrDefault((String) this.parameters.get("ci_rssi_24ghz_threshold"), -70);
    }

    public int getCiRssi5Threshold() {
        return parseIntOrDefault((String) this.parameters.get("ci_rssi_5ghz_threshold"), -70);
    }

    public int getCiSinr24Threshold() {
        return parseIntOrDefault((String) this.parameters.get("ci_sinr_24ghz_threshold"), 15);
    }

    public int getCiSinr5Threshold() {
        return parseIntOrDefault((String) this.parameters.get("ci_sinr_5ghz_threshold"), 15);
    }

    public List getCpeList() {
        String str = (String) this.parameters.get("cpelist");
        // A missing key yields null, not an empty list.
        if (str == null) {
            return null;
        }
        try {
            // Parsed again on each call into a fresh ArrayList. A decode or parser
            // IllegalArgumentException is logged by message and returns null.
            return new ArrayList(this.cpeParser.parseItems(URLDecoder.decode(str, "UTF-8")));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log2.verbose("ACME-EQ-SCENARIO", e.getMessage());
            return null;
        }
    }

    public Integer getBestServerId() {
        return bestServerId;
    }

    public Long getCpePhyRate24Threshold() {
        return parseLongOrNull((String) this.parameters.get("cpe_phy_rate_24ghz_threshold"));
    }

    @Override
    public boolean isMultiSim() {
        return true;
    }

    public Long getCpePhyRate5Threshold() {
        return parseLongOrNull((String) this.parameters.get("cpe_phy_rate_5ghz_threshold"));
    }

    public HashMap getParameters() {
        return parameters;
    }

    public URL getServiceUrl() {
        return serviceUrl;
    }

    public Long getCpeRssi24Threshold() {
        return parseLongOrNull((String) this.parameters.get("cpe_rssi_24ghz_threshold"));
    }

    public Long getCpeRssi5Threshold() {
        return parseLongOrNull((String) this.parameters.get("cpe_rssi_5ghz_threshold"));
    }

    public int getTimeout() {
        // Defaults to 180000 when missing or unparseable; no unit conversion happens here.
        return parseIntOrDefault((String) this.parameters.get("timeout"), 180000);
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.SHOOTER;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShooterScenarioConfig shooterScenarioConfig = (ShooterScenarioConfig) obj;
        // URL lists are compared as strings, because URL.equals may resolve host names.
        if (!this.serverUrls.equals(shooterScenarioConfig.serverUrls) || !this.parameters.equals(shooterScenarioConfig.parameters)) {
            return false;
        }
        Integer num = this.bestServerId;
        if (num != null ? !num.equals(shooterScenarioConfig.bestServerId) : shooterScenarioConfig.bestServerId != null) {
            return false;
        }
        URL url = this.serviceUrl;
        // When both service URLs are set, their string forms decide the result; otherwise the
        // configs are equal only if both are null.
        if (url != null && shooterScenarioConfig.serviceUrl != null) {
            return url.toExternalForm().equals(shooterScenarioConfig.serviceUrl.toExternalForm());
        }
        if (url != null || shooterScenarioConfig.serviceUrl != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field with the multiply-by-31 scheme, using string forms for
        // URLs so that equal configs hash alike.
        int hashCode = (this.serverUrls.hashCode() * 31) + this.parameters.hashCode();
        Integer num = this.bestServerId;
        int intValue = (hashCode * 31) + (num != null ? num.hashCode() : 0);
        URL url = this.serviceUrl;
        return (intValue * 31) + (url != null ? url.toExternalForm().hashCode() : 0);
    }
}
