/*
 * RecyclerView adapter for an invoice's sub-sections, one facture_details_rubrique_item per
 * SousRubriques entry. Its ViewHolder shows a dash followed by the label, and shows the amount
 * through ConvertUtility.stringMontant, except when a zero amount of type RubriqueTypeIdeo is
 * shown as "Inclus". The list is kept by reference.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class ListeRubriquesAdapter extends RecyclerView.Adapter<ListeRubriquesAdapter.ViewHolder> {
    private List<Facture.SousRubriques> mDataset;
    private Context mContext;
    /**
     * Overwritten with the row being bound on each onBindViewHolder call.
     */
    private Facture.SousRubriques itemSousRubrique;

    public ListeRubriquesAdapter(Context context, ArrayList<Facture.SousRubriques> sousRubriques) {
        mContext = context;
        mDataset = sousRubriques;
    }

    @Override
    public ListeRubriquesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facture_details_rubrique_item, parent, false);

        return new ListeRubriquesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListeRubriquesAdapter.ViewHolder holder, int position) {
        itemSousRubrique = mDataset.get(position);
        holder.bind(itemSousRubrique, mContext);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelRubrique;
        public TextView montantRubrique;

        public ViewHolder(View view) {
            super(view);
            labelRubrique = (TextView) view.findViewById(R.id.details_layout_rubrique_facture_libelle);
            montantRubrique = (TextView) view.findViewById(R.id.details_layout_rubrique_facture_montant);
        }

        /**
         * Example: a sub-section with amount 0 and type "RubriqueTypeIdeo" shows "Inclus", while
         * the same amount with another type is sent to stringMontant; libelle and type must be
         * non-null for the zero case.
         */
        public void bind(Facture.SousRubriques item, Context context) {
            // Ajout d'un tiret avant le libellé de chaque rubrique
            labelRubrique.setText(context.getString(R.string.tire).concat(" ").concat(item.libelle));
            // The amount is tested first, so the type is only compared when the amount is exactly
            // zero.
            if (item.montant == 0 && item.type.equals("RubriqueTypeIdeo")) {
                montantRubrique.setText("Inclus");
            } else {
                montantRubrique.setText(ConvertUtility.stringMontant(item.montant, true));
            }
        }
    }

}
