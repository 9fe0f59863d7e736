package app.kpi3;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import pool.MetricValue;
import util.log.Log2;

/**
 * The events configuration of a time-based monitoring task (event key to value) as a JSON array
 * of {parameter_key, parameter_value} objects, written and read by SsmStepEntitySerializer.
 */
public class SsmStepSerializer5Params {

    public JSONArray serialize(HashMap<String, String> params) {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            array.put(new SsmStepEntitySerializer().serialize(new MetricValue(entry.getKey(), entry.getValue())));
        }
        return array;
    }

    /**
     * An entry that cannot be read is logged and skipped; a repeated key keeps the later value.
     */
    public HashMap<String, String> deserialize(JSONArray array) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                MetricValue entry = new SsmStepEntitySerializer().deserialize(array.getJSONObject(i));
                if (entry != null) {
                    params.put((String) entry.key, (String) entry.value);
                }
            } catch (JSONException e) {
                Log2.warning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return params;
    }
}
