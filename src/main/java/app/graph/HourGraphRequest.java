/*
 * Fetches an hourly WAN graph with a GET to the endpoint each subclass passes in, and turns the
 * JSON body into a TupleKey. parseResponse reads the body and hands the object to parseHourGraph.
 * It returns null if reading or parsing fails. parseHourGraph keeps only the trailing window of
 * the data array, as IndexOffsetKey pairs.
 */
package app.graph;

import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ValueConverter;
import app.keys.IndexOffsetKey;
import app.keys.TupleKey;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import util.log.Log2;

public abstract class HourGraphRequest extends GatewayRequest {

    public static final String LOG_TAG = "GatewayAPI";

    public HourGraphRequest(String mEndpoint) {
        super(mEndpoint, HttpMethod.GET);
    }

    /**
     * Static, so a JSONObject can be parsed without a request. type, rate and last stay null when
     * absent or not convertible, and a missing data array gives an empty list.
     */
    public static TupleKey parseHourGraph(JSONObject resultObject) {
        Integer type = ValueConverter.toInteger(resultObject.opt("type"));
        Long rate = ValueConverter.toLong(resultObject.opt("rate"));
        final ArrayList<IndexOffsetKey> peers = new ArrayList<>();
        final JSONArray entries = resultObject.optJSONArray("data");
        if (entries != null) {
            int length = entries.length();

            // calculate the entries of the last 10 minutes
            int startIndex;
            if (rate != null) {
                // Integer division: rate 5 gives 120 items, so with 300 entries the loop starts at
                // 180; rate 7 gives 85.
                long items = 600 / rate;
                startIndex = (int)(length - items);
            } else { // take the latest 100
                startIndex = length - 100;
            }
            // Math.max clamps a negative start, so a window larger than the array takes every
            // entry.
            for (int i = Math.max(0, startIndex); i < length; i++) {
                JSONArray entryContents = entries.optJSONArray(i);
                // Entries that are not two-element arrays, or whose elements do not convert, are
                // skipped without error.
                if (entryContents != null && entryContents.length() == 2) {

                    Integer entryKey = ValueConverter.toInteger(entryContents.opt(0));
                    Long entryValue = ValueConverter.toLong(entryContents.opt(1));
                    if (entryKey != null && entryValue != null) {
                        peers.add(new IndexOffsetKey(entryKey, entryValue));
                    }
                }
            }
        }
        Long last = ValueConverter.toLong(resultObject.opt("last"));
        return new TupleKey(type, rate, peers, last);
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        // Stays null when any caught exception occurs, so callers receive null rather than an
        // exception.
        GatewayResponse result = null;
        try {
            // get the JSONObject from the response
            JSONObject resultObject = new JSONObject(response.body().string());
            result = parseHourGraph(resultObject);
        } catch (JSONException | IOException ex) {
            Log2.debug(LOG_TAG, ex.getLocalizedMessage());
        } catch (IllegalCharsetNameException ex) {
            Log2.debug(LOG_TAG, ex.getLocalizedMessage());
        }
        return result;
    }
}
