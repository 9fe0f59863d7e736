package app.kpi3;

import metadata.Metadata;
public class BootTask2 implements KpiMarker {
   private final boolean enabled;
   private final int interval;
   private final Metadata params;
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

   public Metadata getParams() {
      return this.params;
   }

   public boolean isRetryOnFail() {
      return this.retryOnFail;
   }

   public BootTask2(boolean enabled, int interval, Metadata retryPolicy, boolean retryOnFail) {
      this.enabled = enabled;
      this.interval = interval;
      this.params = retryPolicy;
      this.retryOnFail = retryOnFail;
   }

   /**
    * The default task is disabled with interval -1. retryOnFail is false and the metadata is
    * fixed.
    */
   public BootTask2() {
      this(false, -1, new Metadata(2, -1L, -1, 0, 4, false), false);
   }
}
