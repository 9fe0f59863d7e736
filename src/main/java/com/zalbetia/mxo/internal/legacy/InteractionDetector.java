package com.zalbetia.mxo.internal.legacy;

import android.view.View;

/**
 * Base of the trackers that scan a hierarchy and report to a {@link TrackerListener}.
 */
public abstract class InteractionDetector implements ViewTracker {
  protected final TrackerListener listener;

  protected InteractionDetector(TrackerListener listener) {
    this.listener = listener;
  }

  public abstract void scan();

  public abstract boolean handleViewAdded(View view);

  public abstract boolean handleViewRemoved(View view);

  @Override
  public void refresh() {
    scan();
  }

  @Override
  public boolean onViewAdded(View view) {
    return handleViewAdded(view);
  }

  @Override
  public boolean onViewRemoved(View view) {
    return handleViewRemoved(view);
  }
}
