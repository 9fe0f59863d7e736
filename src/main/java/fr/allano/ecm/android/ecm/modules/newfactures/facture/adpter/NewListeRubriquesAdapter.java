/*
 * Renders the sub-headings of an invoice line as rows with a label and an amount, and turns
 * eligible EDP rows into tappable entries that request their payment schedule. bind writes the
 * amount first, then gestionBtnEdp sets the label, an optional phone icon, the chevron and the
 * click behaviour. A row is tappable only when the flag_activer_echeancier_edp wording flag is on,
 * the entry is marked isEDP and it has an idEdp. A tap then calls AwsFacturesEDP with the
 * session's person id and access token, passing along the shared loader view.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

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
import fr.allano.a360dataloader.amazon.invocation.AwsFacturesEDP;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FactureMensuelle.SousRubriques;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class NewListeRubriquesAdapter extends RecyclerView.Adapter<NewListeRubriquesAdapter.ViewHolder> {

    private List<FactureMensuelle.SousRubriques> mDataset;
    private Context mContext;
    private FactureMensuelle.SousRubriques itemSousRubrique;
    private ImageView mLoaderImageView;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelRubrique;
        public TextView montantRubrique;
        public ImageView chevron;
        public RelativeLayout layoutRubriqueFacture;



        public ViewHolder(View v) {

            super(v);

            labelRubrique = v.findViewById(R.id.rubrique_label);
            montantRubrique = v.findViewById(R.id.rubrique_montant);
            layoutRubriqueFacture = v.findViewById(R.id.layout_ligne_rubrique_facture);
            chevron = v.findViewById(R.id.chevron_btn);

        }

        public void bind(FactureMensuelle.SousRubriques sousRubrique, Context mContext, ImageView mLoaderImageView) {
            definirMontantRubrique(sousRubrique);
            gestionBtnEdp(sousRubrique, mContext, mLoaderImageView);
        }

        public void definirMontantRubrique(SousRubriques sousRubrique){
            // A zero amount on an entry typed RubriqueTypeIdeo shows "Inclus" instead of a
            // formatted zero; every other entry goes through ConvertUtility.stringMontant.
            if (sousRubrique.montant == 0f && sousRubrique.type != null && sousRubrique.type.equals("RubriqueTypeIdeo"))
                montantRubrique.setText("Inclus");
            else
                montantRubrique.setText(ConvertUtility.stringMontant(sousRubrique.montant, true));
        }

        public void gestionBtnEdp(final SousRubriques itemSousRubrique, final Context mContext, ImageView mLoaderImageView){
            Drawable phoneDrawable = null;
            // Only the entry labelled with the payment-facility wording gets the phone icon;
            // passing null otherwise clears an icon left on a recycled holder.
            if (itemSousRubrique.libelle.equals(Wording.getString("NewFacture_details_facilite_paiement"))) {
                phoneDrawable = mContext.getResources().getDrawable(R.drawable.img_facture_phone_placeholder);
            }

            labelRubrique.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, null, null);
            // The icon and label are kept 20 pixels apart.
            labelRubrique.setCompoundDrawablePadding(20);

            labelRubrique.setText(itemSousRubrique.libelle);
            // INVISIBLE keeps the chevron's space, so labels stay aligned whether or not it is
            // shown.
            chevron.setVisibility((Wording.is("flag_activer_echeancier_edp") && itemSousRubrique.isEDP && itemSousRubrique.idEdp != null) ? View.VISIBLE : View.INVISIBLE);

            if (Wording.is("flag_activer_echeancier_edp") && itemSousRubrique.isEDP && itemSousRubrique.idEdp != null) {
                // A new listener replaces any earlier one each time an eligible entry is bound.
                layoutRubriqueFacture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a non-empty person id and access token, the tap does nothing.
                        if (StringUtils2.isNotEmpty(Authentification.getIdPersons()) && StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
                            if(itemSousRubrique.idEdp != null)
                                AwsFacturesEDP.getInstance((Application) mContext.getApplicationContext()).get(Authentification.getIdPersons(), Authentification.getAccessToken(), itemSousRubrique.idEdp, mLoaderImageView,false);
                        }
                    }
                });
            } else {
                // A listener set for an earlier entry stays attached on a recycled holder, but
                // once the view is not clickable, touches no longer trigger it.
                layoutRubriqueFacture.setClickable(false);
            }
        }
    }

    public NewListeRubriquesAdapter(Context context, ArrayList<FactureMensuelle.SousRubriques> dataset, ImageView loaderImageView){
        mContext = context;
        mDataset = dataset;
        mLoaderImageView = loaderImageView;
    }

    @Override
    public NewListeRubriquesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_facture_details_rubrique_item, parent, false);

        return new NewListeRubriquesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound entry is also stored in itemSousRubrique, which each bind overwrites.
        itemSousRubrique = mDataset.get(position);
        holder.bind(itemSousRubrique, mContext, mLoaderImageView);

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
