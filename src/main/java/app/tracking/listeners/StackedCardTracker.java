package app.tracking.listeners;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Tracks a stacked card. No stacked card widget stands in this app or its libraries, so a card is
 * tracked as any other view is: by its click listener.
 */
public abstract class StackedCardTracker {

    public static boolean install(ElementItem et) {
        return DefaultTracker.install(et);
    }
}
