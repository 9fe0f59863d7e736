/*
 * Tracks, for one activity, which interaction views are on screen and the web cache entry of each.
 * add dispatches an InteractionSend to the store the first time a key appears, unless preview mode
 * is on with a preview visible. remove, removeAll and a change of the current item id replay each
 * cached entry through the InteractionTracker and clear it from the shared InteractionElementsPath
 * recorder. putWebCacheEntry accepts entries only for keys already on screen. The store
 * subscription opened in the constructor refreshes the mode flags until disconnect ends it.
 */
package com.zalbetia.mxo.internal.legacy;

import app.release.ReleaseStateSelectors;
import app.release.SdkModeSelectors;

import app.preview.PreviewStates;

import app.interaction.RuntimeWebCache;
import app.interaction.Interaction;
import app.interaction.InteractionSendEvent;
import app.interaction.LegacyInteractionsContext;

import store.StateObserver;
import store.StoreKt;
import store.Store;
import store.MapState;

import app.logging3.Logger2;

import android.view.View;
import android.webkit.WebView;

import app.util.core.Marker;

import com.zalbetia.mxo.internal.runtime.Properties;
import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.model2.ViewTags;

import app.consent.EntitySerializer;

import app.capture7.InteractionTracker;

import app.errors.ErrorCode5;
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView;

import app.webcache.WebCacheEntry;

/**
 * Keeps the interactions that are currently on screen for one activity, keyed by interaction
 * URL string, together with their web cache entries.
 *
 * <p>Implements {@link StateObserver} — subscribes to the Store on construction and reads the
 * preview, design time and current release state on every state change.
 */
public class ViewInteractionTracker implements LegacyInteractionsContext, RuntimeWebCache, StateObserver {

  /**
   * Interaction key, parsed as a URI in add, to the view currently showing it.
   */
  private final ConcurrentHashMap<String, View> viewsByKey;
  /**
   * One cached entry per key; putWebCacheEntry adds entries only for keys present in viewsByKey.
   */
  private final ConcurrentHashMap<String, WebCacheEntry> statesByKey;

  /**
   * Shared recorder that receives views and applied cache entries, and is cleared on removal.
   */
  private final InteractionElementsPath recorder = InteractionElementsPath.getInstance();
  private final InteractionTracker dispatcher = InteractionTracker.create();
  private final Store store;
  private Store.Unsubscriber subscription;
  private final Logger2 logger;

  /**
   * Together with suppressInPreview, blocks sending in add when both are true.
   */
  private boolean previewActive;
  private boolean autoRecordViews;  // isDesignTimeSetMode
  private boolean suppressInPreview;  // getAnyVisible
  private String currentUrl;  // getCurrentItemIdString

  ViewInteractionTracker() {
    // Takes the store from ServiceLocator; ActivityInteractionCallbacks creates trackers through
    // this constructor.
    this(ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()));
  }

  ViewInteractionTracker(Store store) {
    this.viewsByKey = new ConcurrentHashMap<>();
    this.statesByKey = new ConcurrentHashMap<>();
    this.store = store;
    // Stays subscribed until disconnect is called.
    this.subscription = StoreKt.subscribe(store, state -> applyConfig((MapState) state));
    this.logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
  }

  @Override
  public void removeAll() {
    // Iterates a copy of the keys because remove deletes from viewsByKey during the loop; going
    // through remove replays cached entries and notifies the manager for each key.
    for (String key : new ArrayList<>(viewsByKey.keySet())) {
      remove(key, viewsByKey.get(key));
    }
    // Also drops anything added to either map while the loop ran.
    viewsByKey.clear();
    statesByKey.clear();
  }

  // ---- LegacyInteractionsContext ----

  @Override
  public void add(String key, View view) {
    // Ignored views are only logged; they are never stored, sent or recorded.
    if (ViewTags.isIgnored(view)) {
      logger.log(ErrorCode5.INTERACTION_ON_SCREEN_IGNORED, (Throwable) null, key);
      return;
    }

    // Checked before put: a repeat add still replaces the stored view but sends and records
    // nothing.
    boolean existing = viewsByKey.containsKey(key);
    viewsByKey.put(key, view);

    if (!existing) {
      logger.log(ErrorCode5.INTERACTION_APPEARS_ON_SCREEN, (Throwable) null, key);

      // The key is stored either way; only the send is skipped while a preview is visible in
      // preview mode.
      if (previewActive && suppressInPreview) {
        logger.log(ErrorCode5.INTERACTION_NOT_SENT_PREVIEW, (Throwable) null, key);
      } else {
        // URI.create throws IllegalArgumentException for a key that is not a valid URI, after the
        // view has already been stored.
        Interaction interaction = new Interaction(URI.create(key));
        InteractionSendEvent.InteractionSend event =
                new InteractionSendEvent.InteractionSend(interaction, getWebViewProperties(view));
        store.dispatch(event);
      }

      if (autoRecordViews) {
        recorder.addInteractionView(key, view);
      }
    } else {
      logger.log(ErrorCode5.INTERACTION_ALREADY_ON_SCREEN, (Throwable) null, key);
    }
  }

  @Override
  public List getViews() {
    return new ArrayList<>(viewsByKey.values());
  }

  @Override
  public void remove(String key, View view) {
    // Only chooses the log code; the cleanup below runs whether or not the key was on screen.
    boolean activeRemove = viewsByKey.remove(key) != null;

    WebCacheEntry cached = statesByKey.get(key);
    if (cached != null) {
      // The cached entry is replayed before the recorder drops it.
      dispatcher.handleCachedResponse(key, cached.getCaptureElements(), recorder);
      recorder.clearWebCacheEntry(key, cached);
    }
    statesByKey.remove(key);

    recorder.removeInteractionView(key, view);

    LegacyNotificationManager manager =
            ServiceFactoryLegacyDeclarationsKt.getOptimizationLegacyNotificationManager(
                    ServiceLocator.getInstance());
    if (manager != null) {
      // Notified for every removed key, including keys that were not on screen.
      manager.onInteractionRemoved(key);
    }

    if (activeRemove) {
      logger.log(ErrorCode5.INTERACTION_REMOVED_FROM_SCREEN, (Throwable) null, key);
    } else {
      logger.log(ErrorCode5.INTERACTION_ALREADY_REMOVED_FROM_SCREEN, (Throwable) null, key);
    }
  }

  @Override
  public Set getKeys() {
    // Returns a copy, as getViews does, so callers can hold it while views change.
    return new LinkedHashSet<>(viewsByKey.keySet());
  }

  // ---- RuntimeWebCache ----

  @Override
  public void putWebCacheEntry(String key, WebCacheEntry entry) {
    // Entries for keys not on screen are dropped without notice.
    if (!viewsByKey.containsKey(key)) {
      return;
    }

    statesByKey.remove(key);
    statesByKey.put(key, entry);

    // Example: an entry with an empty capture array and null optimization elements skips both
    // recorder calls but still reaches handleResponse below.
    if ((entry.getCaptureElements() != null && entry.getCaptureElements().length > 0)
            || (entry.getOptimizationElements() != null && entry.getOptimizationElements().length > 0)) {
      recorder.addInteractionView(key, viewsByKey.get(key));
      recorder.applyWebCacheEntry(key, entry);
    }

    // Runs for every accepted entry, even when its capture elements are null.
    dispatcher.handleResponse(key, entry.getCaptureElements(), recorder);
  }

  @Override
  public WebCacheEntry getWebCacheEntry(String key) {
    return statesByKey.get(key);
  }

  // ---- Accessors ----

  public InteractionTracker getInteractionTracker() {
    return dispatcher;
  }

  @Override
  public void disconnect() {
    // Nulling the field makes repeat calls harmless.
    if (subscription != null) {
      subscription.invoke();
      subscription = null;
    }
  }

  // ---- State change handling ----

  private Marker applyConfig(MapState state) {
    // Selectors must return non-null Booleans; a null would fail when unboxed.
    previewActive = (Boolean) SdkModeSelectors.isPreviewMode().invoke(state);
    autoRecordViews = (Boolean) SdkModeSelectors.isDesignTimeSetMode().invoke(state);
    suppressInPreview = (Boolean) PreviewStates.getAnyVisible().invoke(state);

    // Must be non-null, since equals is called on it below.
    String newUrl = (String) ReleaseStateSelectors.getCurrentItemIdString().invoke(state);

    // Example: at the first callback currentUrl is null, so an empty id takes flushPending and a
    // non-empty one takes dispatchPendingOnChange; an unchanged id does neither, and both helpers
    // replay and clear the cache in the same way.
    if (!newUrl.equals(currentUrl) && newUrl.isEmpty()) {
      flushPending();
    } else if (!newUrl.equals(currentUrl)) {
      dispatchPendingOnChange();
    }
    currentUrl = newUrl;
    return null;
  }

  private void flushPending() {
    // Only keys still on screen are replayed; the clear below drops any other entry without
    // replay.
    for (String key : viewsByKey.keySet()) {
      WebCacheEntry cached = statesByKey.get(key);
      if (cached != null) {
        dispatcher.handleCachedResponse(key, cached.getCaptureElements(), recorder);
        recorder.clearWebCacheEntry(key, cached);
      }
    }
    statesByKey.clear();
  }

  private void dispatchPendingOnChange() {
    for (String key : viewsByKey.keySet()) {
      WebCacheEntry cached = statesByKey.get(key);
      if (cached != null) {
        dispatcher.handleCachedResponse(key, cached.getCaptureElements(), recorder);
        recorder.clearWebCacheEntry(key, cached);
      }
    }
    statesByKey.clear();
  }

  // ---- Private ----

  // Reads the Properties attached to a WebView through its tag, if any.
  private static Properties getWebViewProperties(View view) {
    try {
      if (view instanceof WebView) {
        // Only a Properties value stored under this tag key counts; any other tag value gives
        // null.
        Object tagged = view.getTag(EntitySerializer.PROPERTIES_TAG_KEY);
        return tagged instanceof Properties ? (Properties) tagged : null;
      }
      return null;
    } catch (Exception e) {
      ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance()).log(
              SystemCodeWebView.ERROR_GETTING_PROPERTIES_FOR_WEBVIEW_INTERACTION, e);
      return null;
    }
  }
}
