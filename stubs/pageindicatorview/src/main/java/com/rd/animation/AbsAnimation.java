// Stand-in for the page dots library (com.rd), which no registry serves (README, Stand-ins).
package com.rd.animation;

import android.animation.Animator;

import androidx.annotation.NonNull;

/** Stand-in (stubs/pageindicatorview): an animation of the selected dot, played by its progress. */
public abstract class AbsAnimation<T extends Animator> {
    public static final long DEFAULT_ANIMATION_TIME = 350;
    protected long animationDuration = DEFAULT_ANIMATION_TIME;
    protected ValueAnimation.UpdateListener listener;
    protected T animator;

    public AbsAnimation(@NonNull ValueAnimation.UpdateListener listener) {
        this.listener = listener;
        this.animator = createAnimator();
    }

    @NonNull
    public abstract T createAnimator();

    public abstract AbsAnimation progress(float progress);

    public AbsAnimation duration(long duration) {
        animationDuration = duration;
        return this;
    }
}
