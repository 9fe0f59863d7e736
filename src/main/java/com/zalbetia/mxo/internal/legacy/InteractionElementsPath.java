package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.element.PatternUtils;
import app.model2.ViewTags;
import app.phoneconfig.MainThreads;
import app.recycler.RecyclerTracker;
import app.tracking.listeners.ListenerDispatcher;
import app.viewtree.ViewHierarchy;
import app.webcache.PropertyRule;
import app.webcache.WebCacheEntry;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

/**
 * The elements of each recorded interaction view, by element path. A path is made of one segment
 * a view, from the interaction's view down: the view's id name, else its class name and its index
 * among its siblings; a list row is "LI" and its adapter position.
 */
public class InteractionElementsPath {
  private static InteractionElementsPath shared;

  private final Map<String, View> viewsByKey = new ConcurrentHashMap<>();
  private final Map<String, ArrayMap<String, ElementItem>> elementsByKey = new ConcurrentHashMap<>();

  public static InteractionElementsPath create() {
    return new InteractionElementsPath();
  }

  /** The service locator's instance; one for the process while there is no locator. */
  public static InteractionElementsPath getInstance() {
    ServiceLocator locator = ServiceLocator.getInstance();
    Object located = locator != null
            ? locator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTIONS_ELEMENTS_PATH, true) : null;
    if (located instanceof InteractionElementsPath) {
      return (InteractionElementsPath) located;
    }
    synchronized (InteractionElementsPath.class) {
      if (shared == null) shared = create();
      return shared;
    }
  }

  /** True when the view carries the path; the empty path stands for any view there is. */
  public static boolean matchesPath(String path, View view) {
    if (path == null || view == null) return false;
    return path.isEmpty() || path.equals(ViewTags.getTag(view));
  }

  /** True when the view is the recorded view of an interaction. */
  public static boolean isPathView(View view) {
    return view != null && getInstance().viewsByKey.containsValue(view);
  }

  /** True when a view of the activity carries the path. */
  public static boolean hasPath(Activity activity, String path) {
    return path != null && activity != null && carries(activity.findViewById(android.R.id.content), path);
  }

  /** A WebView is always taken: its page is one interaction of its own. */
  public static boolean isAlwaysIncluded(View view) {
    return view instanceof WebView;
  }

  public static boolean isToolbarPath(String path) {
    return path != null && path.toLowerCase(Locale.ROOT).contains("toolbar");
  }

  private static boolean carries(View view, String path) {
    if (view == null) return false;
    if (path.equals(ViewTags.getTag(view))) return true;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (carries(group.getChildAt(i), path)) return true;
      }
    }
    return false;
  }

  /** Records the interaction's view and indexes every view under it. */
  public void addInteractionView(String key, View view) {
    if (key == null || view == null) return;
    viewsByKey.put(key, view);
    ArrayMap<String, ElementItem> elements = new ArrayMap<>();
    ElementItem root = new ElementItem(view, key, key);
    elements.put(key, root);
    index(root, view, null, elements);
    elementsByKey.put(key, elements);
  }

  public void removeInteractionView(String key, View view) {
    if (key == null) return;
    viewsByKey.remove(key);
    elementsByKey.remove(key);
    RecyclerTracker.removeAll(key);
  }

  /** The elements of the interaction by path, or null when its view is not recorded. */
  public Map<String, ElementItem> getElements(String key) {
    return key == null ? null : elementsByKey.get(key);
  }

  /** The recorded element of the interaction itself. */
  public ElementItem findByPath(String interactionPath) {
    return findByPathAndName(interactionPath, interactionPath);
  }

  /** The recorded element of that name in the interaction; null when there is none. */
  public ElementItem findByPathAndName(String interactionPath, String name) {
    ArrayMap<String, ElementItem> elements = interactionPath == null ? null : elementsByKey.get(interactionPath);
    return elements == null ? null : elements.get(name);
  }

  /**
   * Builds the elements of the interaction's view afresh: byPath and newElements get them by path
   * (the view's own under key), recorded gets the ones recorded for the interaction before.
   */
  public void collectElements(String key, View view, Map byPath, Map recorded, Map newElements) {
    ArrayMap<String, ElementItem> elements = new ArrayMap<>();
    ElementItem root = new ElementItem(view, key, key);
    elements.put(key, root);
    index(root, view, null, elements);
    byPath.putAll(elements);
    newElements.putAll(elements);
    ArrayMap<String, ElementItem> before = elementsByKey.get(key);
    if (before != null) recorded.putAll(before);
  }

  /** A toolbar region is locked while its action bar is not shown. */
  public boolean checkVisibility(String key, ElementItem root, View actionBar, Map byPath, Map recorded, boolean force) {
    return force || actionBar == null || !actionBar.isShown();
  }

  /** The element at the path in the element's tree, else the recorded element of that path. */
  public static ElementItem findElement(String path, ElementItem element) {
    ElementItem found = PatternUtils.find(element, path);
    return found != null ? found : getInstance().findElementItem(path);
  }

  /** The recorded element of that name (its path), in any interaction; null when there is none. */
  public ElementItem findElementItem(String name) {
    for (ArrayMap<String, ElementItem> elements : elementsByKey.values()) {
      ElementItem item = elements.get(name);
      if (item != null) return item;
    }
    return null;
  }

  /**
   * Gives each element of the interaction the tracker of its kind, so a tap is matched against the
   * entry's capture activity points, and follows the lists of the interaction whose rows hold a
   * rule's element, so rows that are bound later are captured too.
   */
  public void applyWebCacheEntry(String key, WebCacheEntry entry) {
    ArrayMap<String, ElementItem> elements = elementsByKey.get(key);
    if (elements == null || entry == null) return;
    Activity activity = activityOf(viewsByKey.get(key));
    // The trackers set listeners on the views, which only the main thread may do: a response comes on another.
    MainThreads.INSTANCE.runOnMain(() -> {
      install(key, entry, elements, activity);
      return Unit.INSTANCE;
    });
  }

  private static void install(String key, WebCacheEntry entry, ArrayMap<String, ElementItem> elements, Activity activity) {
    for (ElementItem element : elements.values()) {
      ListenerDispatcher.dispatchByType(element, activity);
      if (!(element.getView() instanceof RecyclerView)) continue;
      for (PropertyRule rule : entry.getPropertyRules()) {
        if (rule.getPath().startsWith(element.getPath() + "/")) {
          RecyclerTracker.register((RecyclerView) element.getView(), key, element.getPath());
          break;
        }
      }
    }
  }

  private static Activity activityOf(View view) {
    Context context = view == null ? null : view.getContext();
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }

  public void clearWebCacheEntry(String key, WebCacheEntry entry) {
    RecyclerTracker.removeAll(key);
  }

  /** A view added under a recorded interaction view is indexed into that interaction. */
  public void onChildAdded(View parent, View child) {
    for (Map.Entry<String, View> recorded : viewsByKey.entrySet()) {
      View root = recorded.getValue();
      if (parent != root && !ViewHierarchy.of(root).contains(parent)) continue;
      ArrayMap<String, ElementItem> elements = elementsByKey.get(recorded.getKey());
      if (elements == null) continue;
      ElementItem parentItem = null;
      for (ElementItem item : elements.values()) {
        if (item.getView() == parent) {
          parentItem = item;
          break;
        }
      }
      if (parentItem == null) continue;
      String path = childPath(parentItem, parent, child);
      ElementItem item = new ElementItem(child, path, recorded.getKey());
      item.setParent(parentItem);
      item.setDepth(parentItem.getDepth() + 1);
      parentItem.addChild(item);
      elements.put(path, item);
      index(item, child, path, elements);
    }
  }

  /** Indexes the views under view, item being view's element and base its path (null at the root). */
  public static void index(ElementItem item, View view, String base, Map<String, ElementItem> elements) {
    if (!(view instanceof ViewGroup)) return;
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      String segment = segmentOf(group, child, i);
      String path = base == null ? segment : base + "/" + segment;
      ElementItem childItem = new ElementItem(child, path, item.getTag());
      childItem.setParent(item);
      childItem.setDepth(item.getDepth() + 1);
      item.addChild(childItem);
      elements.put(path, childItem);
      index(childItem, child, path, elements);
    }
  }

  private static String childPath(ElementItem parentItem, View parent, View child) {
    int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(child) : 0;
    String segment = segmentOf(parent, child, index);
    return parentItem.matches() ? segment : parentItem.getPath() + "/" + segment;
  }

  private static String segmentOf(View parent, View child, int index) {
    if (parent instanceof RecyclerView) {
      return "LI" + ((RecyclerView) parent).getChildAdapterPosition(child);
    }
    if (child.getId() != View.NO_ID) {
      try {
        return child.getResources().getResourceEntryName(child.getId());
      } catch (Resources.NotFoundException e) {
        // an id made in code has no name: the class and index stand for it
      }
    }
    return child.getClass().getSimpleName() + index;
  }
}
