/*
 * Issues GET /v1/device/mem and parses [0].device.mem into a PacketLossInfo via parseMem.
 * parseResponse logs JSON, I/O and charset failures at debug level and returns null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.PacketLossInfo;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemRequest extends GatewayRequest {
    public MemRequest() {
        super("/v1/device/mem", GatewayRequest.HttpMethod.GET);
    }

    public static PacketLossInfo parseMem(JSONArray mem) {
        try {
            JSONObject stats = mem.getJSONObject(0).getJSONObject("device").getJSONObject("mem");
            // total and free are both required longs, passed in that order; either one missing or
            // non-numeric throws JSONException, which makes the method return null instead of a
            // partial result.
            return new PacketLossInfo(stats.getLong("total"), stats.getLong("free"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseMem(new JSONArray(response.body().string()));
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
