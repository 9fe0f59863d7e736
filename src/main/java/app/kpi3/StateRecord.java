/*
 * Immutable record of an active flag, timestamp, string key, multi-app mode payload and enabled
 * flag, matched against other records field by field.
 */
package app.kpi3;

import multiapp.MultiAppMode;
import com.v3d.android.library.core.configuration.GpsConfiguration;

public class StateRecord implements Matchable {
   private final boolean active;
   private final long timestamp;
   private final String key;
   private final MultiAppMode payload;
   private final boolean enabled;

   public StateRecord(boolean active, long timestamp, String key, MultiAppMode payload, boolean enabled) {
      this.active = active;
      this.timestamp = timestamp;
      this.key = key;
      this.payload = payload;
      this.enabled = enabled;
   }

   @Override
   public boolean matches(Matchable criteria) {
      if (criteria instanceof StateRecord) {
         StateRecord message = (StateRecord)criteria;
         // Matches only another StateRecord with all five fields equal. A null key or payload on
         // this record throws NullPointerException.
         return this.active == message.active && this.timestamp == message.timestamp && this.enabled == message.enabled && this.key.equals(message.key) && this.payload.equals(message.payload);
      } else {
         return false;
      }
   }

   public MultiAppMode getPayload() {
      return this.payload;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   public String getKey2() {
      return this.key;
   }

   @Override
   public GpsConfiguration getKey() {
      // Returns a new default-constructed GpsConfiguration on each call, unrelated to the stored
      // key that getKey2 returns.
      return new GpsConfiguration();
   }
}
