/*
 * Shows Media items in a RecyclerView, one item_media row each, filled through data binding. The
 * list starts empty. change replaces the whole list and redraws every row. Each holder keeps its
 * binding, and bind pushes one Media into it.
 */
package fr.allano.ecm.android.ecm.modules.repeater.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemMediaBinding;
import fr.allano.ecm.android.ecm.modules.repeater.model.Media;

import java.util.ArrayList;
import java.util.List;

public class RepeaterMediaAdapter extends RecyclerView.Adapter<RepeaterMediaAdapter.RepeaterMediaViewHolder> {

    private List<Media> medias;

    public RepeaterMediaAdapter() {
        this.medias = new ArrayList<>();
    }

    /**
     * The list is kept by reference, and a null list would make getItemCount throw.
     */
    public void change(List<Media> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RepeaterMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new RepeaterMediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RepeaterMediaViewHolder holder, int position) {
        holder.bind(medias.get(position));
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    public class RepeaterMediaViewHolder extends RecyclerView.ViewHolder {

        private final ItemMediaBinding binding;

        public RepeaterMediaViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the inflated item_media view once per holder, so recycled rows reuse the
            // binding and only get a new Media.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Media media) {
            binding.setMedia(media);
            // Applies the new media at once rather than on the next frame, so a recycled row is
            // drawn with its own item.
            binding.executePendingBindings();
        }
    }
}
