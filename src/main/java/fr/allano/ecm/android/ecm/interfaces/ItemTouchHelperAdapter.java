package fr.allano.ecm.android.ecm.interfaces;

/**
 * SimpleItemTouchHelperCallback calls onItemMove per step, onDrop after a drag, and onItemDismiss
 * on swipe.
 */
public interface ItemTouchHelperAdapter {
    /** After a drag ends; adapters that keep no order of their own do nothing. */
    default void onDrop() {
    }

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
