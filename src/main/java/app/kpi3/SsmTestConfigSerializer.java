package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

/**
 * JSON form of a scenario's random timer (enabled, tests per week), the "random_timer" of
 * TaskEntitySerializer12. deserialize reads back what serialize writes.
 */
public class SsmTestConfigSerializer {

    public JSONObject serialize(StatusPair timer) {
        JSONObject object = new JSONObject();
        try {
            object.put("enabled", timer.isEnabled());
            object.put("tests_per_week", timer.getLevel());
        } catch (JSONException e) {
            Log2.error("SsmTestConfigSerializer", e.getMessage());
        }
        return object;
    }

    /**
     * A missing key or a wrong type gives the disabled timer.
     */
    public StatusPair deserialize(JSONObject object) {
        try {
            return new StatusPair(object.getBoolean("enabled"), object.getInt("tests_per_week"));
        } catch (JSONException e) {
            Log2.error("SsmTestConfigSerializer", e.getMessage());
            return new StatusPair();
        }
    }
}
