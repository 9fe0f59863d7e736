/*
 * RecyclerView adapter that shows one unpaid-balance banner row per billing account payment entry.
 * Each row inflates bandeau_impaye_facture, and ListeBandeauViewHolder.bind receives the entry
 * together with data shared by all rows: the monthly invoices, the context, the loader image, the
 * recycler view of invoices and the billing account list. The adapter keeps and changes the list
 * passed to it. notifyData replaces that list's contents in place, and setPayButtonClickable
 * rebinds every row so each holder receives the new flag.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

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

import java.util.Collection;
import java.util.List;

public class ListeBandeauImpayeAdapter extends RecyclerView.Adapter<ListeBandeauViewHolder> {

    private Context mContext;
    private boolean payButtonClickable;

    /**
     * The same list object the caller passed in, so notifyData also changes the caller's list.
     */
    private List<FacturesImpayees.ComptesFacturationPaiementImpaye> mDataset;
    private ImageView mLoader;
    private RecyclerView mRwListeBandeauImpaye;
    private List<FactureMensuelle> mListFactureMensuelle;
    private ComptesFacturationList mComptesFacturationList;

    // data is passed into the constructor
    public ListeBandeauImpayeAdapter(Context context, List<FactureMensuelle> listeImpaye, List<FacturesImpayees.ComptesFacturationPaiementImpaye> data,
                                     ImageView mLoader, RecyclerView rwList, ComptesFacturationList mComptesFacturationList) {
        this.mDataset = data;
        this.mContext = context;
        this.mLoader = mLoader;
        this.mRwListeBandeauImpaye = rwList;
        this.mListFactureMensuelle = listeImpaye;
        this.mComptesFacturationList = mComptesFacturationList;
        payButtonClickable = true;

    }

    // inflates the row layout from xml when needed
    @Override
    public ListeBandeauViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View listItem= layoutInflater.inflate(R.layout.bandeau_impaye_facture, parent, false);
        return new ListeBandeauViewHolder(listItem);
    }


    @Override
    public void onBindViewHolder( ListeBandeauViewHolder holder, int position) {
        FacturesImpayees.ComptesFacturationPaiementImpaye bandeauImaye = mDataset.get(position);
        // Set before bind so the row's click handler sees the adapter's current clickable state.
        holder.setPayButtonClickable(payButtonClickable);
        holder.bind(mListFactureMensuelle,bandeauImaye, mContext,  mLoader,mRwListeBandeauImpaye, mComptesFacturationList);

    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void notifyData(Collection<FacturesImpayees.ComptesFacturationPaiementImpaye> myList) {
        // myList must be a different collection from the one given to the constructor, since clear
        // runs first and would otherwise empty the source before addAll.
        mDataset.clear();
        mDataset.addAll(myList);
        notifyDataSetChanged();
    }
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
        // A full refresh makes onBindViewHolder run again for the visible rows, which is how each
        // holder receives the new flag.
        notifyDataSetChanged();
    }
}
