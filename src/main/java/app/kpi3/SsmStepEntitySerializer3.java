package app.kpi3;

import config.step.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SsmStepEntitySerializer3
{

    // -------------  public methods ------------- //
    /**
     * Extract a StepTriggerEntity list from a JSONArray.
     * @param jsonArray JSONArray to read from.
     * @return Orderized StepTriggerEntity list.
     */
    public List<StepTriggerConfig> deserializeSteps(JSONArray jsonArray)
    {
        List<StepTriggerConfig> stepTriggerEntityList = new ArrayList<>();
        // Check jsonArray
        if(jsonArray != null) {
            for(int i = 0; i < jsonArray.length(); i++) {
                // Check KpiEventType value (int)
                try {
                    // An int outside the enum's range is not caught here and propagates as
                    // ArrayIndexOutOfBoundsException.
                    stepTriggerEntityList.add(new StepTriggerConfig(EQKpiEvents.values()[jsonArray.getInt(i)]));
                } catch (JSONException e) {
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return stepTriggerEntityList;
    }

    /**
     * Store a StepTriggerEntity list into a JSONArray.
     *
     * @param stepTriggerEntityList StepTriggerEntity list.
     *
     * @return JSONArray filled with the list data.
     */
    public JSONArray serializeSteps(List<StepTriggerConfig> stepTriggerEntityList)
    {
        JSONArray eventTypeValueList = new JSONArray();
        // Parse output event list
        for(StepTriggerConfig stepTriggerEntity : stepTriggerEntityList) {
            eventTypeValueList.put(stepTriggerEntity.getEvent().ordinal());
        }
        return eventTypeValueList;
    }

}
