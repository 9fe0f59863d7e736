/*
 * Shows one row per rubric in the "other services" section. For each row it hands the rubric, the
 * Context and the shared loader to a view holder, which builds the nested usage list itself.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.autresservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.RubriqueDF;
import fr.allano.ecm.android.R;

import java.util.List;

public class ListeRubriquesDFAdapterAutresServices extends RecyclerView.Adapter<ListeSousRubriquesDFAutresServicesViewHolder>
{
    /**
     * The list given to the constructor is used directly, so its size sets the item count and a
     * null list makes getItemCount throw.
     */
    private List<RubriqueDF> mDataset;
    /**
     * This field holds only the rubric bound most recently. It is overwritten on every
     * onBindViewHolder call.
     */
    private RubriqueDF itemRubrique;
    private Context mContext;
    private ImageView mLoader;
    private String keyRubrique;


    public ListeRubriquesDFAdapterAutresServices(Context pContext, List<RubriqueDF> pRubriques, ImageView loader, String keyRubrique) {
        mDataset = pRubriques;
        mContext = pContext;
        mLoader = loader;
        this.keyRubrique = keyRubrique;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(ListeSousRubriquesDFAutresServicesViewHolder holder, int position) {
        itemRubrique = mDataset.get(position);
        // The Context is forwarded so the holder can create a LinearLayoutManager for its nested
        // RecyclerView.
        holder.bind(itemRubrique, mContext, mLoader);
    }

    @Override
    public ListeSousRubriquesDFAutresServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sous_rubrique_item, parent, false);
        // Every holder receives the same rubric key, which its nested detail rows use later.
        return new ListeSousRubriquesDFAutresServicesViewHolder(view, keyRubrique);
    }
}
