package app.codec;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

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
}
