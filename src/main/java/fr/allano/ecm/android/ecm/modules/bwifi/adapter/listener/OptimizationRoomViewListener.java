/*
 * Adds delete, advise and retest actions for a room row to item clicks; each callback gets the
 * row's holder and position.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OptimizationRoomViewListener extends RecyclerViewListener {
    void onDeleteRoom(RecyclerView.ViewHolder context, int pos);
    void onAdviseRoom(RecyclerView.ViewHolder context, int pos);
    void onRetestRoom(RecyclerView.ViewHolder context, int pos);
}
