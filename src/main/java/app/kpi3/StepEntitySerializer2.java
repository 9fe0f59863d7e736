package app.kpi3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import util.log.Log2;

/**
 * Writes a transition's filters (type, values, operator, reverse flag) to JSON and reads them back.
 */
public class StepEntitySerializer2 {

    public StepEntitySerializer2() {
    }

    public JSONArray serializeFilters(List filters) {
        JSONArray array = new JSONArray();
        for (SessionData filter : (List<SessionData>) filters) {
            try {
                JSONObject object = new JSONObject();
                object.put("type", filter.name());
                object.put("values", new JSONArray(filter.items()));
                object.put("operator", filter.label());
                object.put("reverse", filter.isEnabled());
                array.put(object);
            } catch (JSONException e) {
                Log2.warning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return array;
    }

    public List parseFilters(JSONArray array) throws JSONException {
        List<SessionData> filters = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            JSONArray jsonValues = object.getJSONArray("values");
            LinkedList<String> values = new LinkedList<>();
            for (int j = 0; j < jsonValues.length(); j++) {
                values.add(jsonValues.getString(j));
            }
            filters.add(new SessionData(object.getString("type"), values, object.optString("operator", null),
                    object.getBoolean("reverse")));
        }
        return filters;
    }
}
