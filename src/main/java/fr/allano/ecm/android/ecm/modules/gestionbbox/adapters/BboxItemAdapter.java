/*
 * Backs a RecyclerView of BboxItem rows, each inflated from item_bbox with an image and a title.
 * change replaces the whole list and refreshes the view. reloadIfNeeded adds or removes the
 * "FLOW_DIAGNOSTIC" entry depending on whether the user is connected, and does not call
 * notifyDataSetChanged. Row clicks are forwarded to the listener set with setListener.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BboxItemAdapter extends RecyclerView.Adapter<BboxItemAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until change is called. change stores the caller's list
     * itself, so an add in reloadIfNeeded modifies that same list.
     */
    private List<BboxItem> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(BboxItem item);
    }

    private OnItemClickListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.getContext();
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

        public void bind(BboxItem item) {
            if (item == null) return;
            image.setImageResource(item.getImage());
            title.setText(item.getTitle());
            // The listener is read at bind time, so it has to be set before rows are bound for
            // them to react to clicks.
            if(listener == null) return;
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }


    /**
     * Returns true if the list contains the diagnostic item
     *
     * @return boolean
     */
    private boolean hasDiagnostic() {
        // The diagnostic entry is recognised by its url being "FLOW_DIAGNOSTIC", not by its title.
        return items.stream().anyMatch(i -> StringUtils2.areEqual(i.getUrl(), "FLOW_DIAGNOSTIC"));
    }

    /**
     * Change the list and notifyDataSetChanged()
     *
     * @param list items
     */
    public void change(List<BboxItem> list) {
        // A null list is ignored and the current items are kept; an empty list is accepted.
        if (list == null) return;
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * If the user is connected, add a "Diagnostic" item To the list
     * If the user is disconnected, remove the "Diagnostic" item of the list
     */
    public void reloadIfNeeded() {
        // Nothing happens on an empty list, so the diagnostic entry is never added as the only
        // item.
        if (!CollectionUtils.isNotEmpty(items)) return;
        // When connected, the entry is appended at the end only if absent, so repeated calls add
        // no duplicate. When disconnected, a new filtered list replaces items and the previous
        // list object is left unchanged.
        if (Authentification.isConnected()) {
            if (!hasDiagnostic())
                items.add(BboxItem.create("FLOW_DIAGNOSTIC", R.drawable.ic_pastille_diag_gestion_bbox, "activity_bbox_depanner_ma_box"));
        } else if (hasDiagnostic())
            items = items.stream().filter(i -> !StringUtils2.areEqual(i.getUrl(), "FLOW_DIAGNOSTIC")).collect(Collectors.toList());
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbox, parent, false);
        return new ViewHolder(itemView);
    }

}
