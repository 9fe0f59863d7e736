/*
 * Converts a time-based monitoring task to and from a JSON string. GPS settings and event
 * configuration go to other serializers, and the report mode is stored as an enum ordinal.
 */
package app.kpi3;

import app.report.ReportMode;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class TaskSerializer {

    public String serialize(TimeBasedMonitoringTask2 entity) {
        JSONObject root = new JSONObject();
        try {
            root.put("enabled", entity.isEnabled());
            // Keys pair with getters as shown: alarm_type holds getId, campaign_id holds getCount
            // and interval holds getRetries. deserialize reads the same keys.
            root.put("alarm_type", entity.getId());
            root.put("campaign_id", entity.getCount());
            root.put("collect_mode", entity.getType().ordinal());
            root.put("interval", entity.getRetries());
            root.put("GPS", new JSONObject(new StepEntityJsonSerializer().toJson(entity.getConfig())));
            root.put("events_configuration", new SsmStepSerializer5Params().serialize(entity.getParams()));
        } catch (JSONException e) {
            // The root is still returned with whatever keys were put before the failure.
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return root.toString();
    }

    public TimeBasedMonitoringTask2 deserialize(String s) {
        TimeBasedMonitoringTask2 entity;
        try {
            JSONObject root = new JSONObject(s);
            entity = new TimeBasedMonitoringTask2(root.getBoolean("enabled"),
                    root.getInt("alarm_type"),
                    new StepEntityJsonSerializer().fromJsonObject(root.getJSONObject("GPS")),
                    root.getInt("interval"),
                    root.getInt("campaign_id"),
                    ReportMode.values()[root.getInt("collect_mode")],
                    new SsmStepSerializer5Params().deserialize(root.getJSONArray("events_configuration")));
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
            // Malformed input gives a default task instead of null. An out-of-range collect_mode
            // ordinal throws ArrayIndexOutOfBoundsException, which is not caught.
            entity = new TimeBasedMonitoringTask2();
        }
        return entity;
    }
}
