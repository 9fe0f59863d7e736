package app.kpi3;

import app.config.BareScenarioConfig;
import com.v3d.android.library.core.configuration.RoamingMode;
import config.step.StepRecord;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

/**
 * Translator to convert a step entity to a JSON string and back.
 */
public class StepEntitySerializer implements EntityCodec{

    /**
     * Any StepRecord that is not a BareScenarioConfig throws ClassCastException here.
     */
    @Override
    public String encode(StepRecord s) {
        return serializeStep((BareScenarioConfig)s);
    }

    /**
     * Serializes the given step entity to a JSON string.
     *
     * @param stepEntity
     *            The entity to convert to a JSON string.
     * @return the JSON string of the step
     */
    public String serializeStep(final BareScenarioConfig stepEntity) {
        JSONObject jSsmStepEntity = new JSONObject();
        JSONObject jSsmStepObject = new JSONObject();

        try {
            // The step type is always written as 13. decode never reads it.
            jSsmStepEntity.put("step_type", 13);
            // The sample count is stored under "duration", and decode reads it back from the same
            // key.
            jSsmStepObject.put("duration", stepEntity.getSampleCount());
            // The roaming mode is stored as its ordinal, so reordering the RoamingMode constants
            // changes what stored steps decode to.
            jSsmStepObject.put("roaming_mode", stepEntity.getRoamingMode().ordinal());
            jSsmStepEntity.put("step", jSsmStepObject);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return jSsmStepEntity.toString();
    }

    /**
     * De-serialize a JSON string to a step entity.
     *
     * @param jSsmStepString
     *            The JSON string to decode. The object can not be {@code null}.
     * @return the de-serialized step entity, {@code null} if de-serialization fails.
     */
    @Override
    public BareScenarioConfig decode(String jSsmStepString) {
        BareScenarioConfig ssmStepEntity = null;

        try {
            JSONObject jSsmStep = new JSONObject(jSsmStepString).getJSONObject("step");
            int sampleCount = jSsmStep.getInt("duration");
            // An out-of-range ordinal throws ArrayIndexOutOfBoundsException, which is not caught
            // here.
            RoamingMode roamingMode = RoamingMode.values()[jSsmStep.getInt("roaming_mode")];
            ssmStepEntity = new BareScenarioConfig(sampleCount, roamingMode);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return ssmStepEntity;
    }

}
