/*
 * Feeds one RecyclerView row per invoice line. Each row shows the phone number formatted by
 * MsisdnFormat, an arrow-prefixed label and the line total. It also holds a nested RecyclerView
 * whose ListeRubriquesAdapter entries are flattened from the line's rubriques. The ViewHolder
 * rebuilds that list, adapter and layout manager on every bind, so a recycled row never keeps the
 * previous line's entries.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class ListeDetailsFacturesAdapter extends RecyclerView.Adapter<ListeDetailsFacturesAdapter.ViewHolder> {

    private Facture mFacture;
    private List<Facture.LignesFactures> mDataset;
    private Context mContext;
    /**
     * Last bound line, overwritten on each bind and used only as a temporary in onBindViewHolder.
     */
    private Facture.LignesFactures itemLigne;

    /**
     * Keeps the given list itself, not a copy, together with the whole invoice.
     */
    public ListeDetailsFacturesAdapter(Context context, ArrayList<Facture.LignesFactures> data, Facture facture) {
        mContext = context;
        mDataset = data;
        mFacture = facture;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facture_details_ligne_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        itemLigne = mDataset.get(position);
        holder.bind(itemLigne, mContext, position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelLigne, numeroLigne, montantTotal;

        private RecyclerView detailsListeRubriqueRv;

        private LinearLayoutManager layoutManager;
        private ListeRubriquesAdapter mAdapter;
        private ArrayList<Facture.SousRubriques> listSousRubrique;
        private ArrayList<Facture.SousRubriques> mListSousRubriques;

        /**
         * Finds the row's views once; bind fills them for each position.
         */
        public ViewHolder(View view) {
            super(view);

            labelLigne = view.findViewById(R.id.details_rubrique_forfait_libelle);
            numeroLigne = view.findViewById(R.id.details_rubrique_forfait_numero);
            montantTotal = view.findViewById(R.id.details_rubriqeu_forfait_montant_total_facture);
            detailsListeRubriqueRv = view.findViewById(R.id.details_liste_rubrique_rv);

        }

        public void bind(Facture.LignesFactures itemLigne, Context context, int position) {

            mListSousRubriques = new ArrayList<>();

            numeroLigne.setText(MsisdnFormat.formatFrom33(itemLigne.numeroLigne));
            String flecheString = context.getString(R.string.fleche);
            labelLigne.setText(flecheString.concat(" ").concat(itemLigne.libelleLigne));

            // INVISIBLE rather than GONE keeps the amount's space in the row when the line has
            // errorAbonnement.
            montantTotal.setVisibility(itemLigne != null && !itemLigne.errorAbonnement ? View.VISIBLE : View.INVISIBLE);
            // A zero total is written as "0€" directly; any other value goes through
            // stringMontant.
            if (getMontantTotaleLigne(itemLigne) == 0) {
                montantTotal.setText("0€");
            } else {
                montantTotal.setText(ConvertUtility.stringMontant(getMontantTotaleLigne(itemLigne), true));
            }

            mListSousRubriques = getListSousRubriques(itemLigne);

            mAdapter = new ListeRubriquesAdapter(context, mListSousRubriques);
            layoutManager = new LinearLayoutManager(context);

            detailsListeRubriqueRv.setLayoutManager(layoutManager);
            detailsListeRubriqueRv.setAdapter(mAdapter);

            detailsListeRubriqueRv.setVisibility(View.VISIBLE);
        }

        /**
         * Adds mntTotalLigne and mntEdpLigne unless errorAbonnement is set, in which case only
         * mntEdpLigne counts; a null line gives 0. For example, 20 and 5 give 25, or 5 with the
         * error flag.
         */
        public float getMontantTotaleLigne(Facture.LignesFactures ligneFacture) {
            if (ligneFacture != null) {
                if (!ligneFacture.errorAbonnement) {
                    return ligneFacture.mntTotalLigne + ligneFacture.mntEdpLigne;
                }
                return ligneFacture.mntEdpLigne;
            }
            return 0f;
        }


        /**
         * Flattens the line's rubriques into display entries. For example, ABONN 10, COMM 0 and
         * mntEdpLigne 5 give two entries: ABONN 10, then the mobile payment 5.
         */
        public ArrayList<Facture.SousRubriques> getListSousRubriques(Facture.LignesFactures ligne) {
            listSousRubrique = new ArrayList<>();
            if (ligne.rubriques != null && ligne.rubriques.size() > 0) {
                for (Facture.Rubriques item : ligne.rubriques) {
                    if (item.montant != 0) {
                        // Non-zero rubriques of these five types become one entry each, with their
                        // own label and amount.
                        if (item.type.equals("ABONN") || item.type.equals("COMM") || item.type.equals("AUTRE") || item.type.equals("TIERS") || item.type.equals("PART")) {
                            Facture.SousRubriques itemAbonn = new Facture.SousRubriques();
                            itemAbonn.libelle = item.libelle;
                            itemAbonn.montant = item.montant;
                            listSousRubrique.add(itemAbonn);
                        } else if (item.type.equals("BYTEL") && item.sousRubriques != null && item.sousRubriques.size() > 0) {

                            for (Facture.SousRubriques subItem : item.sousRubriques) {
                                if (subItem.montant != 0) {
                                    listSousRubrique.add(subItem);
                                }
                            }
                        }
                    } else {
                        // Zero-amount rubriques are dropped, except type RubriquesTypeIdeo, whose
                        // sous-rubriques are all added, zero amounts included.
                        if (item.type != null && item.type.equals("RubriquesTypeIdeo")) {
                            listSousRubrique.addAll(item.sousRubriques);

                        }

                    }
                }

            }

            // A non-zero mntEdpLigne adds an entry with a fixed label after all rubriques, so it
            // is always last in the nested list.
            if (ligne.mntEdpLigne != 0) {
                Facture.SousRubriques itemEdp = new Facture.SousRubriques();
                itemEdp.libelle = "Paiement de votre mobile";
                itemEdp.montant = ligne.mntEdpLigne;
                listSousRubrique.add(itemEdp);
            }

            return listSousRubrique;
        }

    }

}
