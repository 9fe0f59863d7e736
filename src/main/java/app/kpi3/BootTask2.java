/*
 * Holds fixed settings for the task named BOOT_TASK: an enabled flag, an interval, a
 * GpsConfiguration and a retry-on-fail flag. The constructor sets them once and the getters read
 * them.
 */
package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
public class BootTask2 implements KpiMarker {
   private final boolean enabled;
   private final int interval;
   private final GpsConfiguration params;
   private final boolean retryOnFail;

   public String getTaskName() {
      return "BOOT_TASK";
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getInterval() {
      return this.interval;
   }

   public GpsConfiguration getParams() {
      return this.params;
   }

   public boolean isRetryOnFail() {
      return this.retryOnFail;
   }

   public BootTask2(boolean enabled, int interval, GpsConfiguration retryPolicy, boolean retryOnFail) {
      this.enabled = enabled;
      this.interval = interval;
      this.params = retryPolicy;
      this.retryOnFail = retryOnFail;
   }

   /**
    * The default is a disabled task with interval -1 and no retry on failure. Its GpsConfiguration
    * is built from fixed arguments.
    */
   public BootTask2() {
      this(false, -1, new GpsConfiguration(2, -1L, -1, 0, 4, false), false);
   }
}
