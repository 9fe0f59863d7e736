/*
 * Passes the context, schedule keys and listener adapter to ContextTask, and keeps the given
 * KpiDatabaseHelper in a private final field.
 */
package app.kpi3;

import android.content.Context;

public class PolicyTaskHolder extends ContextTask {
   private final KpiDatabaseHelper policy;

   public PolicyTaskHolder(Context context, ScheduleKeys schedules, ListenerAdapter configManager, KpiDatabaseHelper policy) {
      super(context, schedules, configManager);
      this.policy = policy;
   }
}
