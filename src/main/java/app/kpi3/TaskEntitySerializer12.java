package app.kpi3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.step.ScanConfig;
import util.log.Log2;

/**
 * Convert a Scenario object to a JSON representation
 */
public class TaskEntitySerializer12 {

    /**
     * Build a JSON containing all information from the Scenario object
     *
     * @param scenario The Scenario object to serialize
     * @return The JSON containing all Scenario information
     */
    public String serialize(ScenarioConfig scenario) {
        // On JSONException, the fields put before the failure are still returned.
        JSONObject jsonResult = new JSONObject();
        JSONArray jsonSteps = new JSONArray();
        try {
            // Keys map to getters by position, not by name. "ignore_cancel" carries isRandomized
            // and "duration" carries getTimeout. Keep them identical to the keys read in
            // deserialize.
            jsonResult.put("enabled", scenario.isEnabled());
            jsonResult.put("id", scenario.getScenarioId());
            jsonResult.put("iteration", scenario.getIterations());
            jsonResult.put("ignore_cancel", scenario.isRandomized());
            jsonResult.put("duration", scenario.getTimeout());
            jsonResult.put("adaptive_timer", new SsmStepConfigSerializer().toJson(scenario.getSettings()));
            jsonResult.put("random_timer", new SsmTestConfigSerializer().serialize(scenario.getSchedule()));
            jsonResult.put("label", scenario.getLabel());
            jsonResult.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(scenario.getPreTasks()));
            jsonResult.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(scenario.getPostTasks()));
            jsonResult.put("scheduling_periods", new SsmStepSerializer3().serialize(scenario.getConditions()));

            // Steps with no matching serializer are dropped without a log, so the output may hold
            // fewer steps than the scenario.
            for (ScanConfig scanConfig : (ArrayList<ScanConfig>) scenario.getSteps()) {
                EntityCodec stepEntity = new SsmStepEntityFactory().toStepEntity(scanConfig);
                if (stepEntity != null) {
                    jsonSteps.put(stepEntity.encode(scanConfig));
                }
            }

            jsonResult.put("steps", jsonSteps);
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getLocalizedMessage());
        }
        return jsonResult.toString();
    }

    /**
     * Convert a Json representation to a Scenario object
     *
     * @param encodedScenario The json representation of the object
     * @return the Scenario object, an empty Scenario object if error
     */
    public ScenarioConfig deserialize(String encodedScenario) {
        // Malformed JSON or any missing key yields an empty ScenarioConfig, not a partial one.
        ArrayList scanConfigList = new ArrayList<>();

        try {
            // Convert the json string to a json object
            JSONObject jsonScenario = new JSONObject(encodedScenario);
            // Parse all steps and create the scanConfig object from it
            JSONArray jsonSteps = jsonScenario.getJSONArray("steps");
            // Parse every json step and add the corresponding scanConfig to the list
            for (int i = 0; i < jsonSteps.length(); i++) {
                String stepBySsm = jsonSteps.getString(i);
                EntityCodec stepEntity = new SsmStepEntityFactory().parseStep(stepBySsm);
                if (stepEntity != null) {
                    scanConfigList.add(stepEntity.decode(stepBySsm));
                } else {
                    // An unknown step is only logged here; the size check below then rejects the
                    // whole scenario.
                    Log2.warning("TaskEntitySerializer",
                            "Couldn't find a SsmStepEntitySerializer for step : " + "[" + stepBySsm + "]");
                }
            }

            // All or nothing: one undecodable step discards the scenario and returns an empty
            // ScenarioConfig.
            if (scanConfigList.size() == jsonSteps.length()) {
                // Instantiate the scenario object and return
                return new ScenarioConfig(jsonScenario.getInt("id"), jsonScenario.getBoolean("enabled"),
                        jsonScenario.getInt("iteration"), jsonScenario.getBoolean("ignore_cancel"),
                        jsonScenario.getInt("duration"), scanConfigList,
                        new SsmStepEntitySerializer2().parseSteps(jsonScenario.getJSONArray("step_filters")),
                        new SsmStepEntitySerializer3().deserializeSteps(jsonScenario.getJSONArray("step_triggers")),
                        new SsmStepSerializer3().deserialize(jsonScenario.getJSONArray("scheduling_periods")),
                        new SsmStepConfigSerializer().fromJson(jsonScenario.getJSONObject("adaptive_timer")),
                        new SsmTestConfigSerializer().deserialize(jsonScenario.getJSONObject("random_timer")),
                        jsonScenario.getString("label"));
            }
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return new ScenarioConfig();
    }
}
