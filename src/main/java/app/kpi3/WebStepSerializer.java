package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.WebConfig;
import config.step.StepRecord;
import util.log.Log2;

/**
 * Encodes a web scenario as {"step_type":12,"step":{...}}, the form the other step serializers
 * use; url is getUrl and timeout is getPort. decode reads only the "step" object and returns null
 * when a key is missing or has the wrong type.
 */
public class WebStepSerializer implements EntityCodec {
    @Override
    public String encode(StepRecord t) {
        WebConfig webConfig = (WebConfig) t;
        JSONObject root = new JSONObject();
        JSONObject step = new JSONObject();
        try {
            root.put("step_type", 12);
            step.put("user_activity", webConfig.isEnabled());
            step.put("wifi_mode", webConfig.isActive());
            step.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(webConfig.getCells()));
            step.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(webConfig.getFilters()));
            step.put("gps", new JSONObject(new StepEntityJsonSerializer().toJson(webConfig.getSettings())));
            step.put("url", webConfig.getUrl());
            step.put("timeout", webConfig.getPort());
            step.put("roaming_mode", webConfig.getRoamingMode().ordinal());
            root.put("step", step);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }
        return root.toString();
    }

    @Override
    public WebConfig decode(String formatted) {
        try {
            JSONObject step = new JSONObject(formatted).getJSONObject("step");
            return new WebConfig(step.getBoolean("user_activity"),
                    step.getBoolean("wifi_mode"),
                    new SsmStepEntitySerializer3().deserializeSteps(step.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(step.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(step.getJSONObject("gps")),
                    step.getString("url"),
                    step.getInt("timeout"),
                    RoamingMode.values()[step.getInt("roaming_mode")]);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return null;
        }
    }
}
