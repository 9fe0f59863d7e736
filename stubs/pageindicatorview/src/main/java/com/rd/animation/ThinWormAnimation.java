/*
 * Drives a worm indicator whose height shrinks to half and grows back while its ends move: with
 * builds an AnimatorSet of two position animators and two height animators, and applyProgress
 * seeks each child to a share of animationDuration, capped at that child's duration, holding the
 * fourth child until 65 percent of the duration has passed.
 */
package com.rd.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

public class ThinWormAnimation extends WormAnimation {

    private int height;

    public ThinWormAnimation(@NonNull ValueAnimation.UpdateListener listener) {
        super(listener);
    }

    @Override
    public AbsAnimation duration(long duration) {
        return applyDuration(duration);
    }

    @Override
    public WormAnimation progress(float progress) {
        return applyProgress(progress);
    }

    @Override
    public WormAnimation with(int coordinate, int selectedPosition, int radius, boolean isRightSide) {
        if (hasChanges(coordinate, selectedPosition, radius, isRightSide)) {
            animator = createAnimator();
            this.fromValue = coordinate;
            this.toValue = selectedPosition;
            this.radius = radius;
            this.height = radius * 2;
            this.isRightSide = isRightSide;
            this.rectLeftX = coordinate - radius;
            this.rectRightX = coordinate + radius;

            long duration = animationDuration;
            AnimationValues values = createAnimationValues(isRightSide);

            ValueAnimator dropAnimation = createWormAnimator(values.fromX, values.toX, (long) (duration * 0.7f), false);
            ValueAnimator heightAnimationSmall = createHeightAnimator(height, height / 2, 0);
            ValueAnimator reverseAnimation = createWormAnimator(values.reverseFromX, values.reverseToX, duration, true);
            ValueAnimator heightAnimationLarge = createHeightAnimator(height / 2, height, (long) (duration * 0.65f));

            animator.playTogether(dropAnimation, reverseAnimation, heightAnimationSmall, heightAnimationLarge);
        }
        return this;
    }

    @Override
    public WormAnimation duration_2(long duration) {
        return applyDuration(duration);
    }

    public ThinWormAnimation applyProgress(float progress) {
        Animator animator = this.animator;
        if (animator != null) {
            long playTime = (long) (progress * animationDuration);

            long timeForColorAnimation = (long) (animationDuration * 0.65f);
            long timeForOtherAnimation = playTime;

            int count = ((AnimatorSet) animator).getChildAnimations().size();
            for (int i = 0; i < count; i++) {
                ValueAnimator anim = (ValueAnimator) ((AnimatorSet) this.animator).getChildAnimations().get(i);

                if (i == 3) {
                    // the growing height animation only starts after its delay
                    if (timeForOtherAnimation < timeForColorAnimation) {
                        return this;
                    }
                    playTime = timeForOtherAnimation - timeForColorAnimation;
                } else {
                    playTime = timeForOtherAnimation;
                }

                if (playTime >= anim.getDuration()) {
                    playTime = anim.getDuration();
                }

                if (anim.getValues() != null && anim.getValues().length > 0) {
                    anim.setCurrentPlayTime(playTime);
                }
            }
        }
        return this;
    }

    public ThinWormAnimation applyDuration(long duration) {
        super.duration_2(duration);
        return this;
    }

    @NonNull
    private ValueAnimator createHeightAnimator(final int fromHeight, final int toHeight, long delay) {
        ValueAnimator heightAnimation = ValueAnimator.ofInt(fromHeight, toHeight);
        heightAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimation.setDuration((long) (animationDuration * 0.25f));
        heightAnimation.setStartDelay(delay);

        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                height = (int) valueAnimator.getAnimatedValue();
                listener.onThinWormAnimationUpdated(rectLeftX, rectRightX, height);
            }
        });

        return heightAnimation;
    }
}
