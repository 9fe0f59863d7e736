/*
 * Fetches xDSL line statistics with a GET on /v1/wan/xdsl and turns the JSON reply into a
 * TestConfig. parseResponse reads the body as text, parses it as a JSON array and hands it to
 * parseXdsl, which reads the first element's wan.xdsl object. Either step returns null instead of
 * throwing when the reply cannot be read or parsed.
 */
package app.gateway.api;

import util.log.Log2;
import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.gateway.model.TestConfig;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;

public final class XdslRequest extends GatewayRequest {

    public XdslRequest() {
        super("/v1/wan/xdsl", HttpMethod.GET);
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            // The body is read as a string once here; a body that is not a JSON array raises
            // JSONException and ends in the null branch.
            return parseXdsl(new JSONArray(response.body().string()));
        } catch (JSONException | IOException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
            return null;
        } catch (IllegalCharsetNameException e) {
            Log2.debug("GatewayAPI", e.getLocalizedMessage());
            return null;
        }
    }

    public static TestConfig parseXdsl(JSONArray responseArray) {
        try {
            // An empty array or a missing wan or xdsl key throws JSONException here, so the method
            // returns null.
            JSONObject xdsl = responseArray.getJSONObject(0).getJSONObject("wan").getJSONObject("xdsl");
            String modulation = xdsl.getString("modulation");
            int syncCount = xdsl.getInt("sync_count");
            JSONObject downJSON = xdsl.getJSONObject("down");
            int downInterleaveDelay = downJSON.getInt("interleave_delay");
            int downNoise = downJSON.getInt("noise");
            int downGinp = downJSON.getInt("ginp");
            int downPower = downJSON.getInt("power");
            int downBitrates = downJSON.getInt("bitrates");
            int downAttenuation = downJSON.getInt("attenuation");
            // The up object must carry the same six integer keys as down; any missing or
            // non-integer value makes the whole result null.
            JSONObject upJSON = xdsl.getJSONObject("up");
            int upInterleaveDelay = upJSON.getInt("interleave_delay");
            int upNoise = upJSON.getInt("noise");
            int upGinp = upJSON.getInt("ginp");
            int upPower = upJSON.getInt("power");
            int upBitrates = upJSON.getInt("bitrates");
            int upAttenuation = upJSON.getInt("attenuation");
            return new TestConfig(modulation, syncCount,
                    downInterleaveDelay, downNoise, downGinp, downPower, downBitrates, downAttenuation,
                    upInterleaveDelay, upNoise, upGinp, upPower, upBitrates, upAttenuation);
        } catch (JSONException e) {
            return null;
        }
    }
}
