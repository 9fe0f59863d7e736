package app.highlight;

import android.app.Activity;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Told by the highlighter what it shows, so the region the user picked can be drawn apart.
 */
public interface HighlightCallback {
  void onElementShown(Activity activity, ElementItem element);

  void updateScreenSize(int[] size);

  void clearHighlights(Activity activity);
}
