/*
 * Issues GET /v1/wan/ip and builds an AccessInfo from [0].wan via parseWanIp, taking the address,
 * the link type and up to two DNS servers. parseResponse logs JSON, I/O and charset failures at
 * debug level and returns null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.AccessInfo;
import app.context.ValueConverter;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WanIpRequest extends GatewayRequest {
    public WanIpRequest() {
        super("/v1/wan/ip", GatewayRequest.HttpMethod.GET);
    }

    public static AccessInfo parseWanIp(JSONArray wanIp) {
        try {
            JSONObject wan = wanIp.getJSONObject(0).getJSONObject("wan");
            JSONObject link = wan.getJSONObject("ip");
            String machineId = link.getString("address");
            // An empty address rejects the whole result, even when the other fields are present.
            if (machineId.isEmpty()) {
                return null;
            }
            String clientAddress = null;
            // link is optional; without it the second AccessInfo argument stays null.
            JSONObject macAddress = wan.optJSONObject("link");
            if (macAddress != null) {
                clientAddress = ValueConverter.normalize(macAddress.optString("type", null));
            }
            String[] dnsServers = link.optString("dnsservers").split(",");
            String ethernetAddress = dnsServers.length > 0 ? ValueConverter.normalize(dnsServers[0]) : null;
            String wifiAddress = dnsServers.length > 1 ? ValueConverter.normalize(dnsServers[1]) : null;
            return new AccessInfo(machineId, clientAddress, ethernetAddress, wifiAddress);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseWanIp(new JSONArray(response.body().string()));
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
