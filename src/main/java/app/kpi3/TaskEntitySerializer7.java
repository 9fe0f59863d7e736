/*
 * Converts a ReverseGeocodingTask to and from a JSON string with five keys, storing the roaming
 * mode as its enum ordinal. Both directions log a JSONException and carry on. serialize returns
 * whatever keys were written before the failure, and deserialize returns a default-constructed
 * task.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import util.log.Log2;
import org.json.JSONObject;

public class TaskEntitySerializer7 {

    public String serialize(ReverseGeocodingTask task) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("enabled", task.isEnabled());
            jsonObject.put("timeout", task.getTimeoutMillis());
            jsonObject.put("interval", task.getAttemptCount());
            jsonObject.put("wifimode_enabled", task.isCompleted());
            // The ordinal ties stored strings to the declaration order of RoamingMode, since
            // deserialize indexes values() with it. An out-of-range number throws
            // ArrayIndexOutOfBoundsException, which the catch there does not cover.
            jsonObject.put("roaming_mode", task.getRoamingMode().ordinal());

        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }

        return jsonObject.toString();
    }

    public ReverseGeocodingTask deserialize(String time) {
        try {
            JSONObject jsonObject = new JSONObject(time);
            // Arguments are read in constructor order: enabled, timeout, interval,
            // wifimode_enabled, then roaming mode. A missing key or wrong type throws
            // JSONException and ends in the default task.
            return new ReverseGeocodingTask(jsonObject.getBoolean("enabled"), jsonObject.getInt("timeout"), jsonObject.getInt("interval"), jsonObject.getBoolean("wifimode_enabled"), RoamingMode.values()[jsonObject.getInt("roaming_mode")]);
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }

        return new ReverseGeocodingTask();
    }
}
