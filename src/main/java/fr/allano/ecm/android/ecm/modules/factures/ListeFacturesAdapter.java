/*
 * RecyclerView adapter over a contract's invoices: it inflates facture_item for each row and hands
 * the invoice, the stored context and the shared download loader to ListeFactureViewHolder.bind.
 * The list is kept by reference, so changes to it from outside need a notify call before the view
 * shows them.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter de la liste des factures d'un contrat.
 * Implémentation standard.
 */
public class ListeFacturesAdapter extends RecyclerView.Adapter<ListeFactureViewHolder> {
    private List<Facture> mDataset;
    private Context mContext;
    /**
     * Overwritten with the row being bound on each onBindViewHolder call.
     */
    private Facture itemFacture;
    /**
     * One loader view shared by every row; each holder shows it on download and hides it on bind.
     */
    private ImageView mloader;

    /**
     * Constructeur
     *
     * @param context    Contexte applicatif.
     * @param factureMap Liste des factures
     * @param loader     Image du loader de téléchargement
     */
    public ListeFacturesAdapter(Context context, ArrayList<Facture> factureMap, ImageView loader) {
        mDataset = factureMap;
        mContext = context;
        mloader = loader;
    }

    @Override
    public ListeFactureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facture_item, parent, false);

        return new ListeFactureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListeFactureViewHolder holder, int position) {
        itemFacture = mDataset.get(position);
        holder.bind(itemFacture, mContext, mloader);
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
