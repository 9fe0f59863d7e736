/*
 * Feeds Media objects into item_media rows through data binding. Each holder binds its inflated
 * view once and sets the media variable on every bind. change swaps the whole list and refreshes
 * the view.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemMediaBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media;

import java.util.ArrayList;
import java.util.List;

public class RepeaterMediaAdapter extends RecyclerView.Adapter<RepeaterMediaAdapter.RepeaterMediaViewHolder> {

    /**
     * Never null, because change stores an empty list in place of any input that
     * CollectionUtils.isNotEmpty rejects, giving an item count of 0.
     */
    private List<Media> medias = new ArrayList<>();

    public class RepeaterMediaViewHolder extends RecyclerView.ViewHolder {

        private final ItemMediaBinding binding;

        public RepeaterMediaViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per inflated view and reused each time the holder is
            // recycled for another position.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Media media) {
            binding.setMedia(media);
            // Applies the new media immediately, so the row shows it before being measured instead
            // of waiting for the next frame.
            binding.executePendingBindings();
        }
    }

    /**
     * Change the list and notifyDataSetChanged()
     * @param list medias
     */
    public void change(List<Media> list) {
        medias = !CollectionUtils.isNotEmpty(list) ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public void onBindViewHolder(RepeaterMediaViewHolder holder, int position) {
        holder.bind(medias.get(position));
    }

    @Override
    public RepeaterMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new RepeaterMediaViewHolder(itemView);
    }

}
