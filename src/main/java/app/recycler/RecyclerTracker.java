package app.recycler;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.capture7.InteractionTracker;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;
import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Captures the rows of one list of an interaction as they are bound and recycled: each row is
 * indexed under the list's path ("LI" and its adapter position) and handed to an
 * {@link InteractionTracker.ElementTracker} for the interaction.
 */
public class RecyclerTracker {
  private static final Map<RecyclerView, RecyclerTracker> trackers = new WeakHashMap<>();

  private final String key;
  private final String listPath;
  private final InteractionTracker.ElementTracker elementTracker;
  private final ArrayMap<String, ElementItem> elements = new ArrayMap<>();

  private RecyclerTracker(String key, String listPath) {
    this.key = key;
    this.listPath = listPath;
    this.elementTracker = new InteractionTracker.ElementTracker(key);
  }

  /** The tracker following this list, or null when no interaction follows it. */
  public static synchronized RecyclerTracker forView(RecyclerView view) {
    return trackers.get(view);
  }

  public static synchronized void register(RecyclerView view, String key, String listPath) {
    RecyclerTracker existing = trackers.get(view);
    if (existing == null || !existing.key.equals(key) || !existing.listPath.equals(listPath)) {
      trackers.put(view, new RecyclerTracker(key, listPath));
    }
  }

  /** Stops following the lists of the interaction. */
  public static synchronized void removeAll(String key) {
    Iterator<RecyclerTracker> it = trackers.values().iterator();
    while (it.hasNext()) {
      if (it.next().key.equals(key)) it.remove();
    }
  }

  public void onChildAdded(RecyclerView recyclerView, View child) {
    String path = listPath + "/LI" + recyclerView.getChildAdapterPosition(child);
    ElementItem item = new ElementItem(child, path, key);
    elements.put(path, item);
    InteractionElementsPath.index(item, child, path, elements);
    elementTracker.onItemAdded(item, elements);
  }

  public void onChildRemoved(RecyclerView recyclerView, View child) {
    ElementItem removed = null;
    for (ElementItem item : elements.values()) {
      if (item.getView() == child) {
        removed = item;
        break;
      }
    }
    if (removed == null) return;
    String prefix = removed.getPath() + "/";
    for (String path : new ArrayList<>(elements.keySet())) {
      if (path.equals(removed.getPath()) || path.startsWith(prefix)) elements.remove(path);
    }
    elementTracker.onItemRemoved(removed, elements);
  }
}
