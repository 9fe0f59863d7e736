/*
 * Binds one invoice row of a contract's invoice list: it computes the displayed amount, builds the
 * date label, fills a nested list of the invoice's lines and decides which action zones and
 * buttons are visible. bind first resets dateFactureFileName, then lets getDateFacture set it, and
 * the details and download click handlers read it later. urlParcourWeb and nbClic live on the
 * holder and are only changed by clicks, so they keep their values when the holder is rebound to
 * another invoice. Every visibility and listener is set again on each bind because RecyclerView
 * reuses holders.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ViewHolder d'une facture de la liste des factures d'un contrat.
 */
class ListeFactureViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layoutZoneTitre;
    public TextView textMontant;
    public TextView textDatePrelevement;
    public RecyclerView recycleListComptes;
    public Button btnTelcharger;
    public Button btnDetails;
    /**
     * Reset to false on each bind and set to true when the second pay zone (layoutZonePayerBbox)
     * is shown for this invoice.
     */
    private boolean isApayerBbox = false;
    private ListeLignesAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private Spanned montant;
    private String datePrelevement;
    /**
     * yyyyMMdd form of dateFacturation, written by getDateFacture; stays null for a blocked-plan
     * invoice or when dateFacturation is null, and is sent to the details screen and the PDF
     * download.
     */
    private String dateFactureFileName;

    private LinearLayout layoutZoneChangerForfait;
    private Button btnChangerForfait;

    private LinearLayout layoutZoneAction;

    private LinearLayout layoutZonePayer;
    private Button btnPayerFacture;

    private LinearLayout layoutZonePayerBbox;
    private Button btnPayerFactureBbox;
    /**
     * Holds a wording key, not a URL; it is set only by a click on the second pay button while the
     * flag is "true", and bind never clears it.
     */
    private String urlParcourWeb;
    /**
     * Counts pay-button clicks on this holder across every invoice it has shown; the count goes
     * into the logged event.
     */
    private int nbClic = 0;

    /**
     * Views are looked up once per holder; the change-plan label is set here because it is the
     * same for every invoice.
     */
    public ListeFactureViewHolder(View itemView) {
        super(itemView);
        layoutZoneTitre = itemView.findViewById(R.id.layout_zone_titre);
        textMontant = (TextView) itemView.findViewById(R.id.text_montant);
        textDatePrelevement = (TextView) itemView.findViewById(R.id.text_date_prelevement);
        recycleListComptes = (RecyclerView) itemView.findViewById(R.id.recycle_list_factures);
        btnTelcharger = (Button) itemView.findViewById(R.id.btn_telcharger_facture);
        btnDetails = (Button) itemView.findViewById(R.id.btn_details_facture);
        layoutZoneChangerForfait = (LinearLayout) itemView.findViewById(R.id.layout_zone_changer_forfait);
        btnChangerForfait = itemView.findViewById(R.id.btn_changer_forfait);
        btnChangerForfait.setText(WordingSearch.getInstance().getWordingValue("text_button_changer_forfait"));
        layoutZoneAction = (LinearLayout) itemView.findViewById(R.id.layout_zone_action);
        layoutZonePayer = itemView.findViewById(R.id.layout_zone_payer);
        btnPayerFacture = itemView.findViewById(R.id.btn_payer_facture);
        layoutZonePayerBbox = itemView.findViewById(R.id.layout_zone_payer_bbox);
        btnPayerFactureBbox = itemView.findViewById(R.id.btn_payer_facture_bbox);
    }

    public void bind(final Facture itemForIndex, final Context context, final ImageView mloader) {
        // The loader ImageView comes from the adapter and is shared by all rows, so binding any
        // row hides it.
        mloader.setVisibility(View.GONE);
        // Example from getMontantFacture: mntTotFacture 30, soldeFacturePrec -5 and two lines with
        // mntEdpLigne 10 and 0 give 35.
        montant = ConvertUtility.stringMontant(getMontantFacture(itemForIndex), true);
        // Must come before getDateFacture, which only sets the field when there is a billing date
        // and the plan is not blocked; otherwise the previous invoice's value would stay.
        dateFactureFileName = null;
        datePrelevement = getDateFacture(itemForIndex, getMontantFacture(itemForIndex));
        textMontant.setText(montant);
        textDatePrelevement.setTypeface(Roboto.getLight());
        textDatePrelevement.setText(datePrelevement);
        // A new line adapter and layout manager are created on every bind, so the nested list
        // always shows the current invoice's lines.
        mAdapter = new ListeLignesAdapter(context, itemForIndex);

        // Construction et affectation de l'adpater et du layout manager.
        layoutManager = new LinearLayoutManager(context);
        recycleListComptes.setLayoutManager(layoutManager);
        recycleListComptes.setAdapter(mAdapter);
        // When isLastFactureFAi is true, both the details button and the amount are hidden.
        btnDetails.setVisibility(isLastFactureFAi(itemForIndex) ? View.GONE : View.VISIBLE);
        textMontant.setVisibility(isLastFactureFAi(itemForIndex) ? View.GONE : View.VISIBLE);

        // dateFactureFileName and urlParcourWeb are read when the click happens, not when bind
        // runs.
        btnDetails.setOnClickListener(view -> {
            Intent intent = new Intent(context, FactureDetailsActivity.class);
            intent.putExtra("itemFacture", itemForIndex);
            intent.putExtra("dateFacture", dateFactureFileName);
            intent.putExtra("urlParcourWeb", urlParcourWeb);
            context.startActivity(intent);
        });

        btnTelcharger.setOnClickListener(v -> {
            CommanderUtils.getInstance().sendCommanderTag(context, "tag_clic_ListFact_clic_telech", "ListFact_clic_telech", true, false);
            // The cast below needs loader_animation to be an animation-list drawable; the loader
            // ImageView is handed to the download call.
            mloader.setBackgroundResource(R.drawable.loader_animation);
            mloader.setVisibility(View.VISIBLE);
            AnimationDrawable rocketAnimation = (AnimationDrawable) mloader.getBackground();
            rocketAnimation.start();
            APIDwonloadFacture.getUrlFacturePdf(itemForIndex, context, dateFactureFileName, false, mloader);
        });

        //FAI forfait bloqué
        if (itemForIndex.isForFB != null && itemForIndex.isForFB) {
            // isForFB is a Boolean that may be null, and null counts as false; a blocked plan
            // swaps the action zone for the change-plan zone.
            layoutZoneAction.setVisibility(View.GONE);
            layoutZoneChangerForfait.setVisibility(View.VISIBLE);
            btnChangerForfait.setOnClickListener(v -> {
                // The page URL comes from the url_changer_forfait base combined with the contract
                // reference id.
                WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("url_changer_forfait", itemForIndex.contratReferenceId), WordingSearch.getInstance().getWordingValue("text_button_changer_forfait"));
            });
        } else {
            // Both zones are set again here because a reused holder may still show the
            // blocked-plan layout.
            layoutZoneChangerForfait.setVisibility(View.GONE);
            layoutZoneAction.setVisibility(View.VISIBLE);

        }

        // Affichage bouton payer
        if (itemForIndex.objetsPaiement != null && itemForIndex.idFacture != null && itemForIndex.objetsPaiement.id != null && itemForIndex.objetsPaiement.id.equals(itemForIndex.idFacture)) {
            // The pay zone appears only when the payment object's id equals the invoice id.
            layoutZonePayer.setVisibility(View.VISIBLE);
        } else {
            layoutZonePayer.setVisibility(View.GONE);
        }

        // click on pay
        btnPayerFacture.setOnClickListener(v -> {
            nbClic++;
            // The event's duration field receives the current timestamp in milliseconds, and the
            // message carries the payer account id and the click count.
            PrismManager.save(context, new Event.Builder()
                    .severite("INFO")
                    .duration(System.currentTimeMillis())
                    .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                    .message("itemForIndex de la liste des factures " +
                            ",idComptePayeur=" + itemForIndex.idComptePayeur +
                            " ,nombreClic=" + nbClic)
                    .build());
            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_ListFact_PayMob", "factureBoutonAPayer", true, false, new CommanderUtils.Data[]{CommanderUtils.Data.create("NOMCLIC", "Clic_ListFact_PayMob")});
            // The cast on the next line needs context to be a FactureActivity.
            FactureActivity.payerFacturePhase1(context, itemForIndex);
            ((FactureActivity) context).startLoadingAnimation();
        });

        // The second pay zone, its listener and isApayerBbox are reset before the checks below, so
        // a reused holder does not keep the previous invoice's state.
        layoutZonePayerBbox.setVisibility(View.GONE);
        btnPayerFactureBbox.setOnClickListener(null);
        isApayerBbox = false;
        // Needs the flag to be "true" or "postconfi", a payment type other than "PA", an invoice
        // not marked unpaid, a total above zero and a non-null line list.
        if ((WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("true")
                || WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("postconfi"))
                && itemForIndex != null && itemForIndex.typePaieFacture != null && !itemForIndex.typePaieFacture.equals("PA")
                && !itemForIndex.isImpaye && !(itemForIndex.mntTotFacture <= 0)
                && itemForIndex != null && itemForIndex.lignes != null) {

            // Any line with isBBox set and isIDO not set enables the zone; several matching lines
            // only set the same listener again.
            for (Facture.LignesFactures ligne : itemForIndex.lignes) {
                if (ligne != null && ligne.isBBox && !ligne.isIDO) {
                    layoutZonePayerBbox.setVisibility(View.VISIBLE);
                    isApayerBbox = true;
                    btnPayerFactureBbox.setOnClickListener(v -> {
                        if (itemForIndex != null && itemForIndex.idComptePayeur != null && context != null) {
                            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_ListFact_PayFai", "factureBoutonAPayer", true, false, new CommanderUtils.Data[]{CommanderUtils.Data.create("NOMCLIC", "Clic_ListFact_PayFai")});
                            // With "true" the payment opens in a web view at the wording URL
                            // followed by idComptePayeur; with "postconfi" it goes through the
                            // same in-app flow as the main pay button.
                            if (WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("true")) {
                                // Storing the key lets a later details click pass it to
                                // FactureDetailsActivity.
                                urlParcourWeb = "facture_Apayer_FAI_parcours_paiement";
                                WebviewActivity.showWebViewActivity(context, WordingSearch.getInstance().getWordingValue(urlParcourWeb) + itemForIndex.idComptePayeur, WordingSearch.getInstance().getWordingValue("titre_Paiement_facture_Bbox"));
                            } else {
                                FactureActivity.payerFacturePhase1(context, itemForIndex);
                                ((FactureActivity) context).startLoadingAnimation();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sums the invoice total, the previous balance only when it is negative (a positive balance is
     * ignored) and each non-null line's mntEdpLigne; lignes must be non-null.
     */
    public float getMontantFacture(Facture itemForIndex) {
        float montant = itemForIndex.mntTotFacture;

        if (itemForIndex != null) {
            if (itemForIndex.soldeFacturePrec < 0) montant = montant + itemForIndex.soldeFacturePrec;
            for (Facture.LignesFactures ligne : itemForIndex.lignes) {
                if (ligne != null) {
                    montant = montant + ligne.mntEdpLigne;
                }
            }
        }
        return montant;
    }


    /**
     * Returns the label shown under the amount and, as a side effect, sets dateFactureFileName; an
     * amount of zero or less gets the negative-amount text.
     */
    public String getDateFacture(Facture itemForIndex, float montant) {
        String str_apayer = "";
        if (itemForIndex.isForFB != null && itemForIndex.isForFB) {
            return WordingSearch.getInstance().getWordingValue("text_libelle_facture_forfait_bloque");
        } else {
            if (itemForIndex.dateFacturation != null) {
                dateFactureFileName = getFormatterDateFacture(itemForIndex.dateFacturation);
            }
            if (montant > 0) {
                // With a payment deadline, the template depends on whether typePaieFacture is
                // "PA"; without one, the billing date is used instead.
                str_apayer = itemForIndex != null && itemForIndex.dateLimitePaieFacture != null ?
                        itemForIndex.typePaieFacture.equals("PA") ?
                                String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_dateLimitePaieFacture_PA"), getFormatterDate(itemForIndex.dateLimitePaieFacture)) :
                                String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_dateLimitePaieFacture_non_PA"), getFormatterDate(itemForIndex.dateLimitePaieFacture)) :
                        String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_non_dateLimitePaieFacture"), getFormatterDate(itemForIndex.dateFacturation));
            } else {
                str_apayer = WordingSearch.getInstance().getWordingValue("text_date_facture_montant_negatif");
            }

            return str_apayer;
        }
    }

    /**
     * Parses the UTC timestamp with StringToDate, then formats it as day, full month name and year
     * in the default locale and time zone.
     */
    public String getFormatterDate(String dateLimitePaieFacture) {
        String DateFormat = "dd MMMM yyyy";
        Date date = StringToDate(dateLimitePaieFacture);
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
        String result = formatter.format(date);
        return result;
    }

    /**
     * The pattern expects a literal trailing Z and the value is read as GMT; if parsing fails, the
     * exception goes to CommunUtils.handleException and null is returned.
     */
    public Date StringToDate(String StringFormatDate) {
        String DATE_FORMAT_WITH_TIMEZONE_FR = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_WITH_TIMEZONE_FR, Locale.FRANCE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date result = null;
        try {
            result = sdf.parse(StringFormatDate);
        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }
        return result;
    }

    /**
     * Same parsing as getFormatterDate, but with the compact yyyyMMdd output used to name the
     * downloaded invoice.
     */
    public String getFormatterDateFacture(String dateLimitePaieFacture) {
        String DateFormat = "yyyyMMdd";
        Date date = StringToDate(dateLimitePaieFacture);
        SimpleDateFormat formatter = new SimpleDateFormat(DateFormat);
        String result = formatter.format(date);
        return result;
    }

    /**
     * True only when the masking flag is "true" and the invoice is non-null, flagged isFAI and
     * flagged isLastFacture.
     */
    public boolean isLastFactureFAi(Facture itemForIndex) {
        return WordingSearch.getInstance().getWordingValue("flag_activer_masquage_dernierefactureFAI").equals("true")
                && itemForIndex != null && itemForIndex.isFAI && itemForIndex.isLastFacture ? true : false;
    }

}
