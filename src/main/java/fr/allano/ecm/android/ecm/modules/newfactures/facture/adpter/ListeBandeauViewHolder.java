/*
 * Draws one unpaid-balance banner row and decides which of four cases applies from an account's
 * unpaid, moratorium and dispute balances: the banner text, the action button label, and whether
 * the shared invoice list stays visible. bind first collects the matching monthly invoices into
 * mListeImpayee, whose sum appears in the banner text, then resets the case flags, classifies the
 * entry, sets button visibility and installs the click listeners. The details button stores an
 * extras model in a static holder and opens NewFactureImpayeeActivity with it. The other button
 * either starts a payment through PaiementTouteLesFacturesManager or requests the moratorium
 * schedule from AwsFactureMoratoire; both paths cast the context to NewFactureLocalActivity, so
 * rows must be bound with that activity.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureImpayeeActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementTouteLesFacturesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListeBandeauViewHolder extends RecyclerView.ViewHolder  {

    private TextView libelleBandeau;
    private RelativeLayout rvDetailsBtn;
    private RelativeLayout rvOtherBtn;
    private LinearLayout layoutBandeauImpaye;
    private ProgressButton btnOtherText;
    private TextView txtDetail;
    /**
     * Case flags set by gestionLibelleBanbeauImpaye and read at click time: isToPay for cases 1
     * and 3, isPayerLitige for case 3 only, isVoirEcheancier for cases 2 and 4.
     */
    private boolean isToPay = false;
    private boolean isPayerLitige = false;
    private boolean isVoirEcheancier = false;
    /**
     * Rebuilt on each bind before the banner text is made, because totalFactureImpayee sums this
     * list for the text.
     */
    private ArrayList<FactureMensuelle>mListeImpayee;
    private Activity    mContext;
    /**
     * Last banner HTML built for this holder, passed to the details screen through the extras
     * model.
     */
    private String varleurBandeau;
    /**
     * Set by the adapter before each bind and cleared after the first pay click, so further clicks
     * on this row do nothing until the row is bound again.
     */
    private boolean payButtonClickable;


    public ListeBandeauViewHolder(View itemView) {
        super(itemView);
        libelleBandeau =itemView.findViewById(R.id.libelle_bandeau_TextView);
        rvDetailsBtn =  itemView.findViewById(R.id.btn_details_rv);
        rvOtherBtn =  itemView.findViewById(R.id.btn_other_text_rv);
        layoutBandeauImpaye =itemView.findViewById(R.id.relative_layout_bandeau);
        btnOtherText = itemView.findViewById(R.id.bandeau_btnOtherText);
        txtDetail =  itemView.findViewById(R.id.bandeau_btn_details_TextView);
    }

    /**
     * Cases in order. 1: unpaid with no moratorium and no dispute. 2: unpaid with a moratorium and
     * no dispute. 3: unpaid, no moratorium, and a dispute smaller than the unpaid amount. 4:
     * unpaid, a moratorium, and a dispute smaller than the unpaid amount. Example: unpaid 120,
     * moratorium 0, dispute 30 gives case 3. A dispute equal to or above the unpaid amount, for
     * example 30 and 30, or an unpaid amount of 0, falls to the last branch, which hides the list
     * and sets no flag.
     */
    private void gestionLibelleBanbeauImpaye(FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement, RecyclerView mRwListeBandeauImpaye) {
        if (comptesFacturationPaiement != null) {

            if (comptesFacturationPaiement.soldeImpaye > 0 && comptesFacturationPaiement.soldeMoratoire == 0 && comptesFacturationPaiement.soldeLitige == 0) {
                comptesFacturationPaiement.setCasBandeau(EnumNewFacture.casBandeauTracking.IMPAYE.getName());
                varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas1", comptesFacturationPaiement.soldeImpaye, -1, comptesFacturationPaiement);
                libelleBandeau.setText(Html.fromHtml(varleurBandeau));
                btnOtherText.setText(Wording.getString("NewFacture_bandeau_impaye_btn_integralite"));
                isToPay = true;
                isPayerLitige = false;
                // The recycler view is one view shared by every row, so the row bound last decides
                // whether it is shown.
                mRwListeBandeauImpaye.setVisibility(View.VISIBLE);

            } else if (comptesFacturationPaiement.soldeImpaye > 0 && comptesFacturationPaiement.soldeMoratoire > 0 && comptesFacturationPaiement.soldeLitige == 0) {
                //Payer le montant echéancier => dialogue voir echeancier
                comptesFacturationPaiement.setCasBandeau(EnumNewFacture.casBandeauTracking.IMPAYE_AVEC_ECHEANCIER.getName());
                isVoirEcheancier = true;
                // Cases 2 and 4 show the moratorium amount rather than the unpaid amount.
                varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas2", comptesFacturationPaiement.soldeMoratoire, -1, comptesFacturationPaiement);
                libelleBandeau.setText(Html.fromHtml(varleurBandeau));
                btnOtherText.setText(Wording.getString("NewFacture_bandeau_impaye_btn_echancier"));
                mRwListeBandeauImpaye.setVisibility(View.VISIBLE);

            } else if (comptesFacturationPaiement.soldeImpaye > 0 && comptesFacturationPaiement.soldeMoratoire == 0 && comptesFacturationPaiement.soldeLitige > 0 && comptesFacturationPaiement.soldeImpaye > comptesFacturationPaiement.soldeLitige) { //Payer la partie impayée
                comptesFacturationPaiement.setCasBandeau(EnumNewFacture.casBandeauTracking.IMPAYE_AVEC_LITIGE_PARTIEL.getName());
                varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas3", comptesFacturationPaiement.soldeImpaye, comptesFacturationPaiement.soldeLitige, comptesFacturationPaiement);
                libelleBandeau.setText(Html.fromHtml(varleurBandeau));
                // The button shows the unpaid amount minus the dispute: with unpaid 120 and
                // dispute 30 the label carries 90.
                btnOtherText.setText(setMontantLitige("NewFacture_bandeau_impaye_btn_totale", comptesFacturationPaiement.soldeImpaye, comptesFacturationPaiement.soldeLitige));
                isToPay = true;
                isPayerLitige = true;
                mRwListeBandeauImpaye.setVisibility(View.VISIBLE);

            } else if (comptesFacturationPaiement.soldeImpaye > 0 && comptesFacturationPaiement.soldeMoratoire > 0 && comptesFacturationPaiement.soldeLitige > 0 && comptesFacturationPaiement.soldeImpaye > comptesFacturationPaiement.soldeLitige) {
                //Payer le montant de l'écheancier => dialogue voir echeancier
                comptesFacturationPaiement.setCasBandeau(EnumNewFacture.casBandeauTracking.IMPAYE_ECHANCIER_AVEC_LITIGE_PARTIEL_.getName());
                isVoirEcheancier = true;
                varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas4", comptesFacturationPaiement.soldeMoratoire, -1, comptesFacturationPaiement);
                libelleBandeau.setText(Html.fromHtml(varleurBandeau));
                btnOtherText.setText(Wording.getString("NewFacture_bandeau_impaye_btn_echancier"));
                mRwListeBandeauImpaye.setVisibility(View.VISIBLE);

            } else {
                // No case name is set in this branch, so the tag below is sent only if the entry
                // already carries one.
                mRwListeBandeauImpaye.setVisibility(View.GONE);

            }
            //tag du cas bandeau
            if (comptesFacturationPaiement.getCasBandeau() != null && !comptesFacturationPaiement.getCasBandeau().isEmpty()) {
                // Tracking tag for the banner shown, with the case name sent as the %BANNIERE%
                // value.
                CommanderUtils.getInstance().sendCommanderTag(itemView.getContext(),
                        "tag_facture_liste_des_factures",//tag parent
                        "Bandeau_Tunnel_de_paiement",//page
                        false,//isAction
                        false,//isCloseAction
                        new CommanderUtils.Data[]{CommanderUtils.Data.create("%BANNIERE%", comptesFacturationPaiement.getCasBandeau())});

            }

        }

    }

    /**
     * -1 means "no amount" for either figure. With only soldeValue the template gets the amount
     * and the invoice total; with both it gets the amount, the dispute and the total. When
     * soldeValue is -1 the result stays empty.
     */
    private String getVarleurBandeau(String cas, float soldeValue, float soldeLitige, FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationListImpaye) {
        String wordingFinale = "";
        if (soldeValue != -1 && soldeLitige == -1) {
            wordingFinale = String.format(Wording.getString(cas), ConvertUtility.stringMontantStr(soldeValue, false),totalFactureImpayee(comptesFacturationListImpaye));
        } else if (soldeValue != -1 && soldeLitige != -1) {
            wordingFinale = String.format(Wording.getString(cas), ConvertUtility.stringMontantStr(soldeValue, false), ConvertUtility.stringMontantStr(soldeLitige, false),totalFactureImpayee(comptesFacturationListImpaye));
        }
        // Logs the raw HTML and its rendered form side by side.
        EcmLog.i("NewFacture", "libelleBandeau setLibelleBandeau wordingFinale:  " + wordingFinale + "  --    " + Html.fromHtml(wordingFinale));
        return wordingFinale;
    }

    /**
     * Formats the part left to pay after the dispute, solde minus litige; either figure at -1
     * returns an empty string.
     */
    private String setMontantLitige(String cas, float solde, float litige) {
        String montant = "";
        if (solde != -1 && litige != -1) {
            montant = String.format(Wording.getString(cas), ConvertUtility.stringMontantStr((solde - litige), false));
        }
        return montant;
    }
    /**
     * Acts only when the other button is already GONE, so callers hide it first; the details
     * button is then restyled as a standalone centered button and the other button's container is
     * hidden.
     */
    public void afficherJusteBtnDetails(Context context) {
        if (btnOtherText.getVisibility() == View.GONE) {
            Drawable unwrappedDrawable = context.getResources().getDrawable(R.drawable.ico_facture_detail_orange);
            txtDetail.setCompoundDrawablesWithIntrinsicBounds(unwrappedDrawable, null, null, null);
            txtDetail.setTextColor(ContextCompat.getColor(context, R.color.o_4));
            rvDetailsBtn.setBackground(context.getResources().getDrawable(R.drawable.rectangle_arrondi_blanc));
            rvDetailsBtn.setGravity(Gravity.CENTER);
            rvOtherBtn.setVisibility(View.GONE);
        }
    }


    public void bind(List<FactureMensuelle> mListFactureMensuelle, FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement, Context context, ImageView loader, RecyclerView mRwListeBandeauImpaye, ComptesFacturationList mComptesFacturationList) {
        // A fresh list on every bind keeps invoices from an earlier entry out of this recycled
        // holder.
        mListeImpayee = new ArrayList<>();
        // Must run before the case is chosen, because the banner text sums the list filled here.
        isThereFactureImapyerAafficher(mListFactureMensuelle,comptesFacturationPaiement);
        // Flags are reset because a recycled holder would otherwise keep the case of its previous
        // entry.
        isToPay = false;
        isPayerLitige = false;
        isVoirEcheancier = false;

        gestionLibelleBanbeauImpaye(comptesFacturationPaiement, mRwListeBandeauImpaye);

        if (isVoirEcheancier) {
            //cas 2 ou cas 4
            if(Wording.getString("flag_activer_echeancier_moratoire").equals("false")){
                btnOtherText.setVisibility(View.GONE);
                afficherJusteBtnDetails(context);
            }else{
                btnOtherText.setVisibility(View.VISIBLE);
                rvOtherBtn.setVisibility(View.VISIBLE);
            }


        } else if (isToPay) {
            //cas 1 ou cas 3
            btnOtherText.setVisibility(View.VISIBLE);
            rvOtherBtn.setVisibility(View.VISIBLE);

        } else {
            // No payable case applies, so only the details button is shown.
            btnOtherText.setVisibility(View.GONE);
            afficherJusteBtnDetails(context);

        }

        //onclik btn detail
        rvDetailsBtn.setOnClickListener(v -> {
            // The lambda captures this bind's arguments, while the case flags and the label are
            // read from fields when the click happens.
            if (mListFactureMensuelle != null && comptesFacturationPaiement != null) {
                ObjectImapyeeSingleton.getInstance().createModeleExtras(mListFactureMensuelle, comptesFacturationPaiement, varleurBandeau, btnOtherText.getText(), isVoirEcheancier, isToPay);
                Intent intent = new Intent(context, NewFactureImpayeeActivity.class);
                ObjectImapyeeSingleton.ModeleExtras objetModel = ObjectImapyeeSingleton.getInstance().getModeleExtras();
                // The extras model travels as a Serializable extra, so everything it holds must be
                // serializable.
                intent.putExtra("objetModelExtra", (Serializable) objetModel);
                context.startActivity(intent);
            }
        });
        //onclik other btn
        btnOtherText.setOnClickListener(v -> {

            // Pays only in cases 1 and 3, and only while the row still accepts a pay click.
            if (isToPay && payButtonClickable) {

                if (isPayerLitige) {
                    CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_facture_litige_partiel", "Payer_factures_litige_partiel", true, false);
                } else {
                    CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_facture_impayee", "Payer_factures_impayees", true, false);
                }
                if (comptesFacturationPaiement != null) {
                    // An active "FAI" account goes through gestionPayementConfi; both paths end in
                    // the same payTouteLesFacture call.
                    if (isImpayeeEstLigneFixe(comptesFacturationPaiement,mComptesFacturationList)) {
                        gestionPayementConfi(context, comptesFacturationPaiement, ((NewFactureLocalActivity) context).getLoadingImageView());
                    } else {
                        payTouteLesFacture(context, comptesFacturationPaiement, ((NewFactureLocalActivity) context).getLoadingImageView(), btnOtherText);
                    }
                }
                // Cleared even when the entry is null; the adapter's setPayButtonClickable rebinds
                // rows to enable clicks again.
                payButtonClickable = false;

            } else if (isVoirEcheancier) {
                // The schedule request runs only when the person id and access token are both
                // non-empty and the entry has a non-empty id.
                if (StringUtils2.isNotEmpty(Authentification.getIdPersons()) && StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
                    if (comptesFacturationPaiement != null && comptesFacturationPaiement.id != null && !comptesFacturationPaiement.id.isEmpty())
                        AwsFactureMoratoire.getInstance(((Activity) context).getApplication()).get(Authentification.getIdPersons(), Authentification.getAccessToken(), comptesFacturationPaiement.id, ((NewFactureLocalActivity) context).getLoadingImageView(), false);
                }
            }
        });

    }

    public void gestionPayementConfi(Context context, FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement, ImageView loader) {
        if (comptesFacturationPaiement != null) {
            payTouteLesFacture(context, comptesFacturationPaiement, loader, btnOtherText);
        }
    }
    /**
     * True if any item has the entry's id, status "ACTIF" and market line "FAI". The loop keeps
     * scanning after a match, and a null or empty list gives false.
     */
    public boolean isImpayeeEstLigneFixe( FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement, ComptesFacturationList mComptesFacturationList) {
        boolean estLigneFixe = false;
        if(mComptesFacturationList != null && mComptesFacturationList.items != null && !mComptesFacturationList.items.isEmpty()){

            for ( ComptesFacturationList.Item itemComptesFacturationList : mComptesFacturationList.items) {
                if(itemComptesFacturationList != null && itemComptesFacturationList.id.equals(comptesFacturationPaiement.id)  && itemComptesFacturationList.statut.equals("ACTIF") && (itemComptesFacturationList.ligneMarche.equals("FAI"))){
                    estLigneFixe = true;
                }
            }

        }
        return estLigneFixe;
    }

    public boolean isThereFactureImapyerAafficher(List<FactureMensuelle> mListFactureMensuelle,FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationListImpaye) {
        boolean isVoirFacturePdf = false;
        for (int i = 0; i < mListFactureMensuelle.size(); i++) {
            // Keeps invoices of this account whose client status is the IMPAYE_AVEC_ECHEANCIER
            // name when the moratorium balance is above 0, or the IMPAYE name otherwise; contains
            // skips an invoice already added.
            if (mListFactureMensuelle.get(i) != null && mListFactureMensuelle.get(i).idCompteFacturation != null && mListFactureMensuelle.get(i).idCompteFacturation.equals(comptesFacturationListImpaye.id) && mListFactureMensuelle.get(i).statutClient.equals(comptesFacturationListImpaye.soldeMoratoire > 0 ? EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER.name() : EnumNewFacture.StatuClient.IMPAYE.name()) && !mListeImpayee.contains(mListFactureMensuelle.get(i))) {
                mListeImpayee.add(mListFactureMensuelle.get(i));
            }
        }
        // The return value only reports whether at least one invoice was collected.
        if (mListeImpayee.size() > 0) {
            isVoirFacturePdf = true;
        }
        return isVoirFacturePdf;
    }

    public void payTouteLesFacture(Context context, FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement, ImageView loader, ProgressButton btnOtherText) {
        // A new manager is created for each payment, with "fromFacture" as the call origin.
        PaiementTouteLesFacturesManager mPaiementTouteLesFacturesManager = new PaiementTouteLesFacturesManager();
        mPaiementTouteLesFacturesManager.payerTouteLesFactures("fromFacture", context, comptesFacturationPaiement, loader, "", btnOtherText);
    }
    public void setPayButtonClickable(boolean payButtonClickable) {
        this.payButtonClickable = payButtonClickable;
    }
    /**
     * Lazily created static holder without synchronization; each details click replaces the model,
     * so the last click's data is what the next screen finds.
     */
    public static class ObjectImapyeeSingleton implements Serializable {
        public static ObjectImapyeeSingleton INSTANCE = null;
        public ModeleExtras modeleExtras;

        public static ObjectImapyeeSingleton getInstance() {
            if (null == INSTANCE) {
                INSTANCE = new ObjectImapyeeSingleton();
            }
            return INSTANCE;
        }

        public void createModeleExtras(List<FactureMensuelle> listFactureMensuelle, FacturesImpayees.ComptesFacturationPaiementImpaye itemImaye,String varleurBandeau,String  libelleBoutonBandeau,boolean  isVoirEcheancier,boolean  isToPay) {
            modeleExtras = new ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras();
            modeleExtras.listFactureMensuelle = listFactureMensuelle;
            modeleExtras.itemImaye = itemImaye;
            modeleExtras.varleurBandeau = varleurBandeau;
            modeleExtras.libelleBoutonBandeau = libelleBoutonBandeau;
            modeleExtras.isVoirEcheancier = isVoirEcheancier;
            modeleExtras.isToPay = isToPay;

        }

        public ModeleExtras getModeleExtras() {
            return modeleExtras != null ? modeleExtras : null;
        }

        /**
         * An inner, non-static class, so a serialized model also carries a reference to its
         * enclosing holder, which is why that holder is Serializable too.
         */
        public class ModeleExtras implements Serializable {
            public List<FactureMensuelle> listFactureMensuelle;
            public FacturesImpayees.ComptesFacturationPaiementImpaye itemImaye;
            public String varleurBandeau;
            public String libelleBoutonBandeau;
            public boolean isVoirEcheancier;
            public boolean isToPay;

        }
    }

    /**
     * Sums montantFacture over the collected invoices: 45.5 and 30 give 75.5, formatted as an
     * amount. A null or empty list formats 0.
     */
    public String totalFactureImpayee(FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiement) {
        float total = 0;
        if(mListeImpayee != null){
            for (int i = 0; i < mListeImpayee.size(); i++) {
                total += mListeImpayee.get(i).montantFacture;
            }
        }
        return ConvertUtility.stringMontantStr(total, false);
    }
}
