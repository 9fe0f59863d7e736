/*
 * Wraps the inflated balloon overlay layout in a typed holder: inflate builds the view tree and
 * hands its root to bind, which finds the overlay view by id, checks that it exists and stores it
 * beside the root.
 */
package com.skydoves.balloon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.balloon.R$id;
import com.skydoves.balloon.R$layout;
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

public final class LayoutBalloonOverlayBinding {
  @NonNull
  private final BalloonAnchorOverlayView rootView;

  @NonNull
  public final BalloonAnchorOverlayView balloonOverlayView;

  private LayoutBalloonOverlayBinding(@NonNull BalloonAnchorOverlayView rootView,
      @NonNull BalloonAnchorOverlayView balloonOverlayView) {
    this.rootView = rootView;
    this.balloonOverlayView = balloonOverlayView;
  }

  @NonNull
  public BalloonAnchorOverlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalloonOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards still lets the parent supply layout
    // params; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R$layout.layout_balloon_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalloonOverlayBinding bind(@NonNull View rootView) {
    BalloonAnchorOverlayView balloonOverlayView =
        (BalloonAnchorOverlayView) rootView.findViewById(R$id.balloonOverlayView);
    if (balloonOverlayView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("balloonOverlayView"));
    }

    // The root is cast as well, so bind fails with ClassCastException unless the given view is
    // itself a BalloonAnchorOverlayView.
    return new LayoutBalloonOverlayBinding((BalloonAnchorOverlayView) rootView, balloonOverlayView);
  }
}
