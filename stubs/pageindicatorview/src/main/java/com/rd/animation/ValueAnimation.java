// Stand-in for the page dots library (com.rd), which no registry serves (README, Stand-ins).
package com.rd.animation;

import androidx.annotation.NonNull;

/** Stand-in (stubs/pageindicatorview): makes the animations of one view, which hear of each new value. */
public class ValueAnimation {
    private final UpdateListener listener;
    private WormAnimation worm;
    private ThinWormAnimation thinWorm;

    public ValueAnimation(@NonNull UpdateListener listener) {
        this.listener = listener;
    }

    public WormAnimation worm() {
        if (worm == null) worm = new WormAnimation(listener);
        return worm;
    }

    public ThinWormAnimation thinWorm() {
        if (thinWorm == null) thinWorm = new ThinWormAnimation(listener);
        return thinWorm;
    }

    public interface UpdateListener {
        void onWormAnimationUpdated(int leftX, int rightX);

        void onThinWormAnimationUpdated(int leftX, int rightX, int height);
    }
}
