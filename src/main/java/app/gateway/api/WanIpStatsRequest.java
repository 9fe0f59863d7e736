/*
 * Issues GET /v1/wan/ip/stats and converts [0].wan.ip.stats into a ThroughputStats of two
 * ThroughputSample objects, with receive first and transmit second. parseWanIpStats reads both
 * directions with the same key set. parseResponse logs JSON, I/O and charset failures at debug
 * level and returns null.
 */
package app.gateway.api;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;

import throughput.ThroughputSample;
import throughput.ThroughputStats;
import app.context.ValueConverter;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;
import util.log.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WanIpStatsRequest extends GatewayRequest {
    public WanIpStatsRequest() {
        super("/v1/wan/ip/stats", GatewayRequest.HttpMethod.GET);
    }

    public static ThroughputStats parseWanIpStats(JSONArray wanIpStats) {
        try {
            JSONObject stats = wanIpStats.getJSONObject(0).getJSONObject("wan").getJSONObject("ip").getJSONObject("stats");
            // The rx and tx objects are both required, as are their bandwidth and maxBandwidth
            // ints; if any is missing, the whole result becomes null, with no half-filled stats.
            JSONObject rx = stats.getJSONObject("rx");
            int rxBandwidth = rx.getInt("bandwidth");
            int rxPacketCount = rx.getInt("maxBandwidth");
            // packets, bytes, packetserrors and packetsdiscards are optional and converted via
            // ValueConverter.toLong.
            Long rxPayload = ValueConverter.toLong(rx.opt("packets"));
            Long rxHeader = ValueConverter.toLong(rx.opt("bytes"));
            Long rxPacketSizeMin = ValueConverter.toLong(rx.opt("packetserrors"));
            // Constructor order puts the four counters first and the two ints last: packets,
            // bytes, packetserrors, packetsdiscards, bandwidth, maxBandwidth.
            ThroughputSample inbound = new ThroughputSample(rxPayload, rxHeader, rxPacketSizeMin, ValueConverter.toLong(rx.opt("packetsdiscards")), rxBandwidth, rxPacketCount);
            JSONObject tx = stats.getJSONObject("tx");
            int txBandwidth = tx.getInt("bandwidth");
            int txPacketCount = tx.getInt("maxBandwidth");
            Long txPayload = ValueConverter.toLong(tx.opt("packets"));
            Long txHeader = ValueConverter.toLong(tx.opt("bytes"));
            Long txPacketSizeMin = ValueConverter.toLong(tx.opt("packetserrors"));
            // The tx sample is built inline, with the same argument order as rx.
            return new ThroughputStats(inbound, new ThroughputSample(txPayload, txHeader, txPacketSizeMin, ValueConverter.toLong(tx.opt("packetsdiscards")), txBandwidth, txPacketCount));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        try {
            return parseWanIpStats(new JSONArray(response.body().string()));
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
