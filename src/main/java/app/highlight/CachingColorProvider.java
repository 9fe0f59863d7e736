package app.highlight;

import android.app.Activity;
import android.view.View;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Keeps the highlight colour of the element on show: the shown element's overlay is tinted, and
 * the tint taken back when the highlights are cleared.
 */
public class CachingColorProvider implements HighlightCallback {
  private static final int SHOWN_TINT = 0x332196F3;

  private View tinted;

  @Override
  public void onElementShown(Activity activity, ElementItem element) {
    clearHighlights(activity);
    View overlay = OverlayManager.getInstance().getOverlay(element.getName());
    if (overlay != null) {
      overlay.setBackgroundColor(SHOWN_TINT);
      tinted = overlay;
    }
  }

  @Override
  public void updateScreenSize(int[] size) {
    // The tint needs no screen size: the overlays are sized by the highlighter.
  }

  @Override
  public void clearHighlights(Activity activity) {
    if (tinted != null) {
      tinted.setBackgroundColor(0);
      tinted = null;
    }
  }
}
