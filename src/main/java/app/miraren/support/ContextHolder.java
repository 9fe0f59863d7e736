/*
 * Holds the application Context in a static field that setContext fills; readers such as
 * AlarmManagerProvider fail until it is set.
 */
package app.miraren.support;

import android.content.Context;

import app.miraren.core.Logger;

public abstract class ContextHolder {
  /** Current application context */
  public static Context context;

  public static void setContext(Context appContext) {
    Logger.d("context", "received application context");
    context = appContext;
  }
}
