/*
 * RecyclerView adapter that lists the sub-sections of a monthly invoice with a label and an
 * amount. Zero-amount items of one type read "Inclus". Each row shows a phone icon and an active
 * chevron and click handler only under specific wording-driven conditions. A click starts an EDP
 * fetch through AwsFacturesEDP. The row passes the shared loader ImageView to that call.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.amazon.invocation.AwsFacturesEDP;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class NewListeRubriquesAdapter extends RecyclerView.Adapter<NewListeRubriquesAdapter.ViewHolder> {
    private List<FactureMensuelle.SousRubriques> mDataset;
    /**
     * One loader view shared by every row and handed to each EDP request.
     */
    private ImageView mLoaderImageView;
    private FactureMensuelle.SousRubriques itemSousRubrique;
    private Context mContext;


    public NewListeRubriquesAdapter(Context context,ArrayList<FactureMensuelle.SousRubriques> factureRubriquesArrayList,ImageView loaderImageView) {
        this.mContext = context;
        this.mDataset = factureRubriquesArrayList;
        this.mLoaderImageView = loaderImageView;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelRubrique;
        public TextView montantRubrique;
        public RelativeLayout layoutRubriqueFacture;
        public ImageView chevron;

        public ViewHolder(View view) {
            super(view);
            labelRubrique = view.findViewById(R.id.details_layout_rubrique_facture_libelle);
            montantRubrique = view.findViewById(R.id.details_layout_rubrique_facture_montant);
            layoutRubriqueFacture = view.findViewById(R.id.details_layout_rubrique_facture);
            chevron = view.findViewById(R.id.chevron_details_edp);
        }

        public void bind(FactureMensuelle.SousRubriques item, final Context context,final ImageView loader) {
            definirMontantRubrique(item);
            gestionBtnEdp(item, context,loader);

        }

        public void gestionBtnEdp(final FactureMensuelle.SousRubriques itemSousRubrique, final Context context,final ImageView loader) {
            // libelle must be non-null or equals throws. The icon is tied to a label equal to the
            // wording value, not to the isEDP flag.
            boolean isEDPEcheance = itemSousRubrique.libelle.equals(WordingSearch.getInstance().getWordingValue("NewFacture_details_facilite_paiement"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.img_facture_phone_placeholder);
            // Passing null clears the left drawable on recycled rows whose label does not match.
            labelRubrique.setCompoundDrawablesWithIntrinsicBounds(isEDPEcheance ? drawable : null, null, null, null);
            labelRubrique.setCompoundDrawablePadding(20);
            labelRubrique.setText(itemSousRubrique.libelle);
            // The wording value must be non-null. All three conditions are needed: the flag
            // wording equals "true", the item is EDP, and it has an idEdp.
            final boolean isVisibility = (WordingSearch.getInstance().getWordingValue("flag_activer_echeancier_edp").equals("true") && itemSousRubrique.isEDP && itemSousRubrique.idEdp != null);
            // INVISIBLE rather than GONE keeps the chevron's space, so labels stay aligned across
            // rows.
            chevron.setVisibility((isVisibility) ? View.VISIBLE : View.INVISIBLE);
            if ((WordingSearch.getInstance().getWordingValue("flag_activer_echeancier_edp").equals("true") && itemSousRubrique.isEDP && itemSousRubrique.idEdp != null)) {
                layoutRubriqueFacture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login state is checked again at click time because it can change after
                        // binding. Authentification.token itself is dereferenced without a null
                        // check.
                        if (Authentification.personnes != null && Authentification.personnes.id != null && Authentification.token.accessToken != null &&itemSousRubrique.idEdp!=null) {

                                AwsFacturesEDP.getInstance((Application) context.getApplicationContext()).get(Authentification.personnes.id, Authentification.token.accessToken, itemSousRubrique.idEdp, loader);
                        }

                    }
                });

            } else {
                // setOnClickListener makes the view clickable, so a recycled row that got a
                // listener earlier is made non-clickable here instead of having it removed.
                layoutRubriqueFacture.setClickable(false);
            }
        }

        public void definirMontantRubrique(FactureMensuelle.SousRubriques item){
            // Exact float comparison: for example, 0.0 with type "RubriqueTypeIdeo" shows
            // "Inclus", while 0.0 with any other type or null type goes through the amount
            // formatter.
            if(item.montant == 0.0f && item.type!=null && item.type.equals("RubriqueTypeIdeo")) {
                montantRubrique.setText("Inclus") ;
            } else {
                montantRubrique.setText(ConvertUtility.stringMontant(item.montant, true)) ;
            }
        }
    }

    @Override
    public NewListeRubriquesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_facture_details_rubrique_item, parent, false);
        NewListeRubriquesAdapter.ViewHolder vh = new NewListeRubriquesAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NewListeRubriquesAdapter.ViewHolder holder, int position) {
        itemSousRubrique = mDataset.get(position);
        holder.bind(itemSousRubrique, mContext, mLoaderImageView);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
