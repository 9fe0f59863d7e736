/*
 * Static helpers for the bill screens: route to the payment result screen, classify web view URLs
 * as cancel, success or failure, decide whether the pay button appears for a monthly bill, and map
 * a bill's client status to a color. URL checks use case-insensitive substring matching against
 * fragments read from the wording configuration. Only showResult touches shared state: on success
 * it sets the reload flag of NewFactureLocalActivity and posts an EventBus event.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.factures.FactureKOActivity;
import fr.allano.ecm.android.ecm.modules.factures.FactureOKActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PaymentUtils {

    /**
     * Finishes the calling activity after starting the result screen; the context must be an
     * AppCompatActivity or the cast throws. When the "flag_parcours_facture" wording flag is set,
     * one result screen gets the status as an extra; otherwise separate OK and KO activities are
     * used.
     */
    public static  void showResult(Context context, boolean success){
        if(context == null) return;

        final AppCompatActivity activity = (AppCompatActivity) context;
        final Intent intent;
        if(WordingSearch.getInstance().is("flag_parcours_facture")){
            intent = new Intent(context, FacturePaymentResult.class);
            String result = success ? "PAYMENT_RESULT_SUCCESS" : "PAYMENT_RESULT_FAILURE";
            intent.putExtra("PAYMENT_RESULT_STATUS", result);

            if(success){
                // Marks the bill list for reload and posts "UPDATE_FACTURE_DATA" so subscribers
                // refresh the bill data after a successful payment.
                NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT = "LOAD";
                EventBus.getDefault().post("UPDATE_FACTURE_DATA");
            }
        }else{
            intent = new Intent(context, success ? FactureOKActivity.class : FactureKOActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Delegates to the activity's back handling; a null context does nothing.
     */
    public static void back(Context context){
        if(context == null) return;
        final AppCompatActivity activity = (AppCompatActivity) context;
        activity.onBackPressed();
    }

    /**
     * True when the URL contains "capturecardcomponent.cancel" in any letter case; null or empty
     * URLs are never a cancel.
     */
    public static boolean isCancel(String url){
        return !StringUtils.isEmpty(url) && StringUtils.containsIgnoreCase(url, "capturecardcomponent.cancel");
    }
    /**
     * Success when the URL contains either configured fragment, ignoring case; failure detection
     * below follows the same rule with the KO fragments.
     */
    public static boolean isSuccess(String url){
        return !StringUtils.isEmpty(url) && (StringUtils.containsIgnoreCase(url,
                           WordingSearch.getInstance().getWordingValue("url_mes_factures_paiement_ok"))
                        || StringUtils.containsIgnoreCase(url,
                           WordingSearch.getInstance().getWordingValue("url_mes_factures_paiement_ok_reverse")));
    }

    public static boolean isFailure(String url){
        return !StringUtils.isEmpty(url) && (StringUtils.containsIgnoreCase(url,
                WordingSearch.getInstance().getWordingValue("url_mes_factures_paiement_ko"))
                || StringUtils.containsIgnoreCase(url,
                WordingSearch.getInstance().getWordingValue("url_mes_factures_paiement_ko_reverse")));
    }

    // GESTION BTN PAYER --------------------------
    public static boolean setVisibiltyBtnPayer(FactureMensuelle itemFacture){
        // The pay button needs a payment action, a nonzero remaining amount, no positive disputed
        // amount and non-null type and status; the first failing check returns false.
        boolean casAffichagePayer = false;
        if(itemFacture == null) return false;

        if(itemFacture.actionDemanderPaiement == null) return false;
        
        // Compared with == 0 exactly, so only an amount of exactly zero hides the button here.
        if(itemFacture.montantRestantDu == 0) return false;

        if(itemFacture.montantLitige > 0) return false;

        if(itemFacture.typePaieFacture == null) return false;

        if(itemFacture.statutClient == null) return false;

        // A PA payment type shows the button only for IMPAYE, while any other type shows it for
        // A_REGLER or IMPAYE; for example PA with A_REGLER returns false.
        if(( casePaimpaye(itemFacture) ||
            caseNPareglee(itemFacture) ||
            caseNPImpaye( itemFacture)
        )){
            casAffichagePayer = true;
        }
        return casAffichagePayer;
    }

    private static boolean casePaimpaye(FactureMensuelle itemFacture) {
        return itemFacture.typePaieFacture.equals(EnumNewFacture.TypePaieFacture.PA.name())
                && (
                itemFacture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name())
        );
    }

    private static boolean caseNPareglee(FactureMensuelle itemFacture) {
        return !itemFacture.typePaieFacture.equals(EnumNewFacture.TypePaieFacture.PA.name())
                && (
                itemFacture.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name())
        );
    }

    private static boolean caseNPImpaye(FactureMensuelle itemFacture) {
        return !itemFacture.typePaieFacture.equals(EnumNewFacture.TypePaieFacture.PA.name())
                && (
                itemFacture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name())
        );
    }

    /**
     * These status checks call equals on statutClient, so it must be non-null.
     */
    public static boolean isImpaye(FactureMensuelle itemFacture){
        return itemFacture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name());
    }

    public static boolean isARegler(FactureMensuelle itemFacture){
        return itemFacture.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name());
    }

    public static boolean isPaye(FactureMensuelle itemFacture){
        return itemFacture.statutClient.equals(EnumNewFacture.StatuClient.PAYE.name());
    }

    public static boolean isSansPaiement(FactureMensuelle itemFacture){
        return itemFacture.statutClient.equals(EnumNewFacture.StatuClient.SANS_PAIEMENT.name());
    }

    public static boolean isImapyeAvecEcheancier(FactureMensuelle itemFacture){
        return itemFacture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER.name());
    }

    public static EnumNewFacture.Color getColor(FactureMensuelle itemFacture){
        // A_REGLER, PAYE, SANS_PAIEMENT = BLUE ; IMPAYE, IMPAYE_AVEC_ECHEANCIER = ORANGE
        if(isARegler(itemFacture)) return EnumNewFacture.Color.BLUE;
        if(isPaye(itemFacture)) return EnumNewFacture.Color.BLUE;
        if(isSansPaiement(itemFacture)) return EnumNewFacture.Color.BLUE;
        if(isImpaye(itemFacture)) return EnumNewFacture.Color.ORANGE;
        if(isImapyeAvecEcheancier(itemFacture)) return EnumNewFacture.Color.ORANGE;
        // Any status outside the five known ones, for example an unknown value from the server,
        // yields null rather than a color.
        return null;
    }

}
