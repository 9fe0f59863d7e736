/*
 * toJson writes the configuration's six fields under snake_case keys. fromJson and fromJsonObject
 * read the same keys back in the same order. fromJson parses text first, while fromJsonObject
 * takes an already parsed object. Both return a default GpsConfiguration on any JSONException.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import util.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps Ssm.GpsConfiguration to and from a flat JSON object with six fixed keys.
 */
public class StepEntityJsonSerializer {

    /**
     * A JSONException is logged, not thrown; the keys put before it stay, and that partial
     * object's text is still returned.
     */
    public String toJson(GpsConfiguration binTimePeriod) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", binTimePeriod.getStatus());
            jSONObject.put("search_time", binTimePeriod.getSearchTime());
            jSONObject.put("accuracy", binTimePeriod.getAccuracy());
            jSONObject.put("mode", binTimePeriod.getMode());
            jSONObject.put("location_trigger", binTimePeriod.getLocationTrigger());
            jSONObject.put("activity_enabled", binTimePeriod.isActivityEnabled());
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }
        return jSONObject.toString();
    }

    public GpsConfiguration fromJson(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            // Arguments follow the constructor's order: status, search time as a long, accuracy,
            // mode, location trigger, activity flag.
            return new GpsConfiguration(
                    jSONObject.getInt("status"),
                    jSONObject.getLong("search_time"),
                    jSONObject.getInt("accuracy"),
                    jSONObject.getInt("mode"),
                    jSONObject.getInt("location_trigger"),
                    jSONObject.getBoolean("activity_enabled"));
        } catch (JSONException e) {
            // Malformed JSON or any missing or mistyped key yields a default GpsConfiguration instead of
            // an exception.
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return new GpsConfiguration();
        }
    }

    /**
     * Same keys and fallback as fromJson without the parsing step; a null json throws
     * NullPointerException, which this catch does not handle.
     */
    public GpsConfiguration fromJsonObject(JSONObject json) {
        try {
            return new GpsConfiguration(
                    json.getInt("status"),
                    json.getLong("search_time"),
                    json.getInt("accuracy"),
                    json.getInt("mode"),
                    json.getInt("location_trigger"),
                    json.getBoolean("activity_enabled"));
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return new GpsConfiguration();
        }
    }
}
