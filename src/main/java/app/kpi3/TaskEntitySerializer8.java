/*
 * Converts MessageTaskSettings to and from a flat JSON object with five keys. The roaming mode is
 * stored as its enum ordinal, so reordering the RoamingMode constants would change what stored
 * values mean.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;

import org.json.JSONException;
import util.log.Log2;
import org.json.JSONObject;

public class TaskEntitySerializer8 {

    /**
     * If a put fails, the warning is logged and the JSON with the keys written so far is still
     * returned.
     */
    public String serialize(MessageTaskSettings taskEntity) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enabled", taskEntity.isAllowed());
            obj.put("message_enabled_by_user", taskEntity.isPersistent());
            obj.put("interval", taskEntity.getRetryCount());
            obj.put("wifi_only", taskEntity.isBackground());
            obj.put("roaming_mode", taskEntity.getRoamingMode().ordinal());
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return obj.toString();
    }

    /**
     * Any parse error or missing key is logged and yields a default MessageTaskSettings instead of
     * an exception.
     */
    public MessageTaskSettings deserialize(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return new MessageTaskSettings(
                obj.getBoolean("enabled"),
                obj.getBoolean("message_enabled_by_user"),
                obj.getInt("interval"),
                obj.getBoolean("wifi_only"),
                RoamingMode.values()[obj.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            Log2.warning("TaskEntitySerializer", e.getMessage());
        }
        return new MessageTaskSettings();
    }

}
