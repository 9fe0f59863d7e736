/*
 * Issues GET /v1/device/cpu and turns the reply into a PingStats. parseResponse reads the body as
 * a string, parses it as a JSON array and passes it to parseCpu, which walks element 0 through
 * device.cpu.time. Any JSON, I/O or charset failure is logged at debug level under the GatewayAPI
 * tag and yields null instead of an exception.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.PingStats;
import app.context.ValueConverter;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CpuRequest extends GatewayRequest {
    public CpuRequest() {
        super("/v1/device/cpu", GatewayRequest.HttpMethod.GET);
    }

    public static PingStats parseCpu(JSONArray cpu) {
        try {
            JSONObject time = cpu.getJSONObject(0).getJSONObject("device").getJSONObject("cpu").getJSONObject("time");
            // total and idle are mandatory: a missing or non-numeric key throws JSONException,
            // caught below as null, while user, nice, system, io and irq may be absent.
            long intervalMillis = time.getLong("total");
            long idleDelta = time.getLong("idle");
            Long peakMillis = ValueConverter.toLong(time.opt("user"));
            Long totalDelta = ValueConverter.toLong(time.opt("nice"));
            Long lossDownSp = ValueConverter.toLong(time.opt("system"));
            Long lossDownTm = ValueConverter.toLong(time.opt("io"));
            Long lossUpSp = ValueConverter.toLong(time.opt("irq"));
            // One negative mandatory counter rejects the whole sample, e.g. idle -5 returns null.
            if (intervalMillis < 0 || idleDelta < 0) {
                return null;
            }
            // idle is passed sixth, between io and irq, not in the order the keys were read.
            return new PingStats(Long.valueOf(intervalMillis), peakMillis, totalDelta, lossDownSp, lossDownTm, Long.valueOf(idleDelta), lossUpSp);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseCpu(new JSONArray(response.body().string()));
        } catch (JSONException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        } catch (IOException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        }
        return null;
    }
}
