/*
 * Adds show/hide and delete-test callbacks to item clicks; each receives the row's holder and
 * position.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface HistoryViewListener extends RecyclerViewListener {
    void onShowHide(RecyclerView.ViewHolder context, int pos);
    void onDeleteTest(RecyclerView.ViewHolder context, int pos);
}
