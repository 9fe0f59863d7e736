/*
 * Nested adapter listing the lines of a single invoice inside an invoice row, one ligne_item per
 * entry of the invoice's lignes. Each row shows an arrow string followed by the line's label, and
 * the line number formatted by MsisdnFormat.formatFrom33.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

/**
 * Adapter de la liste des lignes selon les factures d'un contrat telephonie.
 * Implémentation standard.
 */
public class ListeLignesAdapter extends RecyclerView.Adapter<ListeLignesAdapter.ViewHolder> {

    private Context mContext;
    private Facture mFacture;

    public ListeLignesAdapter(Context context, Facture facture) {
        mFacture = facture;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ligne_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are filled only when the invoice and its line list are present and non-empty.
        if (mFacture != null && mFacture.lignes != null && mFacture.lignes.size() > 0) {
            final Facture.LignesFactures item = mFacture.lignes.get(position);
            // When the label or number is null, the TextView keeps whatever text it already had.
            if (item != null && item.libelleLigne != null) {
                holder.labelLigne.setText(mContext.getString(R.string.fleche).concat(" ").concat(item.libelleLigne));
            }
            if (item != null && item.numeroLigne != null) {
                holder.numeroLigne.setText(MsisdnFormat.formatFrom33(item.numeroLigne));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the invoice's line list, so lignes has to be non-null here.
        return mFacture.lignes.size();
    }

    /**
     * Holds the label and number views of one ligne_item row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelLigne;
        public TextView numeroLigne;

        public ViewHolder(View view) {
            super(view);

            labelLigne = (TextView) view.findViewById(R.id.label_ligne);
            numeroLigne = (TextView) view.findViewById(R.id.numero_ligne);
        }
    }
}
