/*
 * Finds an activity's fragments and logs at debug level when a fragment's root view appears in or
 * leaves the view tree. Subclasses supply findFragments and getFragmentView, and create picks the
 * androidx or platform variant from the activity type. scan walks the whole content tree, whereas
 * handleViewAdded and handleViewRemoved check one changed view against every fragment root and
 * report whether that view is itself a root. The fragment list is fetched anew on each of these
 * calls.
 */
package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

import app.viewtree.ViewHierarchy;

import app.logging3.Logger2;

import java.util.List;

import app.model2.ViewTags;

/**
 * Abstract class for fragment handlers.
 * Normally it is responsible for creating an instance of its subclass and walking through
 * the view hierarchy.
 *
 */
public abstract class FragmentInteractionDetector extends InteractionDetector {
  /**
   * Activity whose fragments are looked up on every scan or view change.
   */
  protected Activity activity;
  /**
   * Resolved once at construction from the ServiceLocator.
   */
  protected Logger2 logger
          = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());

  FragmentInteractionDetector(Activity activity, TrackerListener trackerCallback) {
    super(trackerCallback);
    this.activity = activity;
  }

  /**
   * Returns the fragment's root view or null; called with elements of the list from findFragments.
   */
  abstract protected View getFragmentView(Object object);

  /**
   * Returns the activity's current fragments; null elements are skipped by every caller.
   */
  abstract protected List findFragments(Activity activity);

  /**
   * Returns instance of fragment handler
   *
   * @param activity appropriate activity
   * @param callback tracking callback interface
   */
  static FragmentInteractionDetector create(Activity activity, TrackerListener callback) {
    // FragmentActivity hosts androidx fragments, so it gets the support detector; any other
    // activity falls back to platform fragments.
    if (activity instanceof FragmentActivity) {
      return new SupportFragmentInteractionDetector(activity, callback);
    }
    return new PlatformFragmentInteractionDetector(activity, callback);
  }

  private void detectFragments() {
    List fragments = findFragments(activity);
    // The scan starts at the android.R.id.content container; if it is missing the scan only logs
    // and stops.
    ViewGroup rootView = activity.findViewById(android.R.id.content);
    if (rootView == null) {
      ServiceLocatorCommonDeclarationsKt.getLogger(
              ServiceLocator.getInstance()).debug(null, () -> getRootNotFoundMessage());
      return;
    }
    scanViewTree(rootView, fragments);
  }

  /**
   * Depth-first walk: at each view every fragment's root is compared by identity, then children
   * are visited in index order, so the cost is views times fragments.
   */
  private void scanViewTree(View rootView, List fragments) {
    for (Object fragment : fragments) {
      if (fragment != null && getFragmentView(fragment) != null && getFragmentView(fragment)
              == rootView) {
        logAppeared(rootView, fragment);
      }
    }
    // Plain views end the recursion.
    if (rootView instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
        scanViewTree(((ViewGroup) rootView).getChildAt(i), fragments);
      }
    }
  }

  private static String getRootNotFoundMessage() {
    return "Fragment interaction detection: content root view not found";
  }

  private static String buildAppearMessage(String viewKey) {
    return "Fragment interaction appears on screen: " + viewKey;
  }

  private static String buildDisappearMessage(String viewKey) {
    return "Fragment interaction disappears on screen: " + viewKey;
  }

  private void logAppeared(View interaction, Object fragment) {
    // The key comes from ViewTags for the fragment and its root view and is used only in the debug
    // message.
    String key = ViewTags.getInteractionKey(fragment, interaction);
    logger.debug(null, () -> buildAppearMessage(key));
  }

  private void logDisappeared(View interaction, Object fragment) {
    String key = ViewTags.getInteractionKey(fragment, interaction);
    logger.debug(null, () -> buildDisappearMessage(key));
  }

  @Override
  public boolean handleViewRemoved(View removedView) {
    List fragments = findFragments(activity);
    // A fragment is reported gone if its root is the removed view itself or is found in this
    // hierarchy.
    ViewHierarchy hierarchy = ViewHierarchy.of(removedView);
    boolean isDirectFragment = false;
    for (int fragmentIndex = 0; fragmentIndex < fragments.size(); fragmentIndex++) {
      Object fragment = fragments.get(fragmentIndex);
      if (fragment != null) {
        View root = getFragmentView(fragment);
        if (root != null) {
          if (removedView == root) {
            isDirectFragment = true;
          }
          if (removedView == root || hierarchy.contains(root)) {
            logDisappeared(root, fragments.get(fragmentIndex));
          }
        }
      }
    }
    // Example: fragment A's root is removedView and fragment B's root is only found in the
    // hierarchy; both are logged, and the result is true because of A alone.
    return isDirectFragment;
  }

  @Override
  public void scan() {
    // Unlike the handle methods, scan always starts from the content root rather than from a
    // changed view.
    detectFragments();
  }

  /**
   * Returns true if view is a fragment root view
   *
   * @param scanView view to scan
   * @return true if the view is a fragment root view
   */
  @Override
  public boolean handleViewAdded(View scanView) {
    // Fetched per call, so fragments added since the last scan are matched too.
    List fragments = findFragments(activity);
    ViewHierarchy hierarchy = ViewHierarchy.of(scanView);
    boolean isDirectFragment = false;
    for (int fragmentIndex = 0; fragmentIndex < fragments.size(); fragmentIndex++) {
      Object fragment = fragments.get(fragmentIndex);
      if (fragment != null) {
        View root = getFragmentView(fragment);
        if (root != null) {
          if (scanView == root) {
            isDirectFragment = true;
          }
          if (scanView == root || hierarchy.contains(root)) {
            logAppeared(root, fragments.get(fragmentIndex));
          }
        }
      }
    }
    // True only when scanView is itself a fragment root; a match through the hierarchy alone
    // leaves it false.
    return isDirectFragment;
  }
}
