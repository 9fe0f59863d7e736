package com.zalbetia.mxo.internal.legacy;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks a hierarchy-change listener on every view group of a tree, so added and removed children
 * reach it; groups added later are hooked as they come.
 */
final class ViewTreeTracker {
  private ViewTreeTracker() {
  }

  static void track(ViewGroup root, ViewGroup.OnHierarchyChangeListener listener) {
    if (root == null) return;
    root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        if (child instanceof ViewGroup) {
          track((ViewGroup) child, listener);
        }
        listener.onChildViewAdded(parent, child);
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {
        listener.onChildViewRemoved(parent, child);
      }
    });
    for (int i = 0; i < root.getChildCount(); i++) {
      View child = root.getChildAt(i);
      if (child instanceof ViewGroup) {
        track((ViewGroup) child, listener);
      }
    }
  }
}
