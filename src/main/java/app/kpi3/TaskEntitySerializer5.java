/*
 * Converts a BootTask2 to and from a flat JSON object with four keys. The params are nested as a
 * JSON string produced and parsed by StepEntityJsonSerializer.
 */
package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class TaskEntitySerializer5 {
       /**
        * If a put throws JSONException, the warning is logged and the keys added so far are still
        * returned as a partial JSON string.
        */
       public String toJson(BootTask2 bootTask) {
              JSONObject jsonObject = new JSONObject();
              try {
                     jsonObject.put(LOCATION_ENABLED, bootTask.isEnabled());
                     jsonObject.put(INTERVAL, bootTask.getInterval());
                     // Params are stored as a string value, not a nested object, which is why
                     // fromJson reads them back with getString.
                     jsonObject.put(GPS, new StepEntityJsonSerializer().toJson( bootTask.getParams()));
                     jsonObject.put(BATTERY_PROTECTION_ENABLED, bootTask.isRetryOnFail());
              } catch (JSONException e) {
                     Log2.warning("TaskEntitySerializer", e.getLocalizedMessage());
              }
              return jsonObject.toString();
       }

       /**
        * A malformed string, a missing key or a wrong value type raises JSONException, which is
        * logged and answered with a default BootTask2. The constructor arguments follow the same
        * key pairing that toJson writes.
        */
       public BootTask2 fromJson(String src) {
              try {
                     JSONObject jsonObject = new JSONObject(src);
                     return new BootTask2(
                        jsonObject.getBoolean(LOCATION_ENABLED),
                        jsonObject.getInt(INTERVAL),
                        new StepEntityJsonSerializer().fromJson(jsonObject.getString(GPS)),
                        jsonObject.getBoolean(BATTERY_PROTECTION_ENABLED));
              } catch (JSONException e) {
                     Log2.warning("TaskEntitySerializer", e.getMessage());
              }
              return new BootTask2();
       }

       private static final String INTERVAL= "interval";
       private static final String LOCATION_ENABLED= "location_enabled";
       private static final String GPS= "gps";
       private static final String BATTERY_PROTECTION_ENABLED= "battery_protection_enabled";
}
