/*
 * Converts an ApplicationStatisticsConfig to a JSON string and back, using one fixed key per
 * field. deserialize reads exactly the keys that serialize writes, so the two must change
 * together.
 */
package app.kpi3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class TaskEntitySerializer10 {
    public String serialize(ApplicationStatisticsConfig task) {
        JSONObject taskJson = new JSONObject();
        JSONArray array = new JSONArray();
        ArrayList<String> regexp = task.getItems();
        // Items are copied in order into the "regexps" array.
        for (int i = 0; i < regexp.size(); i++) {
            array.put(regexp.get(i));
        }
        try {
            // Keys do not follow the getter names. For example, "interval" holds getCount and
            // "campaign_id" holds getTechType, so keep each key in step with the matching argument
            // in deserialize.
            taskJson.put("enabled", task.isEnabled());
            taskJson.put("task_type", task.getTaskId());
            taskJson.put("interval", task.getCount());
            taskJson.put("regexps", array);
            taskJson.put("monitoring_conditions", task.getTimeout());
            taskJson.put("volume_threshold", task.getRetries());
            taskJson.put("usage_threshold_in_seconds", task.getBatchSize());
            taskJson.put("throughput_threshold", task.getMaxEvents());
            taskJson.put("volume_enabled", task.isSendOnWifi());
            taskJson.put("usage_enabled", task.isLteEnabled());
            taskJson.put("throughput_enabled", task.isWifiCallingEnabled());
            taskJson.put("campaign_id", task.getTechType());
        } catch (JSONException e) {
            // If a put throws, the keys written before it are kept and the partial object is still
            // returned.
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return taskJson.toString();
    }

    public ApplicationStatisticsConfig deserialize(String task) {
        try {
            JSONObject taskJson = new JSONObject(task);
            ArrayList<String> regexp = new ArrayList<>();
            JSONArray array = taskJson.getJSONArray("regexps");
            for (int i = 0; i < array.length(); i++) {
                try {
                    // A bad entry is logged and skipped, and the other entries are kept.
                    regexp.add(array.getString(i));
                } catch (JSONException e) {
                    Log2.warning("TaskEntitySerializer", e.getLocalizedMessage());
                }
            }
            return new ApplicationStatisticsConfig(taskJson.getBoolean("enabled"), taskJson.getInt("task_type"), regexp, taskJson.getInt("interval"), taskJson.getInt("monitoring_conditions"), taskJson.getInt("volume_threshold"), taskJson.getInt("usage_threshold_in_seconds"), taskJson.getInt("throughput_threshold"), taskJson.getBoolean("volume_enabled"), taskJson.getBoolean("usage_enabled"), taskJson.getBoolean("throughput_enabled"), taskJson.getInt("campaign_id"));
        } catch (JSONException e2) {
            Log2.warning("TaskEntitySerializer", e2.getMessage());
            return new ApplicationStatisticsConfig();
        }
    }
}
