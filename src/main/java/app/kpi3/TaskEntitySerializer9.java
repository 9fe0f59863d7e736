package app.kpi3;

import util.log.Log2;

import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes or deserializes an instance of {@link SpoolerConfig} as a native Java {@link String}
 * 
 */
public class TaskEntitySerializer9
{
    /**
     * Serializes a task entity.
     * 
     * @param entity
     *            The task entity to serialize.
     * @return The string which corresponds to the task entity.
     */
    public String serialize(SpoolerConfig entity)
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("enabled", entity.isEnabled());
            // Key names differ from the getter names. deserialize reads each key back into the
            // matching constructor position, so both methods must change together.
            object.put("interval", entity.getConnectTimeout());
            object.put("expiration", entity.getReadTimeout());
            object.put("absolutemaxsize", entity.getRetryCount());
            object.put("relativemaxsize", entity.getMaxSize());
            object.put("wifimode_enabled", entity.isSecure());
            object.put("wifimode_sizelimit", entity.getPriority());
            object.put("wifimode_timelimit", entity.getInterval());
            // Stored as an ordinal, so reordering RoamingMode constants changes the meaning of
            // saved strings.
            object.put("roaming_mode", entity.getRoamingMode().ordinal());
            object.put("group_id", entity.getTicketId());
        }
        catch (JSONException e)
        {
            // A failed put is only logged; the partly filled object is still returned.
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return object.toString();
    }

    /**
     * Deserializes a String into a task entity.
     * 
     * @param entityString
     *            The string which corresponds to a task entity serialized.
     * @return The task entity resulting of the deserialize method.
     */
    public SpoolerConfig deserialize(String entityString)
    {
        try
        {
            JSONObject obj = new JSONObject(entityString);
            // Any missing key or malformed string yields a default SpoolerConfig. The stored
            // roaming ordinal must lie within RoamingMode.values().
            return new SpoolerConfig(obj.getBoolean("enabled"),
                                      obj.getInt("interval"),
                                      obj.getInt("expiration"),
                                      obj.getInt("absolutemaxsize"),
                                      obj.getInt("relativemaxsize"),
                                      obj.getBoolean("wifimode_enabled"),
                                      obj.getInt("wifimode_sizelimit"),
                                      obj.getInt("wifimode_timelimit"),
                                      RoamingMode.values()[obj.getInt("roaming_mode")],
                                      Integer.valueOf(obj.getInt("group_id")));
        }
        catch (JSONException e)
        {
            Log2.warning("TaskEntitySerializer", e.getMessage());
            return new SpoolerConfig();
        }
    }
}
