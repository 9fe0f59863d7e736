package app.highlight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;

import java.util.List;

import app.model2.ViewTags;

abstract class VisibleViewFilter {

  /**
   * Removes the views that are not visible to the user.
   *
   * @param views views to filter, modified in place
   * @return the given list, holding only the visible views
   */
  static List filterVisible(final Activity activity, final List views) {
    // After a removal, i-- makes the next element, which shifts into slot i, get checked.
    for (int i = 0; i < views.size(); i++) {
      final View view = (View) views.get(i);
      final boolean visible = isVisibleToUser(activity, view);
      if (!visible) views.remove(i--);
    }
    return views;
  }

  private static boolean isVisibleToUser(final Activity activity, final View view) {

    boolean isVisible = view.getVisibility() == View.VISIBLE;
    boolean hasVisibleContent = false;

    if (isVisible) {
      // A ViewGroup has content only if at least one direct child is VISIBLE, so an empty group
      // counts as not visible. Any other view, a WebView included, always counts as having content.
      if (view instanceof ViewGroup && !(view instanceof WebView)) {
        final ViewGroup viewgroup = (ViewGroup) view;
        for (int i = 0; i < viewgroup.getChildCount(); i++)
          hasVisibleContent |= viewgroup.getChildAt(i).getVisibility() == View.VISIBLE;
      } else {
        hasVisibleContent = true;
      }
    }

    // A hidden or empty view can still count as visible when it carries a tag and the l0_2 checks
    // on that tag and on the action bar found for it pass.
    if ((!isVisible || !hasVisibleContent) && activity != null) {
      final String interactionId = ViewTags.getViewTag(view);
      if (interactionId == null) {
        return isVisible && hasVisibleContent;
      }
      final String ANDROID_ID_MARKER_PREFIX = "";
      final boolean isActionBar =
          InteractionElementsPath.isToolbarPath(interactionId)
              && InteractionElementsPath.matchesPath(ANDROID_ID_MARKER_PREFIX, ActionBarFinder.findActionBar(activity, view));
      if (isActionBar) {
        return true;
      }
    }

    return isVisible && hasVisibleContent;
  }
}
