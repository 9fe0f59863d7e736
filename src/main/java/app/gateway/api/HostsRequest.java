/*
 * Issues GET /v1/hosts and builds a ConnectionList from [0].hosts.list, delegating each entry to
 * ConnectionParser.parse. parseResponse logs JSON, I/O and charset failures at debug level and
 * returns null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;

import hosts.ConnectionEntry;
import hosts.ConnectionList;
import hosts.ConnectionParser;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostsRequest extends GatewayRequest {
    public HostsRequest() {
        super("/v1/hosts", GatewayRequest.HttpMethod.GET);
    }

    public static ConnectionList parseHosts(JSONArray hosts) {
        // The opt lookups do not throw, so a missing element 0, hosts object or list ends in null
        // rather than an exception.
        JSONObject struct = hosts.optJSONObject(0);
        if (struct != null) {
            struct = struct.optJSONObject("hosts");
        }
        if (struct != null) {
            JSONArray list = struct.optJSONArray("list");
            if (list == null) {
                return null;
            }
            ArrayList connections = new ArrayList();
            // Entries are filtered one by one: an entry that throws JSONException, or one the
            // parser maps to null, is skipped, so three entries with one bad give a list of two.
            for (int i = 0; i < list.length(); i++) {
                try {
                    ConnectionEntry connection = ConnectionParser.parse(list.getJSONObject(i));
                    if (connection != null) {
                        connections.add(connection);
                    }
                } catch (JSONException e) {
                }
            }
            // An empty list array yields an empty ConnectionList, not null.
            return new ConnectionList(connections);
        }
        return null;
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseHosts(new JSONArray(response.body().string()));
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
