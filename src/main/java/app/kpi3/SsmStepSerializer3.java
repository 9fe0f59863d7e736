/*
 * Converts scheduling periods between a JSON array and a list of SchedulingConfig. Each item
 * carries a weekday number plus period start and end strings, under the keys weekday, period_start
 * and period_end. Both directions use the same keys, so the output of serialize can be read back
 * by deserialize.
 */
package app.kpi3;

import util.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SsmStepSerializer3  {

    public List deserialize(JSONArray aJsonArray) {
        List list = new ArrayList();
        // A null array yields an empty list.
        if (aJsonArray != null) {
            for (int i = 0; i < aJsonArray.length(); i++) {
                try {
                    JSONObject obj = aJsonArray.getJSONObject(i);
                    int weekday = obj.getInt("weekday");
                    String start = obj.getString("period_start");
                    String end = obj.getString("period_end");
                    list.add(new SchedulingConfig(weekday,start,end));
                } catch (JSONException e) {
                    Log2.warning("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }
        return list;
    }

    public  JSONArray serialize(List aSchedulingConfigs) {
        JSONArray jsonSchedulingConfigs = new JSONArray();
        // Elements must be SchedulingConfig; each becomes one JSON object, in list order.
        for (SchedulingConfig item : (List<SchedulingConfig>) aSchedulingConfigs) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("weekday", item.getWeekday());
                jsonObject.put("period_start", item.getPeriodStart());
                jsonObject.put("period_end", item.getPeriodEnd());
                jsonSchedulingConfigs.put(jsonObject);
            } catch (JSONException e) {
                Log2.warning("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return jsonSchedulingConfigs;
    }
}
