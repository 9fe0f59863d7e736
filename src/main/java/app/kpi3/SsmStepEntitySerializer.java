/*
 * Converts a MetricValue to and from a JSON object with the keys parameter_key and
 * parameter_value, logging JSON errors instead of throwing them.
 */
package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import pool.MetricValue;
import util.log.Log2;

public class SsmStepEntitySerializer
{
    public MetricValue deserialize(JSONObject paramJSONObject)
    {
        try
        {
            // getString throws if either key is missing; the warning is logged and null is
            // returned.
            return new MetricValue(paramJSONObject.getString("parameter_key"), paramJSONObject.getString("parameter_value"));
        }
        catch(JSONException jsonexception)
        {
            Log2.warning("SsmStepEntitySerializer", jsonexception.getMessage());
        }

        return null;
    }

    public JSONObject serialize(MetricValue metric)
    {
        // A null metric gives null; if a put fails, the object filled so far is still returned.
        if(metric != null)
        {
            JSONObject json = new JSONObject();
            
            try
            {
                json.put("parameter_key", metric.key);
                json.put("parameter_value", metric.value);
                
            }
            catch(JSONException json_exception)
            {
                Log2.warning("SsmStepEntitySerializer", json_exception.getMessage());
            }
            return json;
        } else
        {
            return null;
        }
    }
}
