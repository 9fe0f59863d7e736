package ui.shape;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Utilities for calculating corner padding based on the corner radius being
 * applied to the view.
 *
 */
public abstract class ViewCornerUtils {
    /**
     * Applies padding using the specified view and corner configuration options.
     *
     * @param view         the view to apply padding to.
     * @param cornerRadius the corner radius to use to calculate padding intrusion distance.
     * @param cornerFlags  the flags that determine which corners are rounded.
     */
    public static void applyCornerPadding(View view, float cornerRadius, int cornerFlags) {
        // Check to see if the view needs to be laid out first in order to calculate padding.
        if (view.getWidth() == 0) {
            // Listen for the first render of the view and re-apply logic again, assuming
            // that the view has had it's layout updated.
            var viewRef = new WeakReference<>(view);
            // With width 0 the pass below adds no padding for a non-negative radius. The real
            // inset comes from this deferred call once layout has run.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Held weakly so the listener does not keep a discarded view alive.
                    var next = viewRef.get();
                    if (next != null) {
                        applyCornerPadding(next, cornerRadius, cornerFlags);
                        // Removed after the first run, so the padding is applied only once more.
                        next.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    // Returning false cancels this frame, so the view redraws with the new
                    // padding.
                    return false;
                }
            });
        }

        // Calculate the distance the rounded corner cuts into the view and
        // apply necessary padding around the view.
        var maxStretch = Math.min(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadius,
                        view.getResources().getDisplayMetrics()),
                Math.min(
                        view.getHeight() / 2,
                        view.getWidth() / 2));
        // The radius is capped at half the shorter side, and the inset is r minus r·sin 45°. For
        // example, 16dp at density 2 is 32px; on a 100×40 view the cap gives 20, and 20 − 14.14
        // rounds to 6.
        var horizontalStretch = maxStretch - ((float) Math.sin(Math.toRadians(45)) * maxStretch);
        var verticalStretch = maxStretch - ((float) Math.sin(Math.toRadians(45)) * maxStretch);
        var horizontalPadding = Math.round(horizontalStretch);
        var verticalPadding = Math.round(verticalStretch);

        // Bits are 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left. Each rounded corner
        // pads both of its edges.
        int left = 0, top = 0, right = 0, bottom = 0;
        if ((cornerFlags & 1) == 1) {
            top = verticalPadding;
            left = horizontalPadding;
        }
        if ((cornerFlags & 2) == 2) {
            top = verticalPadding;
            right = horizontalPadding;
        }
        if ((cornerFlags & 4) == 4) {
            bottom = verticalPadding;
            right = horizontalPadding;
        }
        if ((cornerFlags & 8) == 8) {
            bottom = verticalPadding;
            left = horizontalPadding;
        }

        // Added to the existing padding, so each call stacks another inset.
        view.setPadding(
                view.getPaddingLeft() + left,
                view.getPaddingTop() + top,
                view.getPaddingRight() + right,
                view.getPaddingBottom() + bottom);
    }

    /**
     * Builds the Android corner radius array needed to represent the corners of a view
     * drawing component.
     *
     * @param size  the size in pixels of the corner radius.
     * @param flags the flags to control which corners are rounded.
     * @return an array of the calculated corner radius.
     */
    public static float[] buildCornerRadii(float size, int flags) {
        // The eight values are x/y radius pairs, clockwise from top-left; e.g. flags 3 rounds only
        // the top corners.
        var cornerRadii = new float[8];
        if ((flags & 1) == 1) {
            cornerRadii[0] = size;
            cornerRadii[1] = size;
        }

        if ((flags & 2) == 2) {
            cornerRadii[2] = size;
            cornerRadii[3] = size;
        }

        if ((flags & 4) == 4) {
            cornerRadii[4] = size;
            cornerRadii[5] = size;
        }

        if ((flags & 8) == 8) {
            cornerRadii[6] = size;
            cornerRadii[7] = size;
        }

        return cornerRadii;
    }
}
