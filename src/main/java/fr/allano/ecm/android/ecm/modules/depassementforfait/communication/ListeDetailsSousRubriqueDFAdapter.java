/*
 * Feeds a RecyclerView with one row per UsagesHorsForfaitDF entry. Each new holder inflates
 * details_sous_rubrique_item, and every bind hands the entry and the shared loader image to the
 * holder's bind method.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.UsagesHorsForfaitDF;
import fr.allano.ecm.android.R;

import java.util.List;

class ListeDetailsSousRubriqueDFAdapter extends RecyclerView.Adapter<ListeDetailsSousRubriqueDFViewHolder> {

    private List<UsagesHorsForfaitDF> mDataset;
    private ImageView mLoader;

    /**
     * The Context argument is not stored. The list is kept by reference, so later changes to it
     * appear only after the adapter is notified.
     */
    public ListeDetailsSousRubriqueDFAdapter(Context context, List<UsagesHorsForfaitDF> usagesHorsForfaitDFS, ImageView loader) {
        this.mDataset = usagesHorsForfaitDFS;
        mLoader = loader;
    }

    @Override
    public int getItemCount() {
        // The dataset must be non-null, or this throws NullPointerException.
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(ListeDetailsSousRubriqueDFViewHolder holder, int position) {
        holder.bind(mDataset.get(position), mLoader);
    }

    @Override
    public ListeDetailsSousRubriqueDFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_sous_rubrique_item, parent, false);
        return new ListeDetailsSousRubriqueDFViewHolder(view);
    }
}
