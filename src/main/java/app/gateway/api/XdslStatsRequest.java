/*
 * Issues GET /v1/wan/xdsl/stats and maps [0].wan.xdsl.stats to a ClientInfo via parseXdslStats.
 * parseResponse logs JSON, I/O and charset failures at debug level and returns null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.ClientInfo;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class XdslStatsRequest extends GatewayRequest {
    public XdslStatsRequest() {
        super("/v1/wan/xdsl/stats", GatewayRequest.HttpMethod.GET);
    }

    public static ClientInfo parseXdslStats(JSONArray dslStats) {
        try {
            JSONObject json = dslStats.getJSONObject(0).getJSONObject("wan").getJSONObject("xdsl").getJSONObject("stats");
            // All six counters are required ints, paired local then remote for fec, crc and hec;
            // if any one is missing or non-numeric, the method returns null and no partial
            // ClientInfo is built.
            return new ClientInfo(json.getInt("local_fec"), json.getInt("remote_fec"), json.getInt("local_crc"), json.getInt("remote_crc"), json.getInt("local_hec"), json.getInt("remote_hec"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseXdslStats(new JSONArray(response.body().string()));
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
