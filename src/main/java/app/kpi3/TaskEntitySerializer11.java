/*
 * Converts a BatteryMonitorTask to and from a JSON string, handing the GPS target to
 * StepEntityJsonSerializer and the event parameters to SsmStepEntitySerializer5. The keys written
 * by serialize must match the keys deserialize reads.
 */
package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class TaskEntitySerializer11 {

    public String serialize(final BatteryMonitorTask entity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enabled", entity.isEnabled());
            // Period is stored under alarm_type and priority under interval; deserialize reads the
            // same keys back.
            jsonObject.put("alarm_type", entity.getPeriod());
            jsonObject.put("interval", entity.getPriority());
            // The target's JSON string is parsed into an object so it nests as an object, which
            // getJSONObject expects when reading.
            jsonObject.put("GPS", new JSONObject(new StepEntityJsonSerializer().toJson(entity.getTarget())));
            jsonObject.put("events_configuration", new SsmStepEntitySerializer5().serialize(entity.getParams()));
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return jsonObject.toString();
    }

    public BatteryMonitorTask deserialize(final String json)
    {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new BatteryMonitorTask(jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("alarm_type"),
                    new StepEntityJsonSerializer().fromJsonObject(jsonObject.getJSONObject("GPS")),
                    jsonObject.getInt("interval"),
                    new SsmStepEntitySerializer5().deserialize(jsonObject.getJSONArray("events_configuration")));
        } catch (JSONException e) {
            // Any missing or mistyped key ends here and yields a default BatteryMonitorTask
            // instead of an exception.
            Log2.warning("TaskEntitySerializer", e.getMessage());
            return new BatteryMonitorTask();
        }
    }
}
