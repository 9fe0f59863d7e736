/*
 * Converts an FtpScenarioConfig to and from a JSON string of the form
 * {"step_type":3,"step":{...}}. serializeStep writes the flags, triggers, filters, GPS settings,
 * enum ordinals and a details array of per-generation processor strings. decode reads the same
 * keys back in constructor order and uses parseStepDetails for the details. Nested parts are
 * handled by other serializers, so the key names here must stay aligned in both directions.
 */
package app.kpi3;

import config.step.StepRecord;
import technology.ProtoTechnologyBearer;
import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import config.step.ScanConfig;
import app.config.FtpScenarioConfig;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class SsmStepEntitySerializer4 implements EntityCodec {

    /**
     * Builds a map from generation to processor. An entry with malformed JSON is logged and
     * skipped while the rest are kept, a repeated generation overwrites the earlier one, and a
     * null array gives an empty map. The generation ordinal indexes
     * ProtoTechnologyBearer.values(), so an out-of-range number throws
     * ArrayIndexOutOfBoundsException, which propagates to the caller.
     */
    private HashMap parseStepDetails(JSONArray detailsArray) {
        final HashMap detailsMap = new HashMap();
        if(detailsArray != null) {
            for (int i = 0; i < detailsArray.length(); i++) {
                try {
                    detailsMap.put( ProtoTechnologyBearer.values()[detailsArray.getJSONObject(i).getInt("step_generation")]  ,
                            new SsmStepSerializer2().deserialize(detailsArray.getJSONObject(i).getString("step_detail")));
                } catch (JSONException e) {
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return detailsMap;
    }

    @Override
    public String encode(StepRecord step) {
        // Because of the cast, any StepRecord passed in must be an FtpScenarioConfig.
        return  serializeStep((FtpScenarioConfig) step).toString();
    }

    public String serializeStep(FtpScenarioConfig ssmStep) {
        JSONObject stringStepEntry = new JSONObject();
        JSONObject parseObject = new JSONObject();
        SsmStepSerializer2 baseHttpSerializer;
        String url;
        JSONObject data;
        JSONArray detailsArray = new JSONArray();
        baseHttpSerializer = new SsmStepSerializer2();

        // Processors that serialize to null are left out of details, so the decoded config has no
        // entry for that generation.
        for(ProtoTechnologyBearer generation : (Set<ProtoTechnologyBearer>) ssmStep.getProcessors().keySet()) {
            url = baseHttpSerializer.serialize (ssmStep.getProcessor( generation ) );
            if (url != null){
                data = new JSONObject();
                try {
                    data.put("step_generation", generation.ordinal());
                    data.put("step_detail", url);
                    detailsArray.put(data);
                }
                catch(JSONException e){
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }

        // The puts run in order and step is attached last. A JSONException part way through
        // therefore leaves a result with step_type but no step, which decode cannot read.
        try {
            stringStepEntry.put("step_type", 3);
            parseObject.put("user_activity", ssmStep.isEnabled());
            parseObject.put("wifi_mode", ssmStep.isActive());
            SsmStepEntitySerializer3 serializer = new SsmStepEntitySerializer3();
            parseObject.put("step_triggers", serializer.serializeSteps(ssmStep.getCells() ));
            SsmStepEntitySerializer2 serializer2 = new SsmStepEntitySerializer2();
            parseObject.put("step_filters", serializer2.serializeSteps(ssmStep.getFilters() ));
            parseObject.put("gps", new JSONObject( new StepEntityJsonSerializer().toJson( ssmStep.getSettings())));
            // Enums are stored as ordinals, so reordering RoamingMode or EQDirection changes what
            // stored JSON decodes to.
            parseObject.put("roaming_mode", ssmStep.getRoamingMode().ordinal() );
            parseObject.put("direction", ssmStep.getDirection().ordinal() );
            parseObject.put("latency_enabled", ssmStep.isKeepAlive() );
            parseObject.put("details", detailsArray);

            stringStepEntry.put("step", parseObject);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
        }

        return stringStepEntry.toString();
    }

    @Override
    public FtpScenarioConfig decode(String detail) {
        // Stays null when any required key is missing or malformed; the failure is only logged.
        FtpScenarioConfig processor = null;

        try {
            JSONObject stepObj = new JSONObject(detail).getJSONObject("step");
            processor = new FtpScenarioConfig(stepObj.getBoolean("user_activity"),
                    stepObj.getBoolean("wifi_mode"),
                    new SsmStepEntitySerializer3().deserializeSteps(stepObj.getJSONArray("step_triggers")),
                    new SsmStepEntitySerializer2().parseSteps(stepObj.getJSONArray("step_filters")),
                    new StepEntityJsonSerializer().fromJsonObject(stepObj.getJSONObject("gps")),
                            EQDirection.values()[stepObj.getInt("direction")],
                            stepObj.getBoolean("latency_enabled"),
                            parseStepDetails(stepObj.getJSONArray("details")),
                    RoamingMode.values()[stepObj.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer",   e.getMessage());
        }
        return processor;
    }
}
