/*
 * Holds settings for the task named LOGS_TASK: an enabled flag, a minimum and a maximum timer, and
 * a URL.
 */
package app.kpi3;

import java.net.URL;

public class LogsTask implements KpiMarker {
   private final boolean enabled;
   private final int minTimer;
   private final int maxTimer;
   private URL url;

   /**
    * The default is a disabled task with both timers at -1 and no URL, so getUrl returns null.
    */
   public LogsTask() {
      this.enabled = false;
      this.minTimer = -1;
      this.maxTimer = -1;
   }

   public String getTaskName() {
      return "LOGS_TASK";
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public URL getUrl() {
      return this.url;
   }

   public int getMinTimer() {
      return this.minTimer;
   }

   public int getMaxTimer() {
      return this.maxTimer;
   }

   public LogsTask(boolean enabled, int minTimer, int maxTimer, URL url) {
      this.enabled = enabled;
      this.minTimer = minTimer;
      this.maxTimer = maxTimer;
      this.url = url;
   }
}
