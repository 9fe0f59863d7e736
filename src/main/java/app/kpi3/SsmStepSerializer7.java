/*
 * Converts CoverageScenarioConfig steps to and from a JSON string holding step_type 1 and a nested
 * step object, delegating triggers, filters and GPS settings to the other step serializers.
 * Roaming mode is written as the enum ordinal and read back by indexing RoamingMode.values(), so
 * reordering that enum changes the meaning of stored data.
 */
package app.kpi3;

import app.config.CoverageScenarioConfig;
import config.step.StepRecord;
import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class SsmStepSerializer7 implements EntityCodec {

    @Override
    public String encode(StepRecord data) {
        // Any StepRecord that is not a CoverageScenarioConfig throws ClassCastException.
        CoverageScenarioConfig stepEntity = ((CoverageScenarioConfig) data);
        return toJson(stepEntity);
    }

    public String toJson(CoverageScenarioConfig step) {
        JSONObject rootStep = new JSONObject();
        JSONObject stepJson = new JSONObject();

        // A JSONException is only logged, so the output may lack every key from the failing one
        // on, down to a bare step_type, since step is attached last.
        try {
            rootStep.put("step_type", 1);
            // user_activity comes from isEnabled and wifi_mode from isActive; decode reads
            // user_activity but not wifi_mode.
            stepJson.put("user_activity", step.isEnabled());
            stepJson.put("wifi_mode", step.isActive());
            JSONArray triggers = new SsmStepEntitySerializer3().serializeSteps(step.getCells());
            stepJson.put("step_triggers", triggers);

            JSONArray filters = new SsmStepEntitySerializer2().serializeSteps(step.getFilters());
            stepJson.put("step_filters", filters);

            // The GPS serializer returns a string, which is parsed back into a JSONObject so it
            // nests as an object instead of as a quoted string.
            JSONObject jsonObject = new JSONObject(new StepEntityJsonSerializer().toJson(step.getSettings()));
            stepJson.put("gps", jsonObject);

            // A null roaming mode throws NullPointerException, which the JSONException catch does
            // not handle.
            stepJson.put("roaming_mode", step.getRoamingMode().ordinal());
            rootStep.put("step", stepJson);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return rootStep.toString();
    }

    @Override
    public CoverageScenarioConfig decode(String data) {
        // Returns null when the string is not valid JSON or a required key is missing or has the
        // wrong type, because that JSONException is caught and logged.
        CoverageScenarioConfig step = null;

        try {
            JSONObject rootStep = new JSONObject(data);
            JSONObject stepSetting = rootStep.getJSONObject("step");
            // An out-of-range roaming_mode ordinal throws ArrayIndexOutOfBoundsException, which is
            // not caught here.
            step = new CoverageScenarioConfig(
                    stepSetting.getBoolean("user_activity"),
                    new SsmStepEntitySerializer3().deserializeSteps(stepSetting.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(stepSetting.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(stepSetting.getJSONObject("gps")),
                    RoamingMode.values()[stepSetting.getInt("roaming_mode")]);

        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return step;
    }
}
