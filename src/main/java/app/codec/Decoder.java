package app.codec;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;

import app.dispatch.AlarmScheduler;
import app.kpi3.ParameterMap;
import app.kpi3.TaskConfig2;

/**
 * Turns the values of a throughput test's result (keyed by the server's column names) into the
 * test's KPI part.
 */
public abstract class Decoder {

    public abstract void populatePart(ShooterKpiPart kpiPart, ParameterMap params, TaskConfig2 taskConfig2,
                                      AlarmScheduler conf, boolean geoipUtilsEnabled);

    /**
     * The address of the test's result chart on the server that ran it:
     * {@code <server>/ws/6/mScoreChart/<test>/<sid>}; null without a server, a test or a session id.
     */
    public static String buildUrlResult(String sid, String test, TaskConfig2 config) {
        URL server = config != null ? config.getUrl() : null;
        if (server == null || sid == null || sid.isEmpty() || test == null || test.isEmpty()) {
            return null;
        }
        return server.getProtocol() + "://" + server.getAuthority() + "/ws/6/mScoreChart/" + test + "/" + sid;
    }

    /** The value rounded half up to the given number of decimals; null stays null. */
    public static Double roundValue(Double value, int decimals) {
        return value != null ? BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue() : null;
    }

    /** The score rounded half up to the given number of decimals. */
    public static Float roundScore(float score, int decimals) {
        return new BigDecimal(Float.toString(score)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }

    /** A score on the mean opinion score scale, from 1 (bad) to 5 (excellent). */
    public static float convertScore(float score) {
        return Math.max(1f, Math.min(5f, score));
    }

    /**
     * A custom field of the result: the server's value, or else the one the test's configuration
     * gives under the same name.
     */
    public static String getCustomField(String key, ParameterMap params, TaskConfig2 config) {
        String value = params.getString(key);
        if (value == null && config != null && config.getParams() != null && config.getParams().get(key) != null) {
            value = String.valueOf(config.getParams().get(key));
        }
        return value;
    }
}
