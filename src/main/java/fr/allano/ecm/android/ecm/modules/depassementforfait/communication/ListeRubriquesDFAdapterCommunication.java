/*
 * Adapter for the outer list of sub-sections, with one row per SousRubriqueDF inflated from
 * sous_rubrique_item. On each bind it passes the stored Context and the shared loader image to the
 * holder, which needs the Context to build its nested list.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.SousRubriqueDF;
import fr.allano.ecm.android.R;

import java.util.List;

public class ListeRubriquesDFAdapterCommunication extends RecyclerView.Adapter<ListeSousRubriquesDFViewHolder> {
    private Context mContext;
    private List<SousRubriqueDF> mDataset;
    private ImageView mLoader;

    public ListeRubriquesDFAdapterCommunication(Context context, List<SousRubriqueDF> sousRubriques, ImageView loader) {
        // sousRubriques must be non-null, since getItemCount reads its size directly.
        this.mDataset = sousRubriques;
        this.mContext = context;
        mLoader = loader;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(ListeSousRubriquesDFViewHolder holder, int position) {
        holder.bind(mDataset.get(position), mContext, mLoader);
    }

    @Override
    public ListeSousRubriquesDFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sous_rubrique_item, parent, false);
        return new ListeSousRubriquesDFViewHolder(view);
    }

}
