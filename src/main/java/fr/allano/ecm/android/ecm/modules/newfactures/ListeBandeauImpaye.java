/*
 * Turns a list of FacturesImpayees.ComptesFacturationPaiementImpaye entries into banner rows, one
 * per entry. Each bind hands its entry to ListeBandeauViewHolder.bind together with shared
 * objects: the monthly invoice list, the context, the loader image, the RecyclerView showing these
 * banners and the billing account list. notifyData replaces the contents in place and redraws
 * every row.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListeBandeauImpaye extends RecyclerView.Adapter<ListeBandeauViewHolder> {
    Context mContext;
    /**
     * Same list object the constructor received, so notifyData changes the caller's list as well.
     */
    List<FacturesImpayees.ComptesFacturationPaiementImpaye> mDataset;
    /**
     * Last entry bound; each onBindViewHolder call overwrites it.
     */
    FacturesImpayees.ComptesFacturationPaiementImpaye itemBandeauImpaye;
    ImageView mLoader;
    RecyclerView mRwListeBandeauImpaye;
    ArrayList<FactureMensuelle> mListFactureMensuelle;
    ComptesFacturationList mComptesFacturationList;



    public ListeBandeauImpaye(
            Context context, ArrayList<FactureMensuelle> listFactureMensuelle,
            ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye> myDataset, ImageView myLoader,
            RecyclerView myRwListeBandeauImpaye, ComptesFacturationList comptesFacturationList) {
        mDataset = myDataset;
        mContext = context;
        mLoader = myLoader;
        mRwListeBandeauImpaye = myRwListeBandeauImpaye;
        mListFactureMensuelle = listFactureMensuelle;
        mComptesFacturationList = comptesFacturationList;
    }

    @Override
    public ListeBandeauViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.bandeau_impaye_facture, parent, false);
        return new ListeBandeauViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ListeBandeauViewHolder holder, final int position) {
        itemBandeauImpaye = mDataset.get(position);
        // Only the entry differs between rows; every other argument is the same shared object for
        // all positions.
        holder.bind(mListFactureMensuelle,itemBandeauImpaye,mContext,mLoader, mRwListeBandeauImpaye, mComptesFacturationList);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Clears the stored list before copying the new items in, so passing that same list leaves the
     * adapter empty; notifyDataSetChanged then rebinds all rows. Example: a stored list of 3
     * entries and an argument of 2 give 2 rows.
     */
    public void notifyData(Collection<FacturesImpayees.ComptesFacturationPaiementImpaye> myDataset) {
        this.mDataset.clear();
        this.mDataset.addAll(myDataset);
        notifyDataSetChanged();
    }


}
