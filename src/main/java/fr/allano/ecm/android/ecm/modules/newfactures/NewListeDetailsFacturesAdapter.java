/*
 * Lists the lines of one monthly invoice, each row showing the formatted line number, its label,
 * its total and a nested list of its non-zero sub-headings. The adapter hands each line, with the
 * invoice, colour and loader view it was given, to ViewHolder.bind, which does the work:
 * getMontantTotaleLigne computes the amount shown and getListSousRubriques flattens the line's
 * rubriques into the list shown by a NewListeRubriquesAdapter.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class NewListeDetailsFacturesAdapter extends RecyclerView.Adapter<NewListeDetailsFacturesAdapter.ViewHolder> {

    private List<FactureMensuelle.LignesFactures> mDataset;
    private Context mContext;
    /**
     * Holds only the line bound most recently; each onBindViewHolder overwrites it.
     */
    private FactureMensuelle.LignesFactures itemLigne;
    /**
     * ORANGE tints totals with o_1; any other value uses b_1.
     */
    private EnumNewFacture.Color mColor;
    private FactureMensuelle mFacture;
    private ImageView mLoaderImageView;

    // Provide a suitable constructor (depends on the kind of dataset)
    public NewListeDetailsFacturesAdapter(Context mContext, ArrayList<FactureMensuelle.LignesFactures> myDataset, FactureMensuelle mFacture,
                                          EnumNewFacture.Color mColor, ImageView mLoaderImageView) {

        this.mContext = mContext;
        // The list is stored as passed, and getItemCount reads its size on each call.
        this.mDataset = myDataset;
        this.mFacture = mFacture;
        this.mColor = mColor;
        this.mLoaderImageView = mLoaderImageView;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_facture_details_ligne_item, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position

        itemLigne = mDataset.get(position);
        // - replace the contents of the view with that element
        holder.bind(itemLigne, mContext, position, mColor, mFacture, mLoaderImageView );

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView labelLigne, montantTotal, numeroLigne;
        /**
         * Rebuilt on each bind, so a recycled holder never keeps the previous line's sub-headings.
         */
        private ArrayList<FactureMensuelle.SousRubriques> mListSousRubriques, listSousRubrique;
        private RecyclerView detailsListeRubriqueRv;
        private LinearLayoutManager layoutManager;
        private NewListeRubriquesAdapter mAdapter;


        public ViewHolder(View v) {
            super(v);
            this.labelLigne = (TextView) v.findViewById(R.id.details_rubrique_forfait_libelle);
            this.numeroLigne = (TextView) v.findViewById(R.id.details_rubrique_forfait_numero);
            this.montantTotal = (TextView) v.findViewById(R.id.details_rubriqeu_forfait_montant_total_facture);
            this.detailsListeRubriqueRv = (RecyclerView) v.findViewById(R.id.details_liste_rubrique_rv);

        }

        public void bind(final FactureMensuelle.LignesFactures itemLigne, final Context context, int position,
                         EnumNewFacture.Color mColor, FactureMensuelle mFacture, ImageView mLoaderImageView) {

            mListSousRubriques = new ArrayList<>();
            numeroLigne.setText(MsisdnFormat.formatFrom33(itemLigne.numeroLigne));

            labelLigne.setText(itemLigne.libelleLigne);

            // A line with no total hides its amount instead of showing zero.
            if(itemLigne.mntTotalLigne == null){
                montantTotal.setVisibility(View.INVISIBLE);
            }
            else {

                // Even when a total exists, a line flagged errorAbonnement keeps its amount
                // hidden.
                montantTotal.setVisibility((itemLigne == null
                        || itemLigne.errorAbonnement) ? View.INVISIBLE : View.VISIBLE);

                // A sum of exactly zero prints a fixed 0€; any other sum is formatted by
                // ConvertUtility.stringMontant.
                if (getMontantTotaleLigne(itemLigne) == 0f)
                    montantTotal.setText("0€");
                else
                    montantTotal.setText(ConvertUtility.stringMontant(getMontantTotaleLigne(itemLigne),
                            true));
                montantTotal.setTextColor((mColor == EnumNewFacture.Color.ORANGE) ?
                        context.getResources().getColor(R.color.o_1) : context.getResources().getColor(R.color.b_1));

            }


            // A new adapter and layout manager are set on each bind, replacing whatever the
            // recycled holder showed before.
            mListSousRubriques = getListSousRubriques(itemLigne);
            mAdapter = new NewListeRubriquesAdapter(context, mListSousRubriques, mLoaderImageView);
            layoutManager = new LinearLayoutManager(context);
            detailsListeRubriqueRv.setLayoutManager(layoutManager);
            detailsListeRubriqueRv.setAdapter(mAdapter);
            detailsListeRubriqueRv.setVisibility(View.VISIBLE);
        }

        /**
         * Adds the facility amount to the line total, so mntTotalLigne 20.5 with mntEdpLigne 10
         * gives 30.5; a line flagged errorAbonnement counts only the facility amount, 10. A null
         * line gives 0.
         */
        public float getMontantTotaleLigne(FactureMensuelle.LignesFactures itemSousRubrique) {
            float montant = 0;
            if (itemSousRubrique != null) {
                if (!itemSousRubrique.errorAbonnement)
                    montant = itemSousRubrique.mntTotalLigne + itemSousRubrique.mntEdpLigne;
                else
                    montant = itemSousRubrique.mntEdpLigne;
            }
            return montant;
        }

        /**
         * Return lists of sub-subjects
         *
         * @param itemLigne the invoice line whose sub-subjects are collected
         */
        public ArrayList<FactureMensuelle.SousRubriques> getListSousRubriques(FactureMensuelle.LignesFactures itemLigne) {
            // Sub-headings keep the order of the rubriques, and the facility entry, when present,
            // comes last.
            listSousRubrique = new ArrayList<>();
            if (itemLigne.rubriques != null && itemLigne.rubriques.size() > 0) {
                for (FactureMensuelle.Rubriques itemRubriqque : itemLigne.rubriques) {
                    if (itemRubriqque.type == null) continue;
                    // For these five types each non-zero sub-heading is copied with only its label
                    // and amount, so fields such as isEDP are not carried over; a copy equal to
                    // one already kept is skipped.
                    if (itemRubriqque.type.equals("ABONN") ||
                            itemRubriqque.type.equals("COMM") ||
                            itemRubriqque.type.equals("AUTRE") ||
                            itemRubriqque.type.equals("TIERS") ||
                            itemRubriqque.type.equals("PART")) {
                        for (FactureMensuelle.SousRubriques itemSousRubrique : itemRubriqque.sousRubriques) {
                            FactureMensuelle.SousRubriques objetSRub = new FactureMensuelle.SousRubriques();
                            objetSRub.libelle = itemSousRubrique.libelle;
                            objetSRub.montant = itemSousRubrique.montant;

                            if (objetSRub.montant != 0 && !listSousRubrique.contains(objetSRub))
                                listSousRubrique.add(objetSRub);
                        }
                    } else if (itemRubriqque.type.equals("BYTEL")) {
                        // BYTEL sub-headings are added as the original objects, not copies, so
                        // marking one of type EDP sets isEDP on the model object itself.
                        if (itemRubriqque.sousRubriques != null && itemRubriqque.sousRubriques.size() > 0) {
                            for (FactureMensuelle.SousRubriques itemSousRubrique : itemRubriqque.sousRubriques) {
                                if (itemSousRubrique.montant != 0 && !listSousRubrique.contains(itemSousRubrique)) {
                                    if(itemSousRubrique.type.equals("EDP")){
                                       itemSousRubrique.isEDP = true;
                                    }
                                    listSousRubrique.add(itemSousRubrique);
                                }
                            }
                        }
                    } else if (itemRubriqque.type != null){
                        // RubriquesTypeIdeo sub-headings are all added, including zero amounts and
                        // repeats; rubriques of any other type add nothing.
                        if (itemRubriqque.type.equals("RubriquesTypeIdeo")) {
                            listSousRubrique.addAll(itemRubriqque.sousRubriques);
                        }
                    }

                }
            }

            // A positive facility amount appends one more entry labelled from the wording key and
            // flagged EDP with no idEdp; mntEdpLigne 10 adds an entry of 10.
            if (itemLigne.mntEdpLigne>0){
                FactureMensuelle.SousRubriques objetSRub = new FactureMensuelle.SousRubriques();
                objetSRub.libelle = WordingSearch.getInstance().getWordingValue("NewFacture_details_facilite_paiement");
                objetSRub.montant = itemLigne.mntEdpLigne;
                objetSRub.isEDP = true;
                objetSRub.idEdp = null;
                listSousRubrique.add(objetSRub);

            }

            return listSousRubrique;
        }

    }
}
