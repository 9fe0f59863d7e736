/*
 * Decides which visible views count for highlighting. filterVisibleViews filters the roots and
 * wraps the survivors as ViewSnapshots. resolveOverlaps then excludes views lying wholly within an
 * opaque view, and markContainers excludes containers with no qualifying child. collectSelectors
 * and markIncludedViews both start from that list and test each snapshot against the interaction
 * paths.
 */
package app.highlight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;
import com.zalbetia.mxo.internal.legacy.ViewListProcessor;

import app.viewtree.ViewHierarchy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model2.ViewTags;

public abstract class ViewAnalyzer {
  /**
   * A view's background alpha percent must exceed this value to count as opaque; 90 itself does
   * not.
   */
  static int OPACITY_THRESHOLD = 90;

  /**
   * Builds one ViewOverlap for each unordered pair, with the earlier index as first. n views give
   * n(n-1)/2 pairs, so 4 views give 6; empty or single-item lists give none.
   */
  private static ArrayList createPairs(List views) {
    ArrayList pairs = new ArrayList();
    for (int i = 0; i < views.size() - 1; i++) {
      for (int j = i + 1; j < views.size(); j++) {
        pairs.add(ViewOverlap.measure((ViewSnapshot) views.get(i), (ViewSnapshot) views.get(j)));
      }
    }
    return pairs;
  }

  /**
   * Returns the selectors of visible views that pass any of three tests. The first is being
   * included and either matching its path or being a path view. The second is the activity having
   * a path for the selector while the action bar found for the view matches the empty path. The
   * third is being always included. The set drops duplicate selectors, and null input gives an
   * empty set.
   */
  public static Set collectSelectors(Activity activity, List viewRoots) {
    Set selectors = new HashSet();
    if (activity == null || viewRoots == null) return selectors;
    List visible = filterVisibleViews(activity, viewRoots);
    for (int i = 0; i < visible.size(); i++) {
      String selector = ViewTags.getSelector(((ViewSnapshot) visible.get(i)).getView());
      if ((((ViewSnapshot) visible.get(i)).isIncluded()
              && (InteractionElementsPath.matchesPath(
                      selector,
                      ((ViewSnapshot) visible.get(i)).getView())
                  || InteractionElementsPath.isPathView(((ViewSnapshot) visible.get(i)).getView())))
          || (InteractionElementsPath.hasPath(activity, selector)
              && InteractionElementsPath.matchesPath(
                  "",
                  ActionBarFinder.findActionBar(activity, ((ViewSnapshot) visible.get(i)).getView())))
          || InteractionElementsPath.isAlwaysIncluded(((ViewSnapshot) visible.get(i)).getView()))
        selectors.add(selector);
    }
    return selectors;
  }

  public static List filterVisibleViews(Activity activity, List viewRoots) {
    List filtered =
        VisibleViewFilter.filterVisible(activity, viewRoots);
    List snaps =
        ViewSnapshot.wrapAll(
            new ViewListProcessor().process(filtered));
    // Order matters: markContainers skips snapshots already excluded here, so a covered container
    // stays excluded.
    resolveOverlaps(snaps);
    markContainers(snaps);
    return snaps;
  }

  /**
   * Revisits only snapshots that are not both included and path-matching. When the activity has a
   * path for the selector, such a snapshot becomes included only if the action bar matches the
   * empty path, and is otherwise left as it was. Without such a path, inclusion is set to whether
   * the view is a WebView.
   */
  public static List markIncludedViews(Activity activity, List viewRoots) {
    List visibleSnaps = filterVisibleViews(activity, viewRoots);
    for (int i = 0; i < visibleSnaps.size(); i++) {
      String selector = ViewTags.getSelector(((ViewSnapshot) visibleSnaps.get(i)).getView());
      if (!((ViewSnapshot) visibleSnaps.get(i)).isIncluded()
          || !InteractionElementsPath.matchesPath(selector, ((ViewSnapshot) visibleSnaps.get(i)).getView())) {
        if (InteractionElementsPath.hasPath(activity, selector)) {
          if (InteractionElementsPath.matchesPath(
              "",
              ActionBarFinder.findActionBar(activity, ((ViewSnapshot) visibleSnaps.get(i)).getView()))) {
            ((ViewSnapshot) visibleSnaps.get(i)).setIncluded(true);
          }
        } else {
          ((ViewSnapshot) visibleSnaps.get(i))
              .setIncluded(((ViewSnapshot) visibleSnaps.get(i)).getView() instanceof WebView);
        }
      }
    }
    return visibleSnaps;
  }

  /** A WebView starts a region of its own: the regions gathered before it are drawn first. */
  static boolean isGroupBoundary(ViewSnapshot snapshot) {
    return snapshot.getView() instanceof WebView;
  }

  static boolean isOpaque(ViewSnapshot snapshot) {
    return (snapshot.getBackgroundAlphaPercent() > OPACITY_THRESHOLD);
  }

  // A container stays included only if some untagged child is not a wrapper around a single tagged view.
  private static void markContainers(List snaps) {
    for (int i = 0; i < snaps.size(); i++) {
      ViewSnapshot snap = (ViewSnapshot) snaps.get(i);
      if (!(snap.getView() instanceof ViewGroup)) continue;
      ViewGroup container = (ViewGroup) snap.getView();
      int childCount = container.getChildCount();
      if (!snap.isIncluded() || childCount == 0) continue;
      boolean includeContainer = false;
      for (int j = 0; j < childCount; j++) {
        View child = container.getChildAt(j);
        // Children with a selector are skipped, so a container whose children are all tagged ends
        // up excluded.
        if (ViewTags.getSelector(child) != null) continue;
        boolean singleViewWrapper =
            (child instanceof ViewGroup
                && ((ViewGroup) child).getChildCount() == 1
                && ViewTags.getSelector(((ViewGroup) child).getChildAt(0)) != null);
        // One qualifying child is enough. A container holding a tagged view plus an untagged
        // layout with two children is kept, while one holding only a wrapper around a single
        // tagged view is dropped.
        if (includeContainer || !singleViewWrapper) includeContainer = true;
      }
      snap.setIncluded(includeContainer);
    }
  }

  /**
   * Only pairs in which one view lies entirely within the other are acted on; partial overlaps are
   * skipped. second_is_parent_of_first is true when the second view's hierarchy contains the first
   * view.
   */
  static void resolveOverlaps(List snaps) {
    List pairs = createPairs(snaps);
    for (int i = 0; i < pairs.size(); i++) {
      ViewOverlap overlap = (ViewOverlap) pairs.get(i);
      if (!overlap.isOverlapping()) continue;
      ViewSnapshot snapshot1 = overlap.getFirst();
      ViewSnapshot snapshot2 = overlap.getSecond();
      if (overlap.getPercentOfFirst() < 100.0F && overlap.getPercentOfSecond() < 100.0F) {
        continue;
      }
      boolean second_is_parent_of_first =
          ViewHierarchy.of(snapshot2.getView()).contains(snapshot1.getView());
      // The first view is fully covered by an opaque second view that contains it, so the first is
      // excluded.
      if (overlap.getPercentOfFirst() == 100.0F
          && second_is_parent_of_first
          && snapshot2.getBackgroundAlphaPercent() > OPACITY_THRESHOLD) {
        snapshot1.setIncluded(false);
        continue;
      }
      // The second view is fully covered by an opaque first view that it does not contain, so the
      // second is excluded. Example: a first view with 95 percent background alpha covering all of
      // the second.
      if (overlap.getPercentOfSecond() == 100.0F
          && !second_is_parent_of_first
          && snapshot1.getBackgroundAlphaPercent() > OPACITY_THRESHOLD) {
        snapshot2.setIncluded(false);
        continue;
      }
    }
  }
}
