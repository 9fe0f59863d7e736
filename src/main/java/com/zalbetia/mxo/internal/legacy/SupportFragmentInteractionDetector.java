/*
 * Supplies androidx Fragment handling to FragmentInteractionDetector: fragments come from the
 * androidx FragmentLocator registered in the ServiceLocator, and each fragment's root view is its
 * getView().
 */
package com.zalbetia.mxo.internal.legacy;

import app.zalmevo.FragmentLocator;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorRuntimeDeclarationsKt;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment interaction detection for androidx.fragment.app.Fragment.
 */
class SupportFragmentInteractionDetector extends FragmentInteractionDetector {

  SupportFragmentInteractionDetector(Activity activity, TrackerListener callback) {
    super(activity, callback);
  }

  @Override
  protected View getFragmentView(Object fragment) {
    // The cast expects elements of the list that findFragments returns.
    return getFragmentRootView((Fragment) fragment);
  }

  @Override
  protected List findFragments(Activity activity) {
    List fragments;
    // A missing locator or any Throwable during lookup yields an empty list, so detection finds no
    // fragments instead of failing.
    try {
      FragmentLocator locator;
      locator = ServiceLocatorRuntimeDeclarationsKt.getRuntimeAndroidXFragmentLocator(
              ServiceLocator.getInstance());
      fragments = locator != null ? locator.findFragments(activity) : new LinkedList();
    } catch (Throwable throwable) {
      fragments = new LinkedList();
    }
    return fragments;
  }

  protected View getFragmentRootView(Fragment fragment) {
    // getView() is null while the fragment has no view, and the base class skips that fragment.
    return fragment.getView();
  }
}
