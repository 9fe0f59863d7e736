package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.model2.ViewTags;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Reports the views of an activity that carry an interaction path: each one once when it appears
 * (on a scan or when added) and once when it leaves (removed, or gone from a later scan).
 */
class ActivityViewTracker extends InteractionDetector {
  private final Activity activity;
  private final Map<View, String> onScreen = new IdentityHashMap<>();

  ActivityViewTracker(Activity activity, TrackerListener listener) {
    super(listener);
    this.activity = activity;
  }

  @Override
  public void scan() {
    Map<View, String> found = new IdentityHashMap<>();
    collect(activity.findViewById(android.R.id.content), found);
    for (Map.Entry<View, String> old : new IdentityHashMap<>(onScreen).entrySet()) {
      if (!old.getValue().equals(found.get(old.getKey()))) {
        onScreen.remove(old.getKey());
        listener.onViewDisappeared(old.getValue(), old.getKey());
      }
    }
    for (Map.Entry<View, String> entry : found.entrySet()) {
      if (!onScreen.containsKey(entry.getKey())) {
        onScreen.put(entry.getKey(), entry.getValue());
        listener.onViewAppeared(entry.getValue(), entry.getKey());
      }
    }
  }

  @Override
  public boolean handleViewAdded(View view) {
    Map<View, String> found = new IdentityHashMap<>();
    collect(view, found);
    for (Map.Entry<View, String> entry : found.entrySet()) {
      if (!onScreen.containsKey(entry.getKey())) {
        onScreen.put(entry.getKey(), entry.getValue());
        listener.onViewAppeared(entry.getValue(), entry.getKey());
      }
    }
    return ViewTags.getTag(view) != null;
  }

  @Override
  public boolean handleViewRemoved(View view) {
    Map<View, String> found = new IdentityHashMap<>();
    collect(view, found);
    for (View gone : found.keySet()) {
      String key = onScreen.remove(gone);
      if (key != null) {
        listener.onViewDisappeared(key, gone);
      }
    }
    return ViewTags.getTag(view) != null;
  }

  private static void collect(View view, Map<View, String> found) {
    if (view == null) return;
    String key = ViewTags.getTag(view);
    if (key != null) {
      found.put(view, key);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), found);
      }
    }
  }
}
