/*
 * Converts a TimeBasedMonitoringTask to and from a JSON string. serialize writes flat fields plus
 * a nested GPS object and an events array, both built by helper serializers, and deserialize reads
 * the same keys back into the constructor. A JSONException is logged rather than thrown: serialize
 * then returns whatever keys were already put, and deserialize returns a default task.
 */
package app.kpi3;

import app.report.ReportMode;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;
public class TaskEntitySerializer
{
    public String serialize(TimeBasedMonitoringTask timeBasedMonitoringTask)
    {
        JSONObject monitoringTaskAsJson = new JSONObject();

        try
        {
            monitoringTaskAsJson.put("enabled", timeBasedMonitoringTask.isEnabled());
            monitoringTaskAsJson.put("alarm_type", timeBasedMonitoringTask.getRatId());
            monitoringTaskAsJson.put("campaign_id", timeBasedMonitoringTask.getPriority());
            // Stored as an ordinal number; deserialize indexes ReportMode.values() with it, so
            // reordering that enum changes which mode is restored.
            monitoringTaskAsJson.put("collect_mode", timeBasedMonitoringTask.getDataSource().ordinal());
            monitoringTaskAsJson.put("interval", timeBasedMonitoringTask.getTimeout());
            monitoringTaskAsJson
                    .put("GPS", new JSONObject(new StepEntityJsonSerializer().toJson(timeBasedMonitoringTask.getMeasurementConfig())));
            monitoringTaskAsJson
                    .put("events_configuration", new SsmStepEntitySerializer5().serialize(timeBasedMonitoringTask.getAttributes()));
        }
        catch (JSONException e)
        {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }

        return monitoringTaskAsJson.toString();
    }

    public TimeBasedMonitoringTask deserialize(String jsonAsString)
    {
        try
        {
            JSONObject monitoringTaskAsJson = new JSONObject(jsonAsString);

            return new TimeBasedMonitoringTask(monitoringTaskAsJson.getBoolean("enabled"), monitoringTaskAsJson.getInt("alarm_type"),
                    new StepEntityJsonSerializer().fromJsonObject(monitoringTaskAsJson.getJSONObject("GPS")), monitoringTaskAsJson.getInt("interval"),
                    monitoringTaskAsJson.getInt("campaign_id"), ReportMode.values()[monitoringTaskAsJson.getInt("collect_mode")],
                    new SsmStepEntitySerializer5().deserialize(monitoringTaskAsJson.getJSONArray("events_configuration")));
        }
        catch (JSONException e)
        {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }

        // Reached only after a JSONException, for example from a missing key or malformed text.
        return new TimeBasedMonitoringTask();
    }
}
