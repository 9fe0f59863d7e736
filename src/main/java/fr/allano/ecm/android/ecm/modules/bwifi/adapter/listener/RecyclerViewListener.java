/*
 * Base callback for a row tap, giving the tapped ViewHolder and its position.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewListener {
    void onItemClick(RecyclerView.ViewHolder context, int pos);
}
