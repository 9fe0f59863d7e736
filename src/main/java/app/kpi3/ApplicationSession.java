/*
 * Immutable record of one application usage session: the application, subscriber id, roaming code,
 * network generation, launch time, begin and end timestamps, and the launched and active flags.
 * Sessions can only be made through the nested builder, because the constructor is private.
 * toBuilder copies a session back into a builder, so a caller can change some fields and build a
 * new instance. A numeric field that was never set holds -1, and an unset techno holds null.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;
import java.util.Locale;

class ApplicationSession {
   private final ApplicationInfo application;
   private final long Begin;
   private final long end;
   private final long launchTime;
   private final String mSubscriberId;
   private final int roaming;
   private final EQNetworkGeneration techno;
   private final boolean hasBeenLaunched;
   private final boolean active;

   /**
    * Starts a builder from the same application and subscriber id, then copies techno, roaming,
    * launch time, begin and end. hasBeenLaunched and active are not copied, so the returned
    * builder has both at false until setLaunched or setActive is called, and its state starts at
    * -1.
    */
   ApplicationSessionBuilder toBuilder() {
      return (new ApplicationSessionBuilder(this.application, this.mSubscriberId)).setTechno(this.techno).setRoaming(this.roaming).setLaunchTime(this.launchTime).setBegin(this.Begin).setEnd(this.end);
   }

   ApplicationInfo getApplication() {
      return this.application;
   }

   long getBegin() {
      return this.Begin;
   }

   long getEnd() {
      return this.end;
   }

   long getLaunchTime() {
      return this.launchTime;
   }

   EQNetworkGeneration getTechno() {
      return this.techno;
   }

   int getRoaming() {
      return this.roaming;
   }

   public String getSubscriberId() {
      return this.mSubscriberId;
   }

   boolean isActive() {
      return this.active;
   }

   boolean hasBeenLaunched() {
      return this.hasBeenLaunched;
   }

   /**
    * Begin and end are formatted through DateUtils with the French locale. Launch time and the
    * active flag are not printed, and a null techno prints as the text null through
    * String.valueOf.
    */
   @Override
   public String toString() {
      String appName = this.application.getAppName();
      int roamingValue = this.roaming;
      String technoName = String.valueOf(this.techno);
      long begin = this.Begin;
      Locale locale = Locale.FRENCH;
      return "ApplicationSession{app=" + appName + ", roaming=" + roamingValue + ", techno=" + technoName + ", Begin=" + DateUtils.formatDate(begin, locale) + ", end=" + DateUtils.formatDate(this.end, locale) + ", hasBeenLaunched=" + this.hasBeenLaunched + ", mSubscriberId=" + this.mSubscriberId + "}";
   }

   /**
    * Stores every value as given, with no checks; the builder's state field has no counterpart
    * here and is dropped on build.
    */
   private ApplicationSession(ApplicationInfo application, int roaming, EQNetworkGeneration techno, long launchTime, long begin, long end, boolean miHasBeenLaunched, boolean active, String subscriberId) {
      this.application = application;
      this.roaming = roaming;
      this.techno = techno;
      this.launchTime = launchTime;
      this.Begin = begin;
      this.end = end;
      this.hasBeenLaunched = miHasBeenLaunched;
      this.active = active;
      this.mSubscriberId = subscriberId;
   }

   /**
    * Mutable builder whose setters each return this, so one builder can be set up in a single
    * chained expression; application and subscriber id are fixed at construction.
    */
   static final class ApplicationSessionBuilder {
      private final ApplicationInfo application;
      private long Begin;
      private long end;
      private long launchTime;
      private final String mSubscriberId;
      private int roaming;
      private EQNetworkGeneration techno;
      private boolean hasBeenLaunched;
      private int state;
      private boolean active;

      /**
       * Seeds every optional value with its unset marker: -1 for the times, roaming and state,
       * null for techno, and false for both flags.
       */
      ApplicationSessionBuilder(ApplicationInfo oApplication, String subscriberId) {
         this.launchTime = -1L;
         this.roaming = -1;
         this.techno = null;
         this.Begin = -1L;
         this.end = -1L;
         this.active = false;
         this.hasBeenLaunched = false;
         this.state = -1;
         this.application = oApplication;
         this.mSubscriberId = subscriberId;
      }

      ApplicationSessionBuilder setRoaming(int roaming) {
         this.roaming = roaming;
         return this;
      }

      ApplicationSessionBuilder setBegin(long begin) {
         this.Begin = begin;
         return this;
      }

      ApplicationSessionBuilder setTechno(EQNetworkGeneration techno) {
         this.techno = techno;
         return this;
      }

      ApplicationSessionBuilder setLaunched(boolean launched) {
         this.hasBeenLaunched = launched;
         return this;
      }

      ApplicationSession build() {
         return new ApplicationSession(this.application, this.roaming, this.techno, this.launchTime, this.Begin, this.end, this.hasBeenLaunched, this.active, this.mSubscriberId);
      }

      /**
       * Subtracts begin from end with no check for unset values: begin 1000 and end 4500 give
       * 3500, both unset give 0, and begin 1000 with end unset gives -1001.
       */
      public long getDuration() {
         return this.end - this.Begin;
      }

      ApplicationSessionBuilder setState(int state) {
         this.state = state;
         return this;
      }

      ApplicationSessionBuilder setEnd(long miEnd) {
         this.end = miEnd;
         return this;
      }

      ApplicationSessionBuilder setActive(boolean active) {
         this.active = active;
         return this;
      }

      public int getState() {
         return this.state;
      }

      ApplicationSessionBuilder setLaunchTime(long launchTime) {
         this.launchTime = launchTime;
         return this;
      }
   }
}
