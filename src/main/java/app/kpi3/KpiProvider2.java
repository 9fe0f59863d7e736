/*
 * Base for KPI providers that fill EQKpiBase objects with location and activity data from a shared
 * LocationClient on a given Looper, and that keep track of the keys subscribed to them. Subclasses
 * decide which KPIs they accept and process and how collection starts and stops. This class
 * supplies the gathering helpers, the subscription bookkeeping and ordering by importance.
 * collectGps runs a request that posts the filled KPI through KpiEnvelopeDispatcher when it
 * finishes. collectBasic registers its request in collectingTasks, where stopCollecting finds and
 * stops it. Events go straight to the listener given at construction.
 */
package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import activity.ActivityInformation;
import location2.LocationClient;
import location2.LocationRequest2;
import util.log.Log2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class KpiProvider2 implements Comparable {
   /**
    * Shared by every provider instance; the location callbacks reach it through getGpsMerger.
    */
   private static final GpsKpiFiller gpsMerger = new GpsKpiFiller();
   private static final ActivityKpiMapper activityMerger = new ActivityKpiMapper();
   /**
    * Ranks providers in compareImportance; the constructor admits only 1, 2 or 3.
    */
   private final int importance;
   /**
    * Guarded by its own monitor in subscribe and unsubscribe, which keep it free of duplicates.
    */
   private final ArrayList subscribedKeys = new ArrayList();
   protected final Context context;
   protected final KpiProviderHost2.KpiEventListener eventDispatcher;
   protected final PermissionChecker2 permissionChecker;
   /**
    * Maps each KPI given to collectBasic to its running request so that stopCollecting can find
    * and stop it.
    */
   private final Map collectingTasks;
   private final Matchable settings;
   protected final LocationClient collector;
   protected final Looper looper;
   protected final KpiProviderHost2 scheduler;
   protected final ConfigurationManager sink;
   /**
    * Starts false, and nothing in this class sets it, so isStarted reports whatever subclasses
    * store.
    */
   protected AtomicBoolean started = new AtomicBoolean(false);

   public KpiProvider2(Context context, Matchable settings, ConfigurationManager sink, PermissionChecker2 permissionChecker, KpiProviderHost2 scheduler, LocationClient collector, Looper looper, KpiProviderHost2.KpiEventListener eventDispatcher, int importance) {
      // Values outside 1..3, including 0 and negatives, raise IllegalArgumentException before any
      // field is set.
      if (importance > 0 && importance <= 3) {
         this.context = context.getApplicationContext();
         this.settings = settings;
         this.sink = sink;
         this.permissionChecker = permissionChecker;
         this.importance = importance;
         this.eventDispatcher = eventDispatcher;
         this.scheduler = scheduler;
         this.collector = collector;
         this.collectingTasks = new HashMap();
         this.looper = looper;
      } else {
         throw new IllegalArgumentException("Importance should be between 1 or 3");
      }
   }

   private int getImportance() {
      return this.importance;
   }

   static GpsKpiFiller getGpsMerger() {
      return gpsMerger;
   }

   static ActivityKpiMapper getActivityMerger() {
      return activityMerger;
   }

   protected void collectGps(final EQKpiBase kpi) {
      Log2.verbose("V3D-EQ-KPI-PROVIDER", "collect gps: " + kpi);
      // This request is not stored in collectingTasks, so stopCollecting does not reach it; it
      // posts its result once it finishes.
      LocationRequest2 task = TaskUtils.requestLocation(this.collector, this.settings.getKey(), this.looper, new LocationRequest2.Callback2() {
         @Override
         public void onActivityChanged(ActivityInformation activityInformation) {
            super.onActivityChanged(activityInformation);
            EQActivityKpiPart activity = kpi.getActivity();
            if (activity != null) {
               kpi.setActivity(KpiProvider2.getActivityMerger().fillActivityPart(activity, activityInformation));
            }

         }

         @Override
         public void onLocationChanged(LocationInformation previousLocation, LocationInformation location) {
            EQGpsKpiPart gpsInfos = kpi.getGpsInfos();
            // Merging happens only when the KPI already carries a GPS part; a KPI without one is
            // left unchanged.
            if (gpsInfos != null) {
               kpi.setGpsInfos(KpiProvider2.getGpsMerger().fillGpsKpi(gpsInfos, location));
            }

         }

         @Override
         public void onRequestFinished2(LocationRequest2 request, LocationInformation locationInformation, ActivityInformation activityInformation) {
            Log2.debug("V3D-EQ-KPI-PROVIDER", "Gps info collected " + locationInformation);
            // The wrapper carries isResult set to true alongside the KPI, and the envelope is
            // posted with the host's settings.
            Bundle extras = new Bundle();
            extras.putSerializable("isResult", true);
            KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(kpi, extras), scheduler.getSettings());
         }
      });
      this.collector.addRequest(task);
   }

   protected boolean hasSubscriber(String key) {
      return this.subscribedKeys.contains(key);
   }

   public void onStart() {
   }

   protected void collectBasic(final EQKpiBase kpi) {
      // Both location arguments are null, and activity tracking follows the isActivityEnabled flag
      // of the settings key.
      LocationRequest2 task = this.collector.createRequest(null, null, this.settings.getKey().isActivityEnabled(), this.looper, new LocationRequest2.Callback2() {
         @Override
         public void onLocationChanged(LocationInformation previousLocation, LocationInformation location) {
            EQGpsKpiPart gpsInfos = kpi.getGpsInfos();
            if (gpsInfos != null) {
               kpi.setGpsInfos(KpiProvider2.getGpsMerger().fillGpsKpi(gpsInfos, location));
            }
         }

         @Override
         public void onActivityChanged(ActivityInformation activityInformation) {
            EQActivityKpiPart activity = kpi.getActivity();
            if (activity != null) {
               kpi.setActivity(KpiProvider2.getActivityMerger().fillActivityPart(activity, activityInformation));
            }

         }

         @Override
         public void onRequestFinished2(LocationRequest2 request, LocationInformation locationInformation, ActivityInformation activityInformation) {
         }
      });
      // The request is registered before addRequest, so a stopCollecting call made right after
      // this method can already find it.
      this.collectingTasks.put(kpi, task);
      this.collector.addRequest(task);
   }

   /**
    * A repeated key is ignored; otherwise onSubscribed gets a copy of the keys taken inside the
    * lock, so later changes do not alter the list the subclass sees.
    */
   public final void subscribe(String key) {
      synchronized(this.subscribedKeys) {
         if (!this.subscribedKeys.contains(key)) {
            this.subscribedKeys.add(key);
            this.onSubscribed(new ArrayList(this.subscribedKeys));
         }

      }
   }

   protected void onSubscribed(ArrayList keys) {
   }

   protected void stopCollecting(EQKpiBase kpi) {
      // The entry is removed from the map and its request is stopped.
      LocationRequest2 request = (LocationRequest2)this.collectingTasks.remove(kpi);
      // A KPI never passed to collectBasic, or one already stopped, yields null and is ignored.
      if (request != null) {
         request.stop();
      }

   }

   /**
    * Unknown keys are ignored; onUnsubscribed receives a copy of the remaining keys, which may be
    * empty.
    */
   public final void unsubscribe(String key) {
      synchronized(this.subscribedKeys) {
         if (this.subscribedKeys.contains(key)) {
            this.subscribedKeys.remove(key);
            this.onUnsubscribed(new ArrayList(this.subscribedKeys));
         }

      }
   }

   protected void onUnsubscribed(ArrayList keys) {
   }

   public abstract boolean acceptsKpi(EQKpiInterface kpi);

   public abstract boolean supportsKpi(EQKpiInterface kpi);

   public abstract ArrayList getKpiParts();

   public abstract void startCollection();

   public abstract void stopCollection();

   public Matchable getSettings() {
      return this.settings;
   }

   public Context getContext() {
      return this.context;
   }

   public KpiProviderHost2 getScheduler() {
      return this.scheduler;
   }

   /**
    * Returns null by default, and canCollect passes that value to the permission checker
    * unchanged.
    */
   public String[] getPermissions() {
      return null;
   }

   public HashSet getDependencies() {
      return null;
   }

   protected boolean isSupported() {
      return true;
   }

   protected boolean hasSubscriptions() {
      return this.subscribedKeys.size() > 0;
   }

   public boolean isSettingsEnabled() {
      return this.getSettings().isActive();
   }

   /**
    * Both checks must hold; isSupported is true unless a subclass overrides it.
    */
   public boolean canCollect() {
      return this.isSupported() && this.permissionChecker.arePermissionsGranted(this.getPermissions());
   }

   public boolean isStarted() {
      return this.started.get();
   }

   @Override
   public int compareTo(Object other) {
      return this.compareImportance((KpiProvider2)other);
   }

   @Override
   public boolean equals(Object other) {
      return other != null && other.getClass().equals(this.getClass());
   }

   public int compareImportance(KpiProvider2 other) {
      // Subtraction cannot overflow because both values lie in 1..3; importance 1 against 3 gives
      // -2, so lower importance sorts first.
      return this.importance - other.getImportance();
   }

   public abstract EQKpiInterface processKpi(EQKpiInterface kpi);

   public void dispatchEvent(EQKpiEvents type, EQKpiEventInterface event, long time) {
      // Sends the event with a null snapshot.
      this.dispatchEventWithSnapshot(type, event, time, (EQSnapshotKpi)null);
   }

   public void dispatchEventWithSnapshot(EQKpiEvents type, EQKpiEventInterface event, long time, EQSnapshotKpi snapshot) {
      this.eventDispatcher.onSnapshot(type, event, time, snapshot);
   }
}
