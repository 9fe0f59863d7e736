package com.zalbetia.mxo.internal.legacy;

import android.view.View;

/**
 * Told when a view carrying an interaction path appears on or leaves the screen.
 */
public interface TrackerListener {
  void onViewAppeared(String contentDesc, View view);

  void onViewDisappeared(String contentDesc, View view);
}
