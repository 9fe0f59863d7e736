/*
 * Issues GET /v1/device and maps [0].device to a ConnectionInfo via parseDevice. parseResponse
 * reads and parses the body, and JSON, I/O and charset failures are logged at debug level and
 * return null. The request reports itself as cancelable.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import model.ConnectionInfo;
import app.context.ValueConverter;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRequest extends GatewayRequest {
    public DeviceRequest() {
        super("/v1/device", GatewayRequest.HttpMethod.GET);
    }

    public static ConnectionInfo parseDevice(JSONArray device) {
        try {
            JSONObject json = device.getJSONObject(0).getJSONObject("device");
            // modelname and main.version are mandatory; if either is absent, JSONException turns
            // the whole result into null.
            String thinstanceId = json.getString("modelname");
            String buildCode = json.getJSONObject("main").getString("version");
            Object rawSerial = json.opt("serialnumber");
            // serialnumber is optional and accepted in any JSON type: a string stays as is, a
            // number such as 12345 becomes "12345", and an absent key gives null.
            String serial = rawSerial instanceof String ? (String) rawSerial : rawSerial != null ? String.valueOf(rawSerial) : null;
            // uptime and numberofboots are optional and converted by ValueConverter.toInteger.
            Integer downMedian = ValueConverter.toInteger(json.opt("uptime"));
            Integer downAverage = ValueConverter.toInteger(json.opt("numberofboots"));
            return new ConnectionInfo(serial, thinstanceId, buildCode, downMedian, downAverage);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseDevice(new JSONArray(response.body().string()));
        } catch (JSONException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        } catch (IOException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        } catch (IllegalCharsetNameException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }
}
