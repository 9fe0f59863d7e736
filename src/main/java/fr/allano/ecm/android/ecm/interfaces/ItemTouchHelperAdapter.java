package fr.allano.ecm.android.ecm.interfaces;

/**
 * SimpleItemTouchHelperCallback calls onItemMove per step, onDrop after a drag, and onItemDismiss
 * on swipe.
 */
public interface ItemTouchHelperAdapter {
    void onDrop();

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
