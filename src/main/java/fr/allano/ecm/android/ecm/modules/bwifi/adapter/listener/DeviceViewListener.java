/*
 * Adds a parental-control callback to item clicks, given the row's holder and position.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface DeviceViewListener extends RecyclerViewListener {
    void onParental(RecyclerView.ViewHolder context, int pos);
}
