/*
 * Wraps a View with an inclusion flag that ViewAnalyzer turns off for covered views and
 * containers. It also supplies the screen rectangle and background opacity used when comparing
 * pairs. Every snapshot starts included.
 */
package app.highlight;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewSnapshot {
  private boolean included = true;

  private View view;

  private int[] bounds;

  ViewSnapshot(View view) {
    this.view = view;
  }

  static List wrapAll(List<View> list) {
    List<ViewSnapshot> snaps = new ArrayList<ViewSnapshot>();
    for (int i = 0; i < list.size(); i++) {
      snaps.add(new ViewSnapshot(list.get(i)));
    }
    return snaps;
  }

  /**
   * Returns background opacity from 0 to 100. No background or a color of 0 gives 0, a
   * ColorDrawable gives its alpha scaled by integer division, and any other drawable counts as
   * 100. Example: alpha 230 gives 90, which is not above the threshold; alpha 233 gives 91.
   */
  int getBackgroundAlphaPercent() {
    Drawable draw = view.getBackground();
    if (draw == null) return 0;
    if (draw instanceof ColorDrawable) {
      int color = ((ColorDrawable) draw).getColor();
      return color == 0 ? 0 : 100 * Color.alpha(color) / 255;
    }
    return 100;
  }

  protected Rect getBounds() {
    // Converts the cached left, top, right and bottom corners into a new Rect on each call.
    int[] corners = computeScreenBounds();
    return new Rect(corners[0], corners[1], corners[2], corners[3]);
  }

  // Bounds are computed once and cached.
  int[] computeScreenBounds() {
    // The screen location is queried on every call, but only the first call's values are kept, so
    // later moves or resizes are not reflected.
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    if (this.bounds == null)
      this.bounds =
          new int[] {
            location[0],
            location[1],
            location[0] + view.getWidth(),
            location[1] + view.getHeight()
          };
    return this.bounds;
  }

  public View getView() {
    return view;
  }

  boolean isIncluded() {
    return included;
  }

  void setIncluded(boolean included) {
    this.included = included;
  }
}
