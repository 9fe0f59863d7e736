/*
 * Measures how two ViewSnapshot rectangles overlap, as the share of each one's area that their
 * intersection covers. ViewAnalyzer builds one per pair and reads the percentages to find views
 * lying wholly within another.
 */
package app.highlight;

import android.graphics.Rect;

class ViewOverlap {
  private float percentOfFirst;
  
  private float percentOfSecond;
  private int intersectionArea;
  private boolean overlapping = false;
  
  private ViewSnapshot first;
  
  private ViewSnapshot second;
  
  private ViewOverlap(ViewSnapshot first, ViewSnapshot second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Empty or disjoint bounds leave overlapping false and both percentages at 0. Example: a 100x100
   * rectangle with a 50x50 rectangle inside it gives intersection 2500, so percentOfFirst is 25
   * and percentOfSecond is 100.
   */
  static ViewOverlap measure(ViewSnapshot first, ViewSnapshot second) {
    ViewOverlap overlap = new ViewOverlap(first, second);
    Rect bounds1 = first.getBounds();
    Rect bounds2 = second.getBounds();
    if (bounds1.isEmpty() || bounds2.isEmpty()) {
      overlap.overlapping = false;
      return overlap;
    }
    Rect intersection = new Rect();
    boolean overlaps = intersection.setIntersect(bounds1, bounds2);
    if (!overlaps) {
      overlap.overlapping = false;
      return overlap;
    }
    overlap.overlapping = true;
    overlap.intersectionArea = intersection.height() * intersection.width();
    // The area is cast to float before dividing, so the share is not truncated to 0 by integer
    // division.
    overlap.percentOfFirst =
        (float) overlap.intersectionArea / (bounds1.height() * bounds1.width()) * 100.0F;
    overlap.percentOfSecond = ((float) overlap.intersectionArea / (bounds2.height() * bounds2.width()) * 100.0F);
    return overlap;
  }
  
  ViewSnapshot getFirst() {
    return this.first;
  }
  
  float getPercentOfFirst() {
    return this.percentOfFirst;
  }
  
  ViewSnapshot getSecond() {
    return this.second;
  }
  
  float getPercentOfSecond() {
    return this.percentOfSecond;
  }
  
  boolean isOverlapping() {
    return this.overlapping;
  }
}
