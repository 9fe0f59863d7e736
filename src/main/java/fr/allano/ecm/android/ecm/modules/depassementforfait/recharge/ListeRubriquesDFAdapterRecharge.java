/*
 * Supplies purchased data recharges to a RecyclerView. onCreateViewHolder inflates one row layout
 * per holder. onBindViewHolder takes the item at the given position from the list passed to the
 * constructor and hands it to the holder's bind, together with the stored context and image view.
 * The list is held by reference, so getItemCount reflects the caller's list as it is at each call.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.RechargesDataAchetees;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapteur pour lister les rechargesDataAchetees
 */

public class ListeRubriquesDFAdapterRecharge extends RecyclerView.Adapter<ListeDetailsSousRubriqueRechargesRDFViewHolder> {
    /**
     * Read directly by onBindViewHolder and getItemCount. A null list would throw in getItemCount.
     */
    private List<RechargesDataAchetees.ItemRechargesDataAchetees> mDataset;
    private Context mContext;
    /**
     * Overwritten on every bind, so it only ever holds the most recently bound item, not the item
     * of any particular row.
     */
    private RechargesDataAchetees.ItemRechargesDataAchetees itemRechargesDataAchetees;
    /**
     * Passed to every bind call, which hides it each time a row is bound.
     */
    private ImageView mLoader;
    public ListeRubriquesDFAdapterRecharge(Context mContext, ArrayList<RechargesDataAchetees.ItemRechargesDataAchetees> myDataset, final ImageView mIliadeLogoImageView) {
        super();
        mDataset = myDataset;
        this.mContext = mContext;
        this.mLoader = mIliadeLogoImageView;
    }

    @Override
    public ListeDetailsSousRubriqueRechargesRDFViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.sous_rubrique_item_recharge, viewGroup, false);
        return new ListeDetailsSousRubriqueRechargesRDFViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListeDetailsSousRubriqueRechargesRDFViewHolder viewHolder, int position) {
        itemRechargesDataAchetees = mDataset.get(position);
        viewHolder.bind(itemRechargesDataAchetees, mContext, mLoader);
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
