// Stand-in for the page dots library (com.rd), which no registry serves (README, Stand-ins).
package com.rd.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

/**
 * Stand-in (stubs/pageindicatorview): the selected dot stretches to the next one with its leading edge, then its
 * trailing edge follows.
 */
public class WormAnimation extends AbsAnimation<AnimatorSet> {
    int fromValue;
    int toValue;
    int radius;
    boolean isRightSide;
    int rectLeftX;
    int rectRightX;

    public WormAnimation(@NonNull ValueAnimation.UpdateListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    @Override
    public AbsAnimation duration(long duration) {
        return duration_2(duration);
    }

    public WormAnimation duration_2(long duration) {
        super.duration(duration);
        return this;
    }

    /** From the dot at x coordinate to the dot at x toCoordinate, each of the given radius. */
    public WormAnimation with(int coordinate, int toCoordinate, int radius, boolean isRightSide) {
        if (hasChanges(coordinate, toCoordinate, radius, isRightSide)) {
            animator = createAnimator();
            this.fromValue = coordinate;
            this.toValue = toCoordinate;
            this.radius = radius;
            this.isRightSide = isRightSide;
            this.rectLeftX = coordinate - radius;
            this.rectRightX = coordinate + radius;
            AnimationValues values = createAnimationValues(isRightSide);
            long half = animationDuration / 2;
            animator.playSequentially(createWormAnimator(values.fromX, values.toX, half, false),
                    createWormAnimator(values.reverseFromX, values.reverseToX, half, true));
        }
        return this;
    }

    @Override
    public WormAnimation progress(float progress) {
        long playTime = (long) (progress * animationDuration);
        for (android.animation.Animator child : animator.getChildAnimations()) {
            ValueAnimator anim = (ValueAnimator) child;
            long time = Math.max(0, Math.min(playTime, anim.getDuration()));
            anim.setCurrentPlayTime(time);
            playTime -= anim.getDuration();
        }
        return this;
    }

    boolean hasChanges(int coordinate, int toCoordinate, int radius, boolean isRightSide) {
        return fromValue != coordinate || toValue != toCoordinate || this.radius != radius
                || this.isRightSide != isRightSide;
    }

    @NonNull
    AnimationValues createAnimationValues(boolean isRightSide) {
        if (isRightSide) {
            return new AnimationValues(fromValue + radius, toValue + radius, fromValue - radius, toValue - radius);
        }
        return new AnimationValues(fromValue - radius, toValue - radius, fromValue + radius, toValue + radius);
    }

    ValueAnimator createWormAnimator(int from, int to, long duration, final boolean isReverse) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (isRightSide != isReverse) {
                rectRightX = value;
            } else {
                rectLeftX = value;
            }
            listener.onWormAnimationUpdated(rectLeftX, rectRightX);
        });
        return anim;
    }
}
