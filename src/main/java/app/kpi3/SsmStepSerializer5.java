/*
 * Converts a step configuration to and from a JSON string. encode writes a root object with
 * step_type 2 and a step object holding flags, triggers, filters, GPS settings, enum ordinals and
 * a details array with one entry per processor. decode reads the same keys back into the
 * constructor. Nested parts are handled by other serializers. Enum fields are stored as ordinals,
 * so the order of each enum defines the stored format.
 */
package app.kpi3;

import config.step.StepRecord;
import technology.ProtoTechnologyBearer;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.HttpScenarioConfig;
import config.step.ScanConfig;
import util.log.Log2;

public class SsmStepSerializer5 implements EntityCodec {

    /**
     * Null array gives an empty map. An entry that fails with JSONException is logged and skipped.
     * A generation outside ProtoTechnologyBearer's range throws uncaught ArrayIndexOutOfBoundsException.
     */
    private HashMap parseDetails(JSONArray array) {
        HashMap results = new HashMap();
        // Iterate on array
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // The key is the ProtoTechnologyBearer ordinal, so reordering that enum changes how
                    // stored data decodes.
                    results.put(ProtoTechnologyBearer.values()[array.getJSONObject(i).getInt("step_generation")], new SsmStepSerializer8().deserialize(array.getJSONObject(i).getString("step_detail")));
                } catch (JSONException e) {
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return results;
    }

    @Override
    public String encode(StepRecord entity) {
        // Any entity that is not an HttpScenarioConfig fails here with ClassCastException.
        return serializeStep((HttpScenarioConfig) entity);
    }

    public String serializeStep(HttpScenarioConfig entity) {
        JSONObject root = new JSONObject();
        JSONObject step = new JSONObject();
        JSONArray details = new JSONArray();
        SsmStepSerializer8 serializer = new SsmStepSerializer8();
        // Iterate on details processors
        for (ProtoTechnologyBearer type : (Set<ProtoTechnologyBearer>) entity.getProcessors().keySet()) {
            String serialized = serializer.serialize(entity.getProcessor(type));
            // A processor that serializes to null is left out of the details array, so it is
            // absent after decoding.
            if (serialized != null) {
                // Add details to hole array
                JSONObject processorObject = new JSONObject();
                try {
                    processorObject.put("step_generation", type.ordinal());
                    processorObject.put("step_detail", serialized);
                    details.put(processorObject);
                } catch (JSONException e) {
                    // Only the failing processor is skipped; the others still go into details.
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        try {
            // root gets step only after every step field is set. Any JSONException below therefore
            // leaves the output as just {"step_type":2}, and decode returns null for that.
            root.put("step_type", 2);
            // Key names here must match those read in decode; user_activity carries isEnabled,
            // wifi_mode carries isActive and latency_enabled carries isKeepAlive.
            step.put("user_activity", entity.isEnabled());
            step.put("wifi_mode", entity.isActive());
            step.put("step_triggers", new SsmStepEntitySerializer3().serializeSteps(entity.getCells()));
            step.put("step_filters", new SsmStepEntitySerializer2().serializeSteps(entity.getFilters()));
            // The GPS settings are nested as a JSON object, which decode reads back with
            // getJSONObject.
            step.put("gps", new JSONObject(new StepEntityJsonSerializer().toJson(entity.getSettings())));
            step.put("roaming_mode", entity.getRoamingMode().ordinal());
            step.put("direction", entity.getDirection().ordinal());
            step.put("latency_enabled", entity.isKeepAlive());
            step.put("details", details);
            root.put("step", step);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }
        return root.toString();
    }

    @Override
    public HttpScenarioConfig decode(String value) {
        // Stays null when parsing throws JSONException, so callers get null for malformed input or
        // any missing key.
        HttpScenarioConfig entity = null;
        try {
            // step_type is never read here; decoding depends only on the step object.
            JSONObject jsonForSsm = new JSONObject(value);
            JSONObject stepJson = jsonForSsm.getJSONObject("step");
            // Arguments follow the constructor order, not the order in which serializeStep writes
            // the keys. An out-of-range direction or roaming_mode ordinal throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            entity = new HttpScenarioConfig(
                    stepJson.getBoolean("user_activity"),
                    stepJson.getBoolean("wifi_mode"),
                    new SsmStepEntitySerializer3().deserializeSteps(stepJson.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(stepJson.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(stepJson.getJSONObject("gps")),
                    EQDirection.values()[stepJson.getInt("direction")],
                    stepJson.getBoolean("latency_enabled"),
                    parseDetails(stepJson.getJSONArray("details")),
                    RoamingMode.values()[stepJson.getInt("roaming_mode")]);
        } catch (JSONException e1) {
            Log2.warning("SsmStepEntitySerializer", e1.getMessage());
        }
        return entity;
    }
}
