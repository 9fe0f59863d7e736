/*
 * Scheduling settings fixed by the constructor: a ScheduleCriteria, a delay, an attempt count,
 * repeat and network-required flags, and a RoamingMode.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class ScheduleConfig implements ScheduledTask2 {
   private final ScheduleCriteria criteria;
   private final long delayMillis;
   private int attempts;
   private final boolean repeating;
   private final boolean networkRequired;
   private final RoamingMode roamingMode;

   public RoamingMode getRoamingMode() {
      return this.roamingMode;
   }

   @Override
   public ScheduleCriteria getCriteria() {
      return this.criteria;
   }

   public long getDelay() {
      return this.delayMillis;
   }

   public boolean isNetworkRequired() {
      return this.networkRequired;
   }

   public boolean isRepeating() {
      return this.repeating;
   }

   public int getAttempts() {
      return this.attempts;
   }

   @Override
   public boolean isActive() {
      // Always reports inactive, whatever the stored settings are.
      return false;
   }

   /**
    * The argument order differs from the field order: criteria, networkRequired, delayMillis,
    * attempts, repeating, roamingMode. Callers passing arguments positionally must follow it.
    */
   public ScheduleConfig(ScheduleCriteria criteria, boolean networkRequired, long delayMillis, int attempts, boolean repeating, RoamingMode roamingMode) {
      this.criteria = criteria;
      this.networkRequired = networkRequired;
      this.delayMillis = delayMillis;
      this.attempts = attempts;
      this.repeating = repeating;
      this.roamingMode = roamingMode;
   }
}
