/*
 * Holds the settings for a UDP shooter test and builds the scenario that runs it. The constructor
 * reads the "test" entry of the parameter map once to fix the mode. The thresholds, port, Wi-Fi
 * channels and scan flag are parsed from the same map on every getter call, falling back to
 * defaults on missing or bad text. createExecutor wires a Wi-Fi scanner and a post-processing
 * engine into a UdpShooterScenario. Equality and hashing cover the URL list, the parameter map,
 * the extra id and the server URL.
 */
package app.config;

import wifi.cache.ScanResultsCache;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.kpi3.KpiProviderHost2;
import app.kpi3.LockHolder;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.dispatch.AlarmScheduler;
import app.parsing.ItemParser;
import app.provider2.ProtocolType;
import app.scan.WifiScanConverter;
import app.scan.WifiScanner;
import quality.ChannelConstants;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import scenario.udp.UdpShooterScenario;
import util.log.Log2;
import scenarioconfig.UdpShooterScenarioConfig;

public class UdpShooterConfig extends ScenarioConfig implements UdpShooterScenarioConfig {
    private final List<URL> urls;
    private final HashMap params;
    private final URL serverUrl;
    private final Integer extraId;
    private final List<String> urlStrings;
    /**
     * Stays 0 unless "test" matches udpdl (2) or udpul (1), ignoring case; 0 behaves like uplink
     * in every getter that reads it.
     */
    private int udpMode;
    private int level;
    private final ItemParser stats;

    public UdpShooterConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration bootParams, List<URL> urls, HashMap<String, String> params, Integer extraId, URL serverUrl, RoamingMode roamingMode, int level) {
        super(enabled, repeat, targets, filters, bootParams, roamingMode);
        this.urls = urls;
        this.params = params;
        // params must not be null here; the match ignores case, so "UDPDL" also selects downlink.
        String str = params.get("test");
        if (str != null && str.equalsIgnoreCase("udpdl")) {
            this.udpMode = 2;
        } else if (str != null && str.equalsIgnoreCase("udpul")) {
            this.udpMode = 1;
        }
        this.extraId = extraId;
        this.serverUrl = serverUrl;
        // Runs after urls is assigned, because toUrlStrings sizes its list from that field; this
        // string form is what equals and hashCode compare.
        this.urlStrings = toUrlStrings(urls);
        this.level = level;
        this.stats = new ItemParser();
    }

    /**
     * Any parse failure returns the default: a null from a missing key, "abc", and " -60" all give
     * the default, because Integer.parseInt rejects spaces.
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception unused) {
            return defaultValue;
        }
    }

    private List<String> toUrlStrings(List<URL> urls) {
        ArrayList arrayList = new ArrayList(this.urls.size());
        for (URL url : urls) {
            arrayList.add(url.toExternalForm());
        }
        return arrayList;
    }

    /**
     * URL-decodes the value as UTF-8, splits it on commas and trims each entry into a sorted set,
     * so duplicates collapse: "11,%206,6" gives {6, 11}. A non-numeric entry throws
     * NumberFormatException, which is an IllegalArgumentException; it is logged and parsing ends
     * with the channels read so far, so "6,x,1" gives {6}.
     */
    private Set<Integer> parseWifiChannels(String value) {
        TreeSet treeSet = new TreeSet();
        try {
            String[] split = URLDecoder.decode(value, "UTF-8").split(",");
            int length = split.length;
            int i = 0;
            while (i < length) {
                treeSet.add(Integer.parseInt(split[i].trim()));
                i++;
            }
            return treeSet;
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            Log2.error("V3D-EQ-CONFIG", e.getMessage());
            return treeSet;
        }
    }

    /**
     * Boolean.parseBoolean does not throw; it returns true only for "true", ignoring case, and
     * null or any other text gives false.
     */
    private boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception unused) {
            return defaultValue;
        }
    }

    public boolean isUdpDownlink() {
        return this.udpMode == 2;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker kpiTerminationChecker, PermissionChecker2 permissionChecker2, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost2, List list, Looper looper) {
        // The WifiManager comes from the application context, and the scanner shares the
        // ScanResultsCache singleton.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiScanner wifiScanner = new WifiScanner(context, ScanResultsCache.getInstance(), new WifiScanConverter(), wifiManager);
        // Each executor gets its own LockHolder, and that holder's post-processing lock is handed
        // to the KpiPostProcessorEngine built below.
        LockHolder lockHolder = new LockHolder();
        return new UdpShooterScenario(context, this, kpiTerminationChecker, managerRegistry, kpiProviderHost2, alarmScheduler, list, looper, wifiScanner, new KpiPostProcessorEngine(lockHolder.getPostProcessingLock(), context, alarmScheduler, managerRegistry));
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UdpShooterConfig udpShooterConfig = (UdpShooterConfig) obj;
        // URLs are compared by their external string form and the parameter map by content; level
        // is not compared.
        if (!this.urlStrings.equals(udpShooterConfig.urlStrings) || !this.params.equals(udpShooterConfig.params)) {
            return false;
        }
        Integer num = this.extraId;
        if (num != null) {
            if (!num.equals(udpShooterConfig.extraId)) {
                return false;
            }
        } else if (udpShooterConfig.extraId != null) {
            return false;
        }
        URL url = this.serverUrl;
        // Two null server URLs are equal and one null is not; two non-null URLs are compared by
        // external form.
        return (url == null || udpShooterConfig.serverUrl == null) ? url == null && udpShooterConfig.serverUrl == null : url.toExternalForm().equals(udpShooterConfig.serverUrl.toExternalForm());
    }

    public int getRssi24GhzThreshold() {
        // A missing or non-numeric "ci_rssi_24ghz_threshold" gives -70; the value is parsed again
        // on each call.
        return parseIntOrDefault((String) this.params.get("ci_rssi_24ghz_threshold"), -70);
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.UDP_SHOOTER;
    }

    public int getRssi5GhzThreshold() {
        return parseIntOrDefault((String) this.params.get("ci_rssi_5ghz_threshold"), -70);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31: ((urls*31 + params)*31 +
        // extraId)*31 + serverUrl, using 0 for a null extraId or server URL.
        int hashCode = ((this.urlStrings.hashCode() * 31) + this.params.hashCode()) * 31;
        Integer num = this.extraId;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        URL url = this.serverUrl;
        return hashCode2 + (url != null ? url.toExternalForm().hashCode() : 0);
    }

    public int getSinr24GhzThreshold() {
        // A missing or non-numeric value gives 15, the same default the 5 GHz getter uses.
        return parseIntOrDefault((String) this.params.get("ci_sinr_24ghz_threshold"), 15);
    }

    public int getSinr5GhzThreshold() {
        return parseIntOrDefault((String) this.params.get("ci_sinr_5ghz_threshold"), 15);
    }

    public EQDirection getDirection() {
        // Downlink maps to INCOMING; uplink and the unset mode both map to OUTGOING.
        return isUdpDownlink() ? EQDirection.INCOMING : EQDirection.OUTGOING;
    }

    public String getUdpModeName() {
        return isUdpDownlink() ? "udpdl" : "udpul";
    }

    public Integer getExtraId() {
        return this.extraId;
    }

    public HashMap getParams() {
        return this.params;
    }

    @Override
    public boolean isMultiSim() {
        return true;
    }

    public int getPort() {
        // Defaults to 8080 when "port" is missing or is not an integer.
        return parseIntOrDefault((String) this.params.get("port"), 8080);
    }

    public URL getServerUrl() {
        return this.serverUrl;
    }

    public List getUrls() {
        return this.urls;
    }

    public Set<Integer> getWifiChannels() {
        String str = (String) this.params.get("wifichannels");
        // A null or empty "wifichannels" entry returns the shared default set without parsing.
        return (str == null || str.isEmpty()) ? ChannelConstants.DEFAULT_WIFI_CHANNELS : parseWifiChannels(str);
    }

    // Accepts "true" as well as "yes"
    public boolean isWifiScan() {
        String str = (String) this.params.get("wifiscan");
        return parseBooleanOrDefault(str, false) || "yes".equals(str);
    }
}
