/*
 * Geometry and drawing helpers for circle-based canvas views: points placed on a circle from a
 * centre, radius and angle, bitmaps or circles drawn centred on such points, and a radius
 * interpolated from a 0-to-100 progress value. Positions are Float pairs, and the drawing and
 * position helpers skip or return null when a pair or either of its parts is null.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import androidx.core.util.Pair;

public final class CanvasUtils {

    /**
     * Runs an accelerating 0-to-100 animation over duration milliseconds, reporting each value
     * with endOfAnimation false, then reporting 0 with true when it ends.
     */
    public static void animate(long duration, AnimationListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(animator -> listener.onChange((int) animator.getAnimatedValue(), false));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The final callback passes 0, not 100, so listeners must test the flag rather
                // than the value; onAnimationEnd also fires after a cancel.
                listener.onChange(0, true);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Converts dp to pixels with the display density; for example 10 dp at density 2.0 gives 20
     * px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void drawBitmap(Canvas canvas, Bitmap bitmap, Pair<Float, Float> circlePosition, Paint paint) {
        if (canvas == null || bitmap == null || paint == null || !isValid(circlePosition)) return;
        // Offsets by half the bitmap width and height so the bitmap is centred on the point rather
        // than anchored at its top-left corner.
        canvas.drawBitmap(bitmap, circlePosition.first - bitmap.getWidth() / 2f, circlePosition.second - bitmap.getHeight() / 2f, paint);
    }

    public static void drawCircle(Canvas canvas, Paint paint, Pair<Float, Float> position, float radius) {
        if (canvas == null || paint == null || !isValid(position)) return;
        canvas.drawCircle(position.first, position.second, radius, paint);
    }

    /**
     * Returns the point at radius from center in the direction orientation, given in degrees
     * clockwise from straight up, or null for an invalid center. Example: center (100, 100),
     * radius 50, orientation 90 gives (150, 100).
     */
    public static Pair<Float, Float> getPosition(Pair<Float, Float> center, float radius, float orientation) {
        if (!isValid(center)) return null;
        orientation = (float) Math.toRadians(orientation);
        return Pair.create(getX(center.first, radius, orientation), getY(center.second, radius, orientation));
    }

    public static float getX(float x, float radius, float orientation) {
        return (float) (x + radius * Math.sin(orientation));
    }

    public static float getY(float y, float radius, float orientation) {
        // Subtracts because screen y grows downward, so orientation 0 points up.
        return (float) (y - radius * Math.cos(orientation));
    }

    public static boolean isValid(Pair<Float, Float> circle) {
        return circle != null && circle.first != null && circle.second != null;
    }

    public interface AnimationListener {
        void onChange(int value, boolean endOfAnimation);
    }

    /**
     * Maps change 0 to 100 linearly onto minRadius to maxRadius, clamped above at maxRadius; for
     * example change 50, max 40 and min 20 give 30.
     */
    public static float getNewRadius(int change, float maxRadius, float minRadius) {
        float radius = (maxRadius - minRadius) * ((float) change / 100f) + minRadius;
        return radius <= maxRadius ? radius : maxRadius;
    }
}
