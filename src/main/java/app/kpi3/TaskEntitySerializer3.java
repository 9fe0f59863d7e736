package app.kpi3;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

/**
 *
 * Utility class to allow serialization and deserialization of {@link LogsTask} entity to JSON-formatted string.
 */
public class TaskEntitySerializer3 {

    /**
     * tag to identify class for log purposes
     */
    private static final String TAG = "TaskEntitySerializer";

    /**
     * Constructor
     */
    public TaskEntitySerializer3() {
    }

    /**
     * Generate JSON representation for {@link LogsTask} object
     * @param _task Task entity
     * @return Serialized task string
     */
    public String serialize(LogsTask _task) {

        // The minimum timer is written under "interval" and the maximum under "level". deserialize
        // reads the same keys, so both methods must change together.
        JSONObject jsonObj = new JSONObject();

        try {
            // Add elements to the JSON object
            jsonObj.put("enabled", _task.isEnabled());
            jsonObj.put("interval", _task.getMinTimer());
            jsonObj.put("level", _task.getMaxTimer());
            jsonObj.put("log_url", _task.getUrl());

        } catch (JSONException e) {
            // On JSONException the object built so far is returned, possibly missing fields.
            Log2.w(TAG, e.getMessage());
        }

        return jsonObj.toString();
    }

    /**
     * Parse JSON representation for Task logs entity.
     *
     * @param _data JSON representation to parse
     * @return A new logs task object.
     */
    public LogsTask deserialize(String _data) {

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(_data);
            URL url = null;
            try {
                // A missing or malformed log_url leaves url null. The remaining fields are still
                // read.
                url = new URL(jsonObj.getString("log_url"));
            }catch ( MalformedURLException | JSONException ignored) {}
            return new LogsTask(
                    jsonObj.getBoolean("enabled"),
                    jsonObj.getInt("interval"),
                    jsonObj.getInt("level"),
                    url);

        } catch (JSONException e) {
            // Invalid JSON, or a missing or mistyped enabled, interval or level field, yields a
            // default LogsTask.
            Log2.w(TAG, e.getMessage());
            return new LogsTask();
        }
    }
}
