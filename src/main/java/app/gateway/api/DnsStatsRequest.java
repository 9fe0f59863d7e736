/*
 * Issues GET /v1/dns/stats and parses element 0's dns object into a ServerInfo through
 * parseDnsStats. Body read, JSON, I/O and charset failures are logged at debug level and yield
 * null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.ServerInfo;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DnsStatsRequest extends GatewayRequest {
    public DnsStatsRequest() {
        super("/v1/dns/stats", GatewayRequest.HttpMethod.GET);
    }

    public static ServerInfo parseDnsStats(JSONArray dnsStats) {
        try {
            JSONObject stats = dnsStats.getJSONObject(0).getJSONObject("dns");
            // min, max and avg are all required ints, passed in that order; any missing or
            // non-numeric one makes the method return null rather than a partial ServerInfo.
            return new ServerInfo(stats.getInt("min"), stats.getInt("max"), stats.getInt("avg"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseDnsStats(new JSONArray(response.body().string()));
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
