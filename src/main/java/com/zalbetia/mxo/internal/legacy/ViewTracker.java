package com.zalbetia.mxo.internal.legacy;

import android.view.View;

/**
 * Follows one kind of view in an activity's hierarchy. onViewAdded/onViewRemoved return true when
 * the view was this tracker's own, so the caller handles it no further.
 */
public interface ViewTracker {
  void refresh();

  boolean onViewAdded(View view);

  boolean onViewRemoved(View view);
}
