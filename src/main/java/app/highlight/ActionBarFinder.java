/*
 * Finds the view acting as an activity's action bar by trying several lookups in a fixed order.
 * The result is discarded when it lies inside a given parent view. A static map keyed by the
 * activity's hash code records when the search reached the app-package lookup, and
 * isActionBarVisible reads that record back.
 */
package app.highlight;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class ActionBarFinder {

  /**
   * Maps an Integer hash code to Boolean. Entries are only ever set to true and are never removed
   * here.
   */
  private static final Map shownByActivity = new HashMap();

  public static View getActionBarView(final Activity activity) {
    final ViewGroup actionBar =
        (ViewGroup) activity.findViewById(android.R.id.content);

    return findActionBar(activity, actionBar.getChildAt(0));
  }

  public static View findActionBar(final Activity activity, View parent) {

    // The lookups run in this order: the framework action_bar_container, then the first Toolbar
    // under content, then abs__action_bar_container, then action_bar_container in the app's own
    // package. The first non-null result wins.
    View actionBar = findActionBarContainer(activity);

    if (actionBar == null) {
      actionBar =
          findToolbar((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
      if (actionBar == null) {
        actionBar = findAbsActionBarContainer(activity);
      }
      if (actionBar == null) {
        actionBar = findActionBarContainerInApp(activity);
        // This runs whenever the app-package lookup is reached, whether or not it found a view.
        // The activity is therefore marked true even when actionBar stays null.
        shownByActivity.put(activity.hashCode(), true);
      }
    }

    if (actionBar != null) {
      // Climbs View ancestors from the bar's parent, stopping at parent or at the topmost View. If
      // parent is an ancestor, null is returned. For example, a bar inside a toolbar inside parent
      // yields null, while a bar outside parent is returned.
      View parentView = (View) actionBar.getParent();
      while (parentView != null) {
        if (parentView.equals(parent)) break;

        if (parentView.getParent() instanceof View) parentView = (View) parentView.getParent();
        else break;
      }
      if (parentView != null && parentView.equals(parent)) actionBar = null;
    }
    return actionBar;
  }

  private static ViewGroup findToolbar(final ViewGroup topContainer) {

    ViewGroup toolbar = null;
    int childCount = topContainer.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final View child = topContainer.getChildAt(i);
      // Only exact class names match, so subclasses of either Toolbar are skipped. The search is
      // depth-first and returns the first match in child order.
      if (child.getClass()
              .getName()
              .equals("androidx.appcompat.widget.Toolbar")
          || child.getClass().getName().equals("android.widget.Toolbar")) {
        toolbar = (ViewGroup) child;
      } else if (child instanceof ViewGroup) toolbar = findToolbar((ViewGroup) child);

      if (toolbar != null) break;
    }
    return toolbar;
  }

  private static View findActionBarContainer(final Activity activity) {
    return findViewByIdentifier(
        activity.getWindow().getDecorView(), "action_bar_container", "android", activity.getResources());
  }

  private static View findViewByIdentifier(
      final View v, final String id, final String packageName, final Resources res) {
    final int identifier = res.getIdentifier(id, "id", packageName);
    // getIdentifier returns 0 when the package has no id of that name, so the method returns null
    // without searching.
    if (identifier == 0) return null;
    return v.findViewById(identifier);
  }

  private static View findActionBarContainerInApp(final Activity activity) {
    return findViewByIdentifier(
        activity.getWindow().getDecorView(),
        "action_bar_container",
        activity.getPackageName(),
        activity.getResources());
  }

  private static View findAbsActionBarContainer(final Activity activity) {
    return findViewByIdentifier(
        activity.getWindow().getDecorView(),
        "abs__action_bar_container",
        "android",
        activity.getResources());
  }

  public static Boolean isActionBarVisible(final Activity activity) {

    if (activity == null) return Boolean.FALSE;

    final Boolean actionBarVisible = (Boolean) shownByActivity.get(activity.hashCode());

    return actionBarVisible != null ? actionBarVisible.booleanValue() : false;
  }
}
