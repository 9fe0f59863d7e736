/*
 * RecyclerView adapter that shows a payment history list, one row per payment, with a date, a
 * label and an amount. The row's date source, label wording and colours depend on the payment
 * status: paid, rejected or cancelled. Label texts come from format templates looked up by key in
 * a JSON wording object and filled with the payment's amount, dates and external reference. The
 * adapter keeps only the list reference; each bind reads one element and passes it to the view
 * holder.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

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
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewListeHistoriquePaiementAdapter extends RecyclerView.Adapter<NewListeHistoriquePaiementAdapter.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder, so it must be non-null before the
     * RecyclerView asks for items.
     */
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> mHistoriquePaiementObjets;
    private Context mContext;
    /**
     * Holds only the most recently bound element and is overwritten on every bind.
     */
    private AmazonHistoriquePaiementInvokeResponse.Paiements itemHisto;


    public NewListeHistoriquePaiementAdapter(Context context, ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> historiquePaiementObjets) {
        this.mContext = context;
        this.mHistoriquePaiementObjets = historiquePaiementObjets;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setmHistoriquePaiementObjets(ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> historiquePaiementObjets) {
        this.mHistoriquePaiementObjets = historiquePaiementObjets;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateHisto;
        public TextView libelleHisto;
        public TextView montantHisto;
        private RelativeLayout relativeRejet;
        public TextView txtRejet;

        public ViewHolder(View v) {
            super(v);
            dateHisto = v.findViewById(R.id.dateHisto);
            libelleHisto= v.findViewById(R.id.libelleHisto);
            montantHisto = v.findViewById(R.id.montantHisto);
            relativeRejet = v.findViewById(R.id.relative_rejet);
            txtRejet = v.findViewById(R.id.txt_rejet);
            // Hidden from creation so the reject panel only appears when a rejected payment with a
            // reason is bound.
            relativeRejet.setVisibility(View.GONE);
        }

        /**
         * Binds one payment. When item or item.statut is null, the row is cleared.
         */
        public void bind(AmazonHistoriquePaiementInvokeResponse.Paiements item, Context context, int position) {
            // Reset first because holders are recycled: a row that earlier showed a rejected
            // payment would otherwise keep its panel visible.
            relativeRejet.setVisibility(View.GONE);
            if (item != null && item.statut != null) {
                String libellepaiment =item.typePaiement;
               // A status matching none of the three branches leaves the date, label and colours
               // as they were and only sets the amount below.
               if(item.statut.equals(EnumNewFacture.StatutHistoriquePaiement.PAYEE.toString())){
                    montantHisto.setTextColor(ContextCompat.getColor(context, R.color.w_8));
                    libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.w_8));
                   final String formatdatePaiemnt= "dd/MM/yyyy";

                   String dateFormattedPaiemnet = DateUtils.dateStringToFormat(item.datePaiement,formatdatePaiemnt);

                   dateHisto.setText(dateFormattedPaiemnet);
                // The extra text is empty when the paid amount equals the settled amount.
                // Otherwise the template is filled with the paid amount converted to text. For
                // example, with paid 50 and settled 30, "50" goes into the template.
                String montantcompletleted =(item.montantPaiement == item.montantLettre ) ? "" : String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE"), (new StringBuilder()).append("").append(item.montantPaiement).toString());
                // The label is the payment type, a space, the optional amount text, then the
                // reference text only when referenceExterne is non-null.
                libelleHisto.setText((new StringBuilder()).append(libellepaiment).append(" ").append(montantcompletleted).append((item.referenceExterne != null) ? (String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_REFERENCE"), (new StringBuilder()).append("").append(item.referenceExterne).toString())) : "").toString());

               }else if(item.statut.equals(EnumNewFacture.StatutHistoriquePaiement.REJETEE.toString())){
                    montantHisto.setTextColor(ContextCompat.getColor(context, R.color.o_4));
                    libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.o_4));
                    String formatdateRejet = "dd/MM/yyyy";
                    String dateRejet = DateUtils.dateStringToFormat(item.dateRejet,formatdateRejet);
                    dateHisto.setText(dateRejet);
                   // Unlike the paid branch, the amount text is always added for rejected
                   // payments, whatever the settled amount.
                   String complemrejetee = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLEM_REJETE"), (new StringBuilder()).append("").append(item.montantPaiement)
                           .toString());
                   String datepaiment = "dd/MM";
                   String formatdatefinale = DateUtils.dateStringToFormat(item.datePaiement,datepaiment);

                   // The template gets the payment date cut to day and month and the reference, or
                   // an empty string when there is none.
                   String rejetee =String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE_REJETE"),formatdatefinale, (new StringBuilder()).append("").append((item.referenceExterne != null) ? item.referenceExterne : "").toString());
                    libelleHisto.setText( (new StringBuilder()).append(libellepaiment).append(" ").append(complemrejetee).append(" ").append(rejetee).toString());
                    // The reason panel is shown only for a non-null, non-empty reason, so a
                    // rejection without a reason keeps it hidden.
                    if(item.motifRejet!=null && !item.motifRejet.isEmpty()){
                        relativeRejet.setVisibility(View.VISIBLE);
                        txtRejet.setText(item.motifRejet);

                    }
                }else if(item.statut.equals(EnumNewFacture.StatutHistoriquePaiement.ANNULEE.toString())){
                   // Cancelled rows show the rejection date, not the payment date, in the date
                   // column.
                   String formatdateRejet = "dd/MM/yyyy";
                   String dateRejet = DateUtils.dateStringToFormat(item.dateRejet,formatdateRejet);
                   dateHisto.setText(dateRejet);
                    montantHisto.setTextColor(ContextCompat.getColor(context, R.color.o_4));
                    libelleHisto.setTextColor(ContextCompat.getColor(context, R.color.o_4));
                    String complemannulee = String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE"), (new StringBuilder()).append("").append(item.montantPaiement)
                            .toString());
                    String datepaiment = "dd/MM";
                    String formatdatefinale = DateUtils.dateStringToFormat(item.datePaiement,datepaiment);

                    // Same shape as the rejected label, but with the cancellation template and the
                    // same day/month payment date.
                    String annulee =String.format(getTypePaiement("HISTORIQUE_PAIEMENT_TEXT_COMPLE_ANNULE"), formatdatefinale ,(item.referenceExterne != null) ? item.referenceExterne : "");
                    libelleHisto.setText( (new StringBuilder()).append(libellepaiment).append(" ").append(complemannulee).append(" ").append(annulee).toString());
                }

                // Math.abs drops the sign, so a settled amount of -30 and one of 30 display the
                // same.
                montantHisto.setText(ConvertUtility.stringMontant(Math.abs(item.montantLettre), true));


                } else {
                    dateHisto.setText("");
                    libelleHisto.setText("");
                    montantHisto.setText("");
                }
            }

        /**
         * Returns an empty string when the wording object is missing, when the key is null or
         * empty, or when the trimmed key is absent; the JSONException is reported and swallowed.
         * String.format on that empty template then yields an empty label part.
         */
        String getTypePaiement(String paramString){
            String str = "";
            JSONObject jsonPaiement=WordingSearch.getInstance().getHistoiquePaiementJsonObject();
            if(jsonPaiement!=null&&(paramString!=null && !paramString.isEmpty())){
                try{
                    str = jsonPaiement.getString(paramString.trim());
                }catch(JSONException e){
                    CommunUtils.handleException(e);
                    e.printStackTrace();
                }
            }
            return str;
        }
    }
    @Override
    public NewListeHistoriquePaiementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.historique_paiement_item, parent, false);
        NewListeHistoriquePaiementAdapter.ViewHolder vh = new NewListeHistoriquePaiementAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NewListeHistoriquePaiementAdapter.ViewHolder holder, int position) {
        // position comes from the RecyclerView and stays within getItemCount, which is the list
        // size.
        itemHisto = mHistoriquePaiementObjets.get(position);
        holder.bind(itemHisto, mContext, position);
    }

    @Override
    public int getItemCount() {
        return mHistoriquePaiementObjets.size();
    }
}
