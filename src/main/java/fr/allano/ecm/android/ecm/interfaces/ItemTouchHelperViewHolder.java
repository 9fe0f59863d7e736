/*
 * Hooks SimpleItemTouchHelperCallback calls on holders at selection start and clearing.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemClear();

    void onItemSelected();
}
