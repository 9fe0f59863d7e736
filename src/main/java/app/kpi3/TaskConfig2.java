/*
 * Holds one test's configuration: label, URL, steps, test id, protocol type and a map of string
 * parameters. Typed getters read single parameters and parse them, falling back to a fixed default
 * when a key is absent or cannot be parsed. equals and hashCode cover all six fields, so two
 * configs with the same values compare equal.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskConfig2 {

    private final Integer testId;
    private final String label;
    /**
     * Getters cast its values to String, so a non-String value under a read key raises
     * ClassCastException.
     */
    private final HashMap params;
    protected final URL url;
    private final ProtocolType testType;
    private final ArrayList steps;

    public TaskConfig2(String label,
                       URL url,
                       ArrayList steps,
                       Integer testId,
                       ProtocolType testType,
                       HashMap params) {
        this.label = label;
        this.url = url;
        this.testId = testId;
        this.testType = testType;
        this.params = params;
        this.steps = steps;
    }

    /**
     * Any parse failure, including a null value, keeps the default. Example: "abc" for the 2.4 GHz
     * RSSI threshold yields -70.
     */
    private int parseIntOrDefault(String val, int def) {
        int value = def;
        try {
            value = Integer.parseInt(val);
        } catch (Exception e) {
            // the default value is kept
        }
        return value;
    }

    private long parseLongOrDefault(String val, long def) {
        long value = def;
        try {
            value = Long.parseLong(val);
        } catch (Exception e) {
            // the default value is kept
        }
        return value;
    }

    private boolean parseBooleanOrDefault(String val, boolean def) {
        boolean ret = def;
        if (val != null) {
            // Only the exact strings "true" and "yes" count as true; "TRUE" or "1" give false, and
            // only a missing value gives the default.
            ret = "true".equals(val) || "yes".equals(val);
        }
        return ret;
    }

    public int get24GhzRssiThreshold() {
        return parseIntOrDefault(
                (String) params.get("ci_rssi_24ghz_threshold"),
                -70);
    }

    public int get5GhzRssiThreshold() {
        return parseIntOrDefault(
                (String) params.get("ci_rssi_5ghz_threshold"),
                -70);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (object == null || getClass() != object.getClass())
            return false;

        TaskConfig2 that = (TaskConfig2) object;
        if (label != null ? !label.equals(that.label) : that.label != null)
            return false;

        if (!steps.equals(that.steps))
            return false;

        if (!params.equals(that.params))
            return false;

        if (testId != null ? !testId.equals(that.testId) : that.testId != null)
            return false;

        if (url != null ? !url.equals(that.url) : that.url != null)
            return false;

        if (testType != that.testType)
            return false;

        return true;
    }

    public EQDirection getDirection() {
        // Follows isDirectionIncoming: an absent da_direction or "2" means incoming, and any other
        // value means outgoing.
        return isDirectionIncoming() ? EQDirection.INCOMING : EQDirection.OUTGOING;
    }

    public int getLogsExtraTime() {
        return parseIntOrDefault((String) params.get("logsextratime"),
                0);
    }

    public Integer getTestId() {
        return testId;
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        // Uses the usual 31 multiplier over the same fields that equals compares, so equal configs
        // hash alike.
        result = 31 * result + steps.hashCode();
        result = 31 * result + params.hashCode();
        result = 31 * result + (testId != null ? testId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + testType.hashCode();
        return result;
    }

    public long get24GhzPhyRateThreshold() {
        return parseLongOrDefault(
                (String) params.get("cpe_phy_rate_24ghz_threshold"),
                30L);
    }

    public long get5GhzPhyRateThreshold() {
        return parseLongOrDefault(
                (String) params.get("cpe_phy_rate_5ghz_threshold"),
                40L);
    }

    public HashMap getParams() {
        return params;
    }

    public int getPort() {
        return parseIntOrDefault((String) params.get("port"), 80);
    }

    public URL getUrl() {
        return url;
    }

    public int getPostTimeout() {
        return parseIntOrDefault((String) params.get("posttimeout"), 30000);
    }

    public ArrayList getSteps() {
        return steps;
    }

    public ProtocolType getTestType() {
        return testType;
    }

    public int getDaService() {
        return parseIntOrDefault((String) params.get("da_service"), 1);
    }

    public int getNbSocket() {
        return parseIntOrDefault((String) params.get("nbsocket"), 1);
    }

    public int getTimeout() {
        int timeout;
        // Scoring tests read emodel_duration, defaulting to 10000. Every other type reads timeout,
        // defaulting to 180000.
        switch (testType) {
            case SCORING:
                timeout = parseIntOrDefault((String) params.get("emodel_duration"), 10000);
                break;
            default:
                timeout = parseIntOrDefault((String) params.get("timeout"), 180000);
                break;
        }
        return timeout;
    }

    public String getLabel() {
        return label;
    }

    public long getVolume() {
        // The default is Integer.MAX_VALUE widened to long, 2147483647; values up to
        // Long.MAX_VALUE can still be parsed.
        return parseLongOrDefault((String) params.get("volume"), Integer.MAX_VALUE);
    }

    public boolean isDirectionIncoming() {
        String directionStr = (String) params.get("da_direction");
        // A missing direction counts as incoming, the same as "2".
        return directionStr == null || "2".equals(directionStr);
    }

    public boolean isLogsEnabled() {
        return parseBooleanOrDefault((String) params.get("logs"), false);
    }

    public boolean isWifiScanEnabled() {
        return parseBooleanOrDefault((String) params.get("wifiscan"), false);
    }
}
