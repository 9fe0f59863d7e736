/*
 * Converts ScanParams to and from a flat JSONObject. toJson and fromJson must use the same six
 * keys for a round trip to work.
 */
package app.kpi3;

import util.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class SsmStepConfigSerializer {
   public JSONObject toJson(ScanParams entity) {
      JSONObject object = new JSONObject();

      try {
         object.put("enabled", entity.isEnabled());
         // Each getter goes to a fixed key: getPort to min_timer, getSize to max_timer, getTimeout
         // to gps_distance, getSocketCount to max_iteration, getDirection to default_timer.
         object.put("min_timer", entity.getPort());
         object.put("max_timer", entity.getSize());
         object.put("gps_distance", entity.getTimeout());
         object.put("max_iteration", entity.getSocketCount());
         object.put("default_timer", entity.getDirection());
      } catch (JSONException e) {
         Log2.error("SsmStepEntitySerializer", e.getMessage());
      }

      return object;
   }

   public ScanParams fromJson(JSONObject object) {
      try {
         return new ScanParams(object.getBoolean("enabled"), object.getInt("min_timer"), object.getInt("max_timer"), object.getInt("gps_distance"), object.getInt("max_iteration"), object.getInt("default_timer"));
         
      } catch (JSONException e) {
         Log2.error("SsmStepEntitySerializer", e.getMessage());
         // Any missing or mistyped key yields a default ScanParams instead of null.
         return new ScanParams();
      }
   }
}
