/*
 * Follows the activity lifecycle and keeps one ViewInteractionTracker per created activity in the
 * caller-supplied trackersByActivity map. Resuming an activity makes its tracker the
 * currentTracker, and every LegacyInteractionsContext method forwards to it, or does nothing or
 * returns an empty result when none is set. A single store subscription keeps the suppressed flag
 * current: it opens on the first create and closes once the map empties on destroy. On resume,
 * unless the activity is a legacy one or suppressed, a per-activity ViewHierarchyTracker starts
 * tracking after a 300 ms delay. Started, paused and resumed events also go to an optional
 * notification manager.
 */
package com.zalbetia.mxo.internal.legacy;

import app.release.StateFilters;

import app.interaction.RuntimeWebCache;
import app.interaction.LegacyInteractionsContext;

import app.util.core.Marker;

import store.Entity;
import store.MapState;
import store.StoreKt;
import store.Store;

import app.webcache.WebCacheEntry;

import app.logging3.Logger2;

import app.consent.EntitySerializer;

import app.capture7.TagKeyRegistry;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages interaction lifecycle callbacks for activities.
 */
public class ActivityInteractionCallbacks implements Application.ActivityLifecycleCallbacks,
        LegacyInteractionsContext {
  /**
   * Refreshed from store state by applyConfig; when true, onActivityResumed starts no hierarchy
   * tracking.
   */
  private boolean suppressed;
  /**
   * Forwarding target for the interaction methods; null until an activity is resumed, and only
   * onActivityResumed reassigns it.
   */
  private LegacyInteractionsContext currentTracker;
  /**
   * Shared by all activities; opened by the first onActivityCreated and released when
   * trackersByActivity becomes empty in onActivityDestroyed.
   */
  private Store.Unsubscriber subscription;

  private final Logger2 logger;
  private final Store store;
  /**
   * One ViewHierarchyTracker per activity, created lazily on resume and disconnected and removed
   * on destroy.
   */
  private androidx.collection.ArrayMap detectors
          = new androidx.collection.ArrayMap();
  /**
   * Activity to its tracker; filled in onActivityCreated and emptied entry by entry in
   * onActivityDestroyed.
   */
  private final Map trackersByActivity;

  public ActivityInteractionCallbacks(
          Store store,
          Map trackersByActivity,
          Logger2 logger) {
    this.trackersByActivity = trackersByActivity;
    this.logger = logger;
    this.store = store;
    // A registration failure is only logged, so construction still completes.
    try {
      TagKeyRegistry.register(EntitySerializer.TAG_KEY);
    } catch (Throwable t) {
      logger.error(t, null);
    }
  }

  private Marker applyConfig(MapState state) {
    // Re-evaluated on every store change; the null return is the Marker value the subscribe
    // callback hands back.
    suppressed = StateFilters.getActiveSelector().invoke(state);
    return null;
  }

  @Override
  public void add(String key, View view) {
    // Each forwarding method copies currentTracker into a local so the null check and the call use
    // the same reference; with no resumed activity the call is a no-op.
    LegacyInteractionsContext tracker = currentTracker;
    if (tracker == null) {
      return;
    }
    tracker.add(key, view);
  }

  @Override
  public List getViews() {
    LegacyInteractionsContext tracker = currentTracker;
    if (tracker == null) {
      // Immutable empty list when no activity has been resumed.
      return Collections.emptyList();
    }
    return tracker.getViews();
  }

  @Override
  public void putWebCacheEntry(String key, WebCacheEntry entry) {
    RuntimeWebCache tracker = currentTracker;
    if (tracker == null) {
      return;
    }
    tracker.putWebCacheEntry(key, entry);
  }

  @Override
  public WebCacheEntry getWebCacheEntry(String key) {
    RuntimeWebCache tracker = currentTracker;
    if (tracker == null) {
      // No tracker means no cached entry, so null is returned.
      return null;
    }
    return tracker.getWebCacheEntry(key);
  }

  @Override
  public void removeAll() {
    LegacyInteractionsContext tracker = currentTracker;
    if (tracker == null) {
      return;
    }
    tracker.removeAll();
  }

  @Override
  public void remove(String key, View view) {
    LegacyInteractionsContext tracker = currentTracker;
    if (tracker == null) {
      return;
    }
    tracker.remove(key, view);
  }

  public LegacyInteractionsContext getCurrentTracker() {
    return currentTracker;
  }

  @Override
  public Set getKeys() {
    LegacyInteractionsContext tracker = currentTracker;
    if (tracker == null) {
      return Collections.emptySet();
    }
    return tracker.getKeys();
  }

  /**
   * Checks if interaction is currently on screen.
   *
   * @param key view interaction key.
   * @return True if view is currently on screen.
   */
  boolean isInteractionOnScreen(String key) {
    LegacyInteractionsContext tracker = currentTracker;
    // False before any resume; otherwise looks the key up in the current tracker's key set.
    return tracker != null && tracker.getKeys().contains(key);
  }

  /**
   * ActivityLifecycleCallback implementation. On onActivityCreated event the store is subscribed
   * and a new Tracker registry is created for the activity.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // One subscription is shared by all activities; it is released when the last activity is
    // destroyed.
    if (subscription == null) {
      // The callback runs applyConfig on every state change to refresh suppressed.
      subscription = StoreKt.subscribe(store, state -> applyConfig((MapState) state));
    }
    // The no-argument ViewInteractionTracker constructor takes the store from ServiceLocator and
    // subscribes to it itself.
    ViewInteractionTracker registry = new ViewInteractionTracker();
    trackersByActivity.put(activity, registry);
  }

  /**
   * ActivityLifecycleCallback implementation. On onActivityDestroyed event the corresponding
   * Tracker registry is removed from the list and its detector is disconnected.
   */
  @Override
  public void onActivityDestroyed(Activity activity) {
    // Removes the activity's tracker and passes it to Entity.release; that argument is null if the
    // activity was never created through this callback.
    Entity.release((LegacyInteractionsContext) trackersByActivity.remove(activity));
    ViewHierarchyTracker detector = (ViewHierarchyTracker) detectors.get(
            activity);
    if (detector != null) {
      detector.disconnect();
    }
    // Removed even when no detector exists, so detectors holds no destroyed activities.
    detectors.remove(activity);
    // The shared subscription ends only once no trackers remain; a later create opens a new one.
    if (subscription != null && trackersByActivity.isEmpty()) {
      subscription.invoke();
      subscription = null;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // The notification manager is optional; when ServiceLocator yields none the event is dropped.
    LegacyNotificationManager manager =
            ServiceFactoryLegacyDeclarationsKt.getOptimizationLegacyNotificationManager(
                    ServiceLocator.getInstance());
    if (manager != null) {
      manager.onActivityPaused(activity);
    }
  }

  /* Activity Lifecycle Callback */

  @Override
  public void onActivityResumed(Activity activity) {
    // Set before any early return, so add and remove reach this activity's tracker even when
    // tracking is skipped below; null if the activity was not created through this callback.
    currentTracker = (LegacyInteractionsContext) trackersByActivity.get(activity);

    LegacyNotificationManager manager =
            ServiceFactoryLegacyDeclarationsKt.getOptimizationLegacyNotificationManager(
                    ServiceLocator.getInstance());
    if (manager != null) {
      manager.onActivityResumed(activity);
    }

    // Legacy activities and the suppressed state keep currentTracker set but start no hierarchy
    // tracking.
    if (LegacyActivityRegistry.isLegacyActivity(activity) || suppressed) {
      return;
    }

    ViewHierarchyTracker detector = (ViewHierarchyTracker) detectors.get(
            activity);
    if (detector == null) {
      // Bound to currentTracker, which is this activity's tracker looked up at the top of the
      // method.
      detector = new ViewHierarchyTracker(activity, currentTracker, logger);
      detectors.put(activity, detector);
    }
    // Posted on a Handler for the calling thread's Looper; each resume posts another delayed
    // startTracking on the same detector.
    new Handler().postDelayed(detector::startTracking, 300);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // nothing needs to be done here
  }

  @Override
  public void onActivityStarted(Activity activity) {
    LegacyNotificationManager manager =
            ServiceFactoryLegacyDeclarationsKt.getOptimizationLegacyNotificationManager(
                    ServiceLocator.getInstance());
    if (manager != null) {
      manager.onActivityStarted(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Stopping clears the activity's on-screen interactions but keeps its tracker in the map for a
    // later restart.
    LegacyInteractionsContext tracker = (LegacyInteractionsContext) trackersByActivity.get(activity);
    if (tracker != null) {
      tracker.removeAll();
    }
  }
}
