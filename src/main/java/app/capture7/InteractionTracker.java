/*
 * Captures values from interaction responses and from list items and dispatches them to the store
 * as CaptureAttributes events, keyed by the interaction id as a URI. captureInteraction handles a
 * whole response. It resolves rules whose path starts with /pref through the preference data
 * source. It reads the other rules from the element map, serializes them into a CaptureBuffer and
 * also passes them to AgentConfig.applyCapture. ElementTracker handles items added or removed at
 * runtime and flushes buffered values after 500 ms without a new value; removals and cached
 * responses call AgentConfig.clearCapture instead.
 */
package app.capture7;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import app.webcache.PropertyRule;
import app.webcache.WebCacheEntry;

import app.effects.PreferenceCaptures;

import app.elements.ConfigurationFactory;
import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

import com.zalbetia.mxo.internal.systemcodes.SystemCodeCapture;

import app.interaction.Interaction;
import app.interaction.RuntimeWebCache;

import app.logging3.Logger2;

import app.model2.StringChecks;

import store.Store;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;
import com.zalbetia.mxo.internal.runtime.Properties;
import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import datasource.ConfigFetcher;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InteractionTracker {

  /**
   * Instances come only from create.
   */
  private    InteractionTracker() {
  }

  static Logger2 logger() {
    return fetchLogger();
  }

  public static InteractionTracker create() {
    return new InteractionTracker();
  }

  private static Logger2 fetchLogger() {
    Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());

    return logger;
  }

  /**
   * Nested string maps keyed by interaction id; handleResponse and captureCached drop an
   * interaction's entry before working on it.
   */
  static class CaptureCache {
    private ArrayMap<String, ArrayMap<String, String>> entries = new ArrayMap<>();

    void remove(String interactionId) {
      this.entries.remove(interactionId);
    }
  }

  private CaptureCache cache = new CaptureCache();

  /**
   * Collects name-to-value pairs for one event; the dirty flag marks a batch that has already been
   * flushed, so the next recorded value starts a fresh one.
   */
  private static class CaptureBuffer {
    private ArrayMap<String, String> values;
    private boolean dirty;
    
    private static String dataCapturedMessage(String key, String value){
      return "Data captured: element " + key + " data " + value;
    }

    boolean hasValues() {
      return this.values.size() > 0;
    }

    void addValue(String key, String value) {
      // Null or blank values are dropped and the rest are stored trimmed; a repeated key keeps the
      // last value, so adding " 5 " and then "7" for one key leaves "7".
      if (value != null && !StringChecks.isBlank(value.trim())) {
        logger().info(null, () -> dataCapturedMessage(key,value));
        this.values.put(key, value.trim());
      }

    }

    void addAll(Map<String, String> map) {
      for (Map.Entry<String, String> e : map.entrySet()) {
        this.addValue(e.getKey(), e.getValue());
      }

    }

    public boolean isDirty() {
      return this.dirty;
    }

    void reset() {
      this.values.clear();
      this.dirty = false;
    }

    public void markDirty() {
      this.dirty = true;
    }

    public CaptureBuffer() {
      this.values = new ArrayMap<>();
    }
  }



  /**
   * Needs a non-empty rule list and a result map; for each rule whose path has an element, that
   * element's capture is cleared.
   */
  private void captureCached(String interactionId, PropertyRule[] rules, Map<String, ElementItem> result) {
    if (rules != null && rules.length != 0) {
      if (result != null) {

        this.cache.remove(interactionId);

        for (int idx = 0; idx < rules.length; ++idx) {
          ElementItem item = result.get(rules[idx].getPath());
          if (item != null) {
            AgentConfig.clearCapture(item.getValue());
          }
        }
      }

    }
  }

  private static String cacheMissMessage(String interactionId){
    return "OneCaptures: Response cached, map is null for an interaction " + interactionId;
  }


  public void captureInteraction(String interactionId, PropertyRule[] rules, Map<String, ElementItem> result) {
    if (rules != null && rules.length != 0) {


      CaptureBuffer captures;
      if (result != null) {
        captures = new CaptureBuffer();
      } else {
        fetchLogger().debug(null,()-> cacheMissMessage(interactionId));
        return;
      }

      Map<String, String> scheduled = new HashMap<>();

      // Preference rules are only collected here, and the first path seen for a name wins. They
      // are resolved after the loop, so their values are added later and override element values
      // with the same name.
      for (PropertyRule rule : rules) {
        if (rule.getPath().startsWith("/pref")) {
          if (!scheduled.containsKey(rule.getName())) {
            scheduled.put(rule.getName(), rule.getPath());
          }
        } else {

          ElementItem elementItem = result.get(rule.getPath());

          // Missing elements and empty values are skipped entirely, so neither serialization nor
          // applyCapture runs for them.
          if (elementItem == null || elementItem.getValue() == null
                  || ConfigurationFactory.isEmpty(elementItem.getValue())) {
            continue;
          }

          try {
            String value = Serializer2.serialize(elementItem.getValue());
            captures.addValue(rule.getName(), value);
          } catch (Exception e) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            ServiceLocatorCommonDeclarationsKt.getLogger(serviceLocator).error(e, () -> captureErrorMessage());
                      }

          // Runs even when serialization failed and nothing was added to the buffer.
          AgentConfig.applyCapture(elementItem.getValue(), rule.getName(), interactionId);
        }
      }

      if (!scheduled.isEmpty()) {
        ConfigFetcher preferenceEntryDataReadableDataSource = ServiceLocatorCommonDeclarationsKt.getPreferenceEntryDataReadableDataSource(ServiceLocator.getInstance());
        if (preferenceEntryDataReadableDataSource != null) {
          // Resolved values go through addValue, so blank ones are dropped just like element
          // values.
          Map preferenceCaptures = PreferenceCaptures.resolveCaptures(preferenceEntryDataReadableDataSource, scheduled);
          captures.addAll(preferenceCaptures);
        } else {
          Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
          logger.log(SystemCodeCapture.MISSING_DATA_SOURCE, null);
        }
      }

      // No event is sent when every value was skipped or blank; interactionId must parse as a URI
      // or URI.create throws IllegalArgumentException.
      if (captures.hasValues()) {
        Store store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
        if (store != null) {
          store.dispatch(new CaptureEvent.CaptureAttributes(
                  new Interaction(URI.create(interactionId)),new Properties(captures.values)));
        }
      }
    }
  }

  /**
   * A cached response only clears captures for the rules' elements; nothing is dispatched.
   */
  public void handleCachedResponse(String interactionId, PropertyRule[] rules, InteractionElementsPath elements) {
    this.captureCached(interactionId, rules, elements.getElements(interactionId));
  }

  /**
   * A fresh response drops the cached entry and then captures and dispatches anew.
   */
  public void handleResponse(String interactionId, PropertyRule[] rules, InteractionElementsPath elements) {
    this.cache.remove(interactionId);
    this.captureInteraction(interactionId, rules, elements.getElements(interactionId));
  }

  private static String captureErrorMessage() {
    return "Error whilst data capturing.";
  }

  /**
   * Tracks list items for one interaction key; the handler is static, so all trackers post their
   * flushes to the main thread through one queue.
   */
  public static class ElementTracker {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private String key;
    private InteractionTracker.ElementTracker.FlushTask flushTask;
    InteractionTracker.CaptureBuffer captures;
    PropertyRule[] interactions;

    /**
     * Unlike captureInteraction, this still serializes and records an element with an empty value;
     * only a missing element is skipped.
     */
    private void captureValue(PropertyRule rule, ArrayMap<String,ElementItem> result) {
      ElementItem elementItem = (ElementItem) result.get(rule.getPath());
      if (elementItem != null) {

        try {
          String value = Serializer2.serialize(elementItem.getValue());
          this.recordAndScheduleFlush(rule.getName(), value);

        } catch (Exception e) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            ServiceLocatorCommonDeclarationsKt.getLogger(serviceLocator).error(e, () -> InteractionTracker.ElementTracker.this.captureErrorMessage());
        }

        AgentConfig.applyCapture(elementItem.getValue(), rule.getName(), this.key);

      }
    }

    /**
     * Clears captures depth first, children before their parent; getChildren must return an
     * ArrayList or the cast throws ClassCastException.
     */
    private void captureTree(ElementItem element) {
      if (element == null) {
        logger().debug(null, () -> itemRemovedNullMessage());
      } else {
        logger().debug(null, () -> itemRemovedMessage(element));

        ArrayList children = (ArrayList) element.getChildren();
        int i;
        for(i = 0; i < children.size(); ++i) {
          this.captureTree((ElementItem) children.get(i));
        }

        AgentConfig.clearCapture(element.getValue());
      }
    }

    private static String captureErrorMessage(){
      return "Error whilst data capturing.";
    }

    private static String itemAddedNullMessage(){
      return "ListElementTracking: Handle item added: null input";
    }

    private static String itemAddedMessage(ElementItem element){
      return "ListElementTracking: Handle item added: " + element.getName();
    }

    private static String childrenMessage(ElementItem element){
      StringBuilder builder = new StringBuilder();
      builder.append("ListElementTracking: Children:");

      for (int i = 0; i < element.getChildren().size(); ++i) {
        builder.append("\n");
        builder.append("Child item: ");
        builder.append(((ElementItem) element.getChildren().get(i)).getName());
      }

      return builder.toString();
    }

    private static String itemRemovedNullMessage(){
      return "ListElementTracking Handle item removed: null item!!!!";
    }

    private static String itemRemovedMessage(ElementItem element){
      return "ListElementTracking Handle item removed: " + element.getName();
    }

    /**
     * Sends every buffered value under the tracker's key, then marks the buffer dirty instead of
     * clearing it; with no store, the values are dropped at the next record.
     */
    private class FlushTask implements Runnable {
      @Override
      public void run() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Store eventStore = ServiceLocatorStateDeclarationsKt.getStore(serviceLocator);

        if(eventStore != null){
          eventStore.dispatch(new CaptureEvent.CaptureAttributes(
                  new Interaction(URI.create(key)),
                  new Properties(captures.values)));
        }

        ElementTracker.this.captures.markDirty();
      }
    }

    /**
     * Debounces by 500 ms: each value cancels the pending flush and reposts it, so values recorded
     * at 0, 200 and 400 ms go out together in one event near 900 ms.
     */
    private void recordAndScheduleFlush(String name, String value) {
      if (this.flushTask == null) {
        this.flushTask = new ElementTracker.FlushTask();
      }

      if (this.captures == null) {
        this.captures = new CaptureBuffer();
      }

      // A buffer that was already flushed is emptied, so the next event holds only new values.
      if (this.captures.isDirty()) {
        this.captures.reset();
      }

      this.captures.addValue(name, value);
      handler.removeCallbacks(this.flushTask);
      handler.postDelayed(this.flushTask, 500L);
    }

    public void onItemAdded(ElementItem item, ArrayMap<String,ElementItem> result) {
      if (item != null && result != null) {
        logger().debug(null,() -> itemAddedMessage(item));
        logger().verbose(null,() -> childrenMessage(item));

        // Rules are reloaded on every addition; if the cache or its entry is missing, rules from
        // an earlier call stay in use.
        this.refreshInteractions();
        if (this.interactions == null) {
          return;
        }

        for(int i = 0; i < this.interactions.length; ++i) {
          PropertyRule rule = this.interactions[i];
          // The trailing slash keeps prefixes exact: item list/3 matches rule path list/3/title
          // but not list/30/title.
          if (rule.getPath().startsWith(item.getName() + "/")) {
            this.captureValue(rule, result);
          }
        }
      } else {
        logger().debug(null,() -> itemAddedNullMessage());
      }

    }

    /**
     * The result map is not used; the whole removed subtree has its captures cleared.
     */
    public void onItemRemoved(ElementItem item, ArrayMap<String,ElementItem> result) {
      this.captureTree(item);
    }

    public void refreshInteractions() {
      ServiceLocator serviceLocator = ServiceLocator.getInstance();
      RuntimeWebCache webCache = ServiceFactoryLegacyDeclarationsKt.getInteractionsRuntimeWebCache(serviceLocator);
      if (webCache == null) {
        return;
      }

      WebCacheEntry entry = webCache.getEntry(this.key);
      if (entry == null) {
        return;
      }

      this.interactions = entry.getPropertyRules();
    }

    public ElementTracker(String key) {

      this.key = key;
    }
  }
}
