/*
 * Gets the system AlarmManager from ContextHolder.context, which must already be set.
 */
package app.miraren.support;

import android.app.AlarmManager;
import android.content.Context;

public abstract class AlarmManagerProvider {
  public static AlarmManager getAlarmManager() {
    return (AlarmManager) ContextHolder.context.getSystemService(Context.ALARM_SERVICE);
  }
}
