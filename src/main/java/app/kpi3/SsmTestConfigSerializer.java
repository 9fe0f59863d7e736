package app.kpi3;

import util.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The random timer of a scenario (a StatusPair: enabled, tests per week) in the scenario JSON,
 * as "enabled" and "tests_per_week".
 */
public class SsmTestConfigSerializer {

    public JSONObject serialize(StatusPair timer) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("enabled", timer.isEnabled());
        object.put("tests_per_week", timer.getLevel());
        return object;
    }

    /**
     * A missing key or a wrong type yields a disabled timer, never null.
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
