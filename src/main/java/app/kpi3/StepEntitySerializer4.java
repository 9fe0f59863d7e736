/*
 * Converts a ping scenario step to and from JSON, with the step's fields in a nested step object
 * under a root that also carries step_type 8. Triggers, filters and the gps settings are handled
 * by their own serializers, and the roaming mode is stored as its enum ordinal.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.PingScenarioConfig;
import config.step.StepRecord;
import util.log.Log2;

public class StepEntitySerializer4 implements EntityCodec {
    @Override
    public String encode(StepRecord t) {
        // Any StepRecord that is not a PingScenarioConfig throws ClassCastException.
        return toJson((PingScenarioConfig) t);
    }

    @Override
    public PingScenarioConfig decode(String formatted) {
        try {
            // A missing key or a wrong type raises JSONException, which is logged and turned into
            // null; step_type is not read back.
            JSONObject scenarioJSON = new JSONObject(formatted).getJSONObject("step");
            // An ordinal outside RoamingMode.values() throws ArrayIndexOutOfBoundsException, which
            // the catch does not cover.
            return new PingScenarioConfig(scenarioJSON.getBoolean("user_activity"),
                    scenarioJSON.getBoolean("wifi_mode"),
                    new SsmStepEntitySerializer3().deserializeSteps(scenarioJSON.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(scenarioJSON.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(scenarioJSON.getJSONObject("gps")),
                    scenarioJSON.getString("url"),
                    scenarioJSON.getInt("timeout"),
                    RoamingMode.values()[scenarioJSON.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return null;
        }


    }

    public String toJson(PingScenarioConfig pingScenarioConfig) {
        JSONObject root = new JSONObject();
        JSONObject step = new JSONObject();

        try {
            root.put("step_type", 8);
            step.put("user_activity", pingScenarioConfig.isEnabled());
            step.put("wifi_mode", pingScenarioConfig.isActive());
            step.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(pingScenarioConfig.getCells()));
            step.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(pingScenarioConfig.getFilters()));
            String json = new StepEntityJsonSerializer().toJson(pingScenarioConfig.getSettings());
            // The gps serializer returns text, which is reparsed so that it nests as an object
            // rather than as a quoted string.
            step.put("gps", new JSONObject(json));

            step.put("url", pingScenarioConfig.getTarget());
            step.put("timeout", pingScenarioConfig.getCount());

            // The mode is stored by ordinal, so reordering the RoamingMode constants changes how
            // saved steps decode.
            step.put("roaming_mode", pingScenarioConfig.getRoamingMode().ordinal());


            root.put("step", step);
        } catch (JSONException e) {
            // On failure the root keeps only what was put before the error, and because step is
            // added last it is then missing.
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }
        return root.toString();
    }
}
