/*
 * Converts step filters to and from a JSON array of EQNetworkGeneration ordinals, one integer per
 * StepFilterConfig, in list order. Because ordinals are used, stored arrays depend on the enum's
 * declaration order.
 */
package app.kpi3;

import config.step.StepFilterConfig;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import util.log.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SsmStepEntitySerializer2 {

    public List parseSteps(JSONArray jsonArray) {
        List steps = new ArrayList();
        // A null array yields an empty list.
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each int indexes EQNetworkGeneration.values(). A non-integer entry is logged
                    // and skipped, but an out-of-range index throws
                    // ArrayIndexOutOfBoundsException, which is not caught here.
                    steps.add(new StepFilterConfig(EQNetworkGeneration.values()[jsonArray.getInt(i)]));
                } catch (JSONException jsonException) {
                    Log2.warning("SsmStepEntitySerializer", jsonException.getLocalizedMessage());
                }
            }
        }
        return steps;
    }

    public JSONArray serializeSteps(List steps) {
        JSONArray jsonArray = new JSONArray();
        Iterator i = steps.iterator();
        while (i.hasNext()) {
            StepFilterConfig stepInfoToFilter = (StepFilterConfig) i.next();
            jsonArray.put(stepInfoToFilter.getGeneration().ordinal());
        }
        return jsonArray;
    }
}
