/*
 * `RecyclerView` adapter showing one row per payment in a history list. Each row gets a date, a
 * label and an absolute amount, coloured and worded by payment status. Rejected rows also reveal a
 * rejection-reason block. Label texts are format templates read by key from the history-payment
 * wording JSON and filled with `String.format`.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.historiqueDepaiement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewListeHistoriquePaiementAdapter extends RecyclerView.Adapter<NewListeHistoriquePaiementAdapter.ViewHolder> {
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> mHistoriquePaiementObjets;
    private Context mContext;
    /**
     * Holds only the item bound most recently; each `onBindViewHolder` call overwrites it.
     */
    private AmazonHistoriquePaiementInvokeResponse.Paiements itemHisto;


    public NewListeHistoriquePaiementAdapter(Context context, ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> pHistoriquePaiementObjets) {
        this.mContext = context;
        this.mHistoriquePaiementObjets = pHistoriquePaiementObjets;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor or setter must not be null.
        return mHistoriquePaiementObjets.size();
    }

    /**
     * Stores the given list reference and redraws every row.
     */
    public void setmHistoriquePaiementObjets (ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> lAmazonHistoriquePaiementInvokeResponses){
        this.mHistoriquePaiementObjets = lAmazonHistoriquePaiementInvokeResponses;
        notifyDataSetChanged();
    }


    @Override
    public NewListeHistoriquePaiementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historique_paiement_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewListeHistoriquePaiementAdapter.ViewHolder holder, int position) {
            itemHisto = mHistoriquePaiementObjets.get(position);

            holder.bind(itemHisto , mContext, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateHisto;
        public TextView montantHisto;
        public TextView libelleHisto;
        private RelativeLayout relativeRejet;
        public TextView txtRejet;

        public ViewHolder(View itemView) {
            super(itemView);
            dateHisto = (TextView) itemView.findViewById(R.id.hist_date);
            libelleHisto = (TextView) itemView.findViewById(R.id.hist_libelle);
            montantHisto = (TextView) itemView.findViewById(R.id.hist_mantant_paye);
            relativeRejet = itemView.findViewById(R.id.relative_layout_rejet);
            txtRejet = itemView.findViewById(R.id.motif_rejet);
            // The rejection block starts hidden; `bind` reveals it only for rejected payments with
            // a reason.
            relativeRejet.setVisibility(View.GONE);

        }

        /**
         * A null item leaves the row untouched. A non-null item with a null status blanks the
         * date, label and amount.
         */
        public void bind (AmazonHistoriquePaiementInvokeResponse.Paiements historiqueItmObj, Context context, int position){
            String du = "";
            if (historiqueItmObj != null) {
                // Holders are reused across positions, so the rejection block is hidden again
                // before each bind.
                relativeRejet.setVisibility(View.GONE);
                if (historiqueItmObj.statut != null) {

                    String typePaiement = historiqueItmObj.typePaiement;

                    if (historiqueItmObj.statut.equals(EnumNewFacture.StatutHistoriquePaiement.PAYEE.toString())){
                        montantHisto.setTextColor(ContextCompat.getColor(context, R.color.w_8));
                        libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.w_8));

                        String dateDu = DateUtils.dateStringToFormat(historiqueItmObj.datePaiement, "dd/MM/yyyy");
                        dateHisto.setText(dateDu);

                        // The complement text appears only when the paid amount differs from the
                        // lettered amount. Example: 50 against 50 gives an empty string, while 30
                        // against 50 formats the template with the string form of 30.
                        String amount = (historiqueItmObj.montantPaiement == historiqueItmObj.montantLettre) ? "" : String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE"), historiqueItmObj.montantPaiement + "");

                        // The reference template is appended only when `referenceExterne` is
                        // non-null; otherwise nothing is added.
                        libelleHisto.setText(typePaiement + " " + amount + (historiqueItmObj.referenceExterne != null ? String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_REFERENCE"), historiqueItmObj.referenceExterne + "") : du));

                    }else if (historiqueItmObj.statut.equals(EnumNewFacture.StatutHistoriquePaiement.REJETEE.toString())) {
                        montantHisto.setTextColor(ContextCompat.getColor(context, R.color.warning));
                        libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.warning));

                        // Rejected rows show the rejection date in the date column, while the
                        // label carries the original payment date as dd/MM.
                        String dateAnnule = DateUtils.dateStringToFormat(historiqueItmObj.dateRejet, "dd/MM/yyyy");
                        dateHisto.setText(dateAnnule);

                        String amount = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLEM_REJETE"), historiqueItmObj.montantPaiement+"");

                        String dateDu1 = DateUtils.dateStringToFormat(historiqueItmObj.datePaiement, "dd/MM");
                        // This template takes two arguments: the short payment date, then the
                        // reference or an empty string.
                        String reference1 = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE_REJETE"), dateDu1, historiqueItmObj.referenceExterne != null ? historiqueItmObj.referenceExterne + "" : du);

                        libelleHisto.setText(typePaiement + " " + amount + " " + reference1);

                        String motifRejet = historiqueItmObj.motifRejet;
                        // The reason block is shown only for a non-null, non-empty `motifRejet`.
                        if (motifRejet != null && ! motifRejet.isEmpty()){
                            relativeRejet.setVisibility(View.VISIBLE);
                            txtRejet.setText(historiqueItmObj.motifRejet);
                        }
                    }else if (historiqueItmObj.statut.equals(EnumNewFacture.StatutHistoriquePaiement.ANNULEE.toString())) {
                        // Cancelled rows also show `dateRejet` in the date column and use the same
                        // warning colour as rejected rows.
                        String dateAnnule = DateUtils.dateStringToFormat(historiqueItmObj.dateRejet, "dd/MM/yyyy");
                        dateHisto.setText(dateAnnule);

                        montantHisto.setTextColor(ContextCompat.getColor(context, R.color.warning));
                        libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.warning));

                        String amount = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE"), historiqueItmObj.montantPaiement + "");
                        String reference1 = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE_ANNULE"), DateUtils.dateStringToFormat(historiqueItmObj.datePaiement, "dd/MM"), historiqueItmObj.referenceExterne != null ? historiqueItmObj.referenceExterne : du);
                        libelleHisto.setText(typePaiement + " " + amount + " " + reference1);
                    }

                    // Runs for every non-null status, including ones that match none of the
                    // branches above. The sign is dropped, so -25 and 25 display the same amount.
                    montantHisto.setText(ConvertUtility.stringMontant(Math.abs(historiqueItmObj.montantLettre), true));
                } else {
                    dateHisto.setText(du);
                    libelleHisto.setText(du);
                    montantHisto.setText(du);
                }
            }
        }

        /**
         * Looks up the trimmed key in the wording JSON. It returns an empty string when the JSON
         * is null, the key is null or empty, or the key is absent; an absent key is also logged.
         * An empty template formats to an empty string, so that part of the label stays blank.
         */
        String getTypePaiement(String key) {
            JSONObject jsonObject = Wording.getInstance().getHistoiquePaiementJsonObject();

            if (jsonObject != null && key != null && !key.isEmpty()) {
                try {
                    return jsonObject.getString(key.trim());
                } catch (JSONException e) {
                    ExceptionLogger.e(e);
                    e.printStackTrace();
                }
            }
            return "";
        }

    }
}
