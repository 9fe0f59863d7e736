/*
 * Binds each invoice line of a monthly bill into a row showing its formatted number, label and
 * total, and nests a second RecyclerView that lists the line's sub-headings. onBindViewHolder
 * passes the line at the given position to ViewHolder.bind, along with the colour, context and
 * loader view stored by the constructor. bind fills the text views, builds the sub-heading list
 * with getListSousRubriques and attaches a new NewListeRubriquesAdapter to the inner list. The
 * loader view is handed on to that inner adapter so its rows can use it when they start a request.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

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
import fr.allano.a360dataloader.objetjson.FactureMensuelle.LignesFactures;
import fr.allano.a360dataloader.objetjson.FactureMensuelle.Rubriques;
import fr.allano.a360dataloader.objetjson.FactureMensuelle.SousRubriques;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture.Color;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class NewListeDetailsFacturesAdapter extends RecyclerView.Adapter<NewListeDetailsFacturesAdapter.ViewHolder> {

    private List<FactureMensuelle.LignesFactures> mDataset;
    private Context mContext;
    private FactureMensuelle.LignesFactures itemLigne;
    private FactureMensuelle mFacture;

    private Color mColor;
    private ImageView mLoaderImageView;

    /**
     * Holds one line row; its inner list, adapter and layout manager are rebuilt on every bind, so
     * a recycled holder never keeps the previous line's sub-headings.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelLigne;
        public TextView numeroLigne;
        public TextView montantTotal;
        private RecyclerView detailsListeRubriqueRv;

        private NewListeRubriquesAdapter mAdapter;
        private LinearLayoutManager layoutManager;
        private ArrayList<FactureMensuelle.SousRubriques> listSousRubrique;

        private ArrayList<SousRubriques> mListSousRubriques;

        public ViewHolder(View v) {

            super(v);

            labelLigne = v.findViewById(R.id.new_details_ligne_label);
            numeroLigne = v.findViewById(R.id.new_details_ligne_numero);
            montantTotal = v.findViewById(R.id.new_details_ligne_montant);

            detailsListeRubriqueRv = v.findViewById(R.id.details_liste_facture_rv);

        }

        /**
         * Fills the row in a fixed order: texts first, then the amount, then the inner list, which
         * needs the context to build its layout manager and adapter.
         */
        public void bind(LignesFactures itemLigne, Context mContext, int position, Color color, final FactureMensuelle mFacture, ImageView mLoaderImageView) {

            mListSousRubriques = new ArrayList<>();

            numeroLigne.setText(MsisdnFormat.formatFrom33(itemLigne.numeroLigne));
            labelLigne.setText(itemLigne.libelleLigne);

            // A line with no total hides the amount with INVISIBLE rather than GONE, so the
            // row keeps its layout space.
            if (itemLigne.mntTotalLigne == null)
                montantTotal.setVisibility(View.INVISIBLE);
            else {
                // Once a total exists, the amount stays hidden for a line flagged errorAbonnement,
                // whose computed figure would hold only the EDP part.
                montantTotal.setVisibility((itemLigne == null || itemLigne.errorAbonnement) ? View.INVISIBLE : View.VISIBLE);

                // A zero sum is written as the literal "0€" instead of going through
                // ConvertUtility.stringMontant.
                if (getMontantTotaleLigne(itemLigne) == 0f)
                    montantTotal.setText("0€");
                else
                    montantTotal.setText(ConvertUtility.stringMontant(getMontantTotaleLigne(itemLigne), true));
                // ORANGE picks the o_1 colour resource; any other value, null included, falls back
                // to tertiary.
                montantTotal.setTextColor(color == Color.ORANGE ? mContext.getResources().getColor(R.color.o_1) : mContext.getResources().getColor(R.color.tertiary));
            }

            //remplissage de la liste de rubrique
            mListSousRubriques = getListSousRubriques(itemLigne);

            // A new inner adapter and layout manager are created on each bind, so the nested list
            // always matches the line now shown.
            mAdapter = new NewListeRubriquesAdapter(mContext, mListSousRubriques, mLoaderImageView);
            layoutManager = new LinearLayoutManager(mContext);
            detailsListeRubriqueRv.setLayoutManager(layoutManager);
            detailsListeRubriqueRv.setAdapter(mAdapter);
            detailsListeRubriqueRv.setVisibility(View.VISIBLE);

        }

        /**
         * Flattens the line's headings into one list of sub-headings. Types ABONN, COMM, AUTRE,
         * TIERS and PART contribute copies of their non-zero entries. BYTEL contributes its own
         * non-zero entries. RubriquesTypeIdeo adds all its entries, zero amounts included. Any
         * other type, or a null type, is skipped. Duplicates are dropped through contains, so they
         * depend on SousRubriques.equals.
         */
        public ArrayList<FactureMensuelle.SousRubriques> getListSousRubriques(FactureMensuelle.LignesFactures itemLigne){

            listSousRubrique = new ArrayList<>();

            if(itemLigne.rubriques != null && itemLigne.rubriques.size() > 0) {
                for (Rubriques rubrique : itemLigne.rubriques) {
                    if (rubrique.type == null) continue;
                    if (!(rubrique.type.equals("ABONN") || rubrique.type.equals("COMM") || rubrique.type.equals("AUTRE") || rubrique.type.equals("TIERS") || rubrique.type.equals("PART"))) {
                        if (rubrique.type.equals("BYTEL")) {
                            if (rubrique.sousRubriques != null && rubrique.sousRubriques.size() > 0) {
                                for (SousRubriques sousRubrique : rubrique.sousRubriques) {
                                    // Zero amounts are left out, and an entry already present is
                                    // not added twice.
                                    if ((sousRubrique.montant != 0) && !listSousRubrique.contains(sousRubrique)) {
                                        // isEDP is set on the entry from the bill data itself, not
                                        // on a copy, so the flag stays on the source line.
                                        if (sousRubrique.type.equals("EDP"))
                                            sousRubrique.isEDP = true;

                                        listSousRubrique.add(sousRubrique);

                                    }
                                }
                            }
                        } else if (rubrique.type != null && rubrique.type.equals("RubriquesTypeIdeo")) {
                            listSousRubrique.addAll(rubrique.sousRubriques);
                        }
                    } else {
                        for (SousRubriques sousRubrique : rubrique.sousRubriques) {
                            // Only libelle and montant are carried over from the source entry into
                            // the copy.
                            SousRubriques sousRubriqueCopie = new SousRubriques();
                            sousRubriqueCopie.libelle = sousRubrique.libelle;
                            sousRubriqueCopie.montant = sousRubrique.montant;

                            if (sousRubriqueCopie.montant != 0 && !listSousRubrique.contains(sousRubriqueCopie)) {
                                listSousRubrique.add(sousRubriqueCopie);
                            }
                        }
                    }
                }
            }

            //ajout edp dans la liste des rubriques
            if (itemLigne.mntEdpLigne > 0) {
                SousRubriques edp = new SousRubriques();
                edp.libelle = Wording.getString("NewFacture_details_facilite_paiement");
                edp.montant = itemLigne.mntEdpLigne;
                edp.isEDP = true;
                edp.idEdp = null;
                listSousRubrique.add(edp);
            }

            return listSousRubrique;
        }

        /**
         * Sums total and EDP amounts unless the subscription is in error, in which case only the
         * EDP amount counts; e.g. 20.5 and 10 give 30.5, or 10 with errorAbonnement set; a null
         * line gives 0. mntTotalLigne is unboxed here, so callers must rule out a null total
         * first, as bind does.
         */
        public float getMontantTotaleLigne(FactureMensuelle.LignesFactures ligneFacture){
            return (ligneFacture != null) ? ((!ligneFacture.errorAbonnement) ? ligneFacture.mntTotalLigne + ligneFacture.mntEdpLigne : ligneFacture.mntEdpLigne ) : 0f;
        }
    }

    public NewListeDetailsFacturesAdapter(Context context, ArrayList<FactureMensuelle.LignesFactures> dataset, FactureMensuelle facture, Color color, ImageView loaderImageView){
        mContext = context;
        mDataset = dataset;
        mFacture = facture;
        mColor = color;
        mLoaderImageView = loaderImageView;
    }

    @Override
    public NewListeDetailsFacturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_facture_details_ligne_item, parent, false);

        return new NewListeDetailsFacturesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The current line is also stored in itemLigne, which each bind overwrites.
        itemLigne = mDataset.get(position);
        holder.bind(itemLigne, mContext, position, mColor, mFacture, mLoaderImageView);


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
