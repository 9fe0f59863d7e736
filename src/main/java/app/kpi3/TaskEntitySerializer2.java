package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

/**
 * An entity serializer for a PostProcessingTask POJO that allows it to
 * be converted to or from a JSON string representation.
 */
public class TaskEntitySerializer2 {

    public String serialize(PostProcessingTask task) {
        JSONObject out = new JSONObject();
        try {
            out.put("enabled", task.isEnabled());
            // Stored under "interval" but taken from getLimit. Deserialize passes it back as the
            // second constructor argument, so both sides must agree.
            out.put("interval", task.getLimit());
        } catch (JSONException ex) {
            Log2.warning("TaskEntitySerializer", ex.getMessage());
        }
        return out.toString();
    }

    public PostProcessingTask deserialize(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return new PostProcessingTask(obj.getBoolean("enabled"), obj.getInt("interval"));
        } catch (JSONException ex) {
            Log2.warning("TaskEntitySerializer", ex.getMessage());
        }
        // Any parse failure yields a default PostProcessingTask, never null.
        return new PostProcessingTask();
    }
}
