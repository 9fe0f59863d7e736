/*
 * Static helpers for the invoice payment flow. They classify a monthly invoice from its
 * `statutClient` and `typePaieFacture` strings, compared against enum constant names, to pick a
 * display colour and decide whether the pay button shows. They test a payment page URL against
 * fragments read from `Wording` to detect cancel, failure or success. After payment they route the
 * user: when the caller's `from` equals `PAIEMENT_FROM`, the result goes to
 * `PaiementCallbackFactureActivity`; otherwise it goes to `FacturePaymentResult`, or to a back
 * press on cancel.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PaymentUtils {

    /**
     * Origin marker that `back` and `showResult` compare against their `from` argument to choose
     * the `PaiementCallbackFactureActivity` route.
     */
    public static String PAIEMENT_FROM = "fromMoratoire";
    /**
     * On a matching `from`, opens the callback screen with a canceled status and finishes the
     * current screen; any other value, including null or empty, just triggers a back press. The
     * context must be an `AppCompatActivity`, because it is cast before either branch runs.
     */
    public static void back (String from, Context context){
        AppCompatActivity activity = (AppCompatActivity) context;
        if (from !=null && !from.isEmpty() && from.equals(PAIEMENT_FROM)){
            Intent intent = new Intent(context, PaiementCallbackFactureActivity.class);
            intent.putExtra("PAYMENT_RESULT_STATUS", "PAYMENT_RESULT_CANCELED");
            activity.startActivity(intent);
            activity.finish();
        }else{
            if (context == null)
                return;
            activity.onBackPressed();
        }
    }

    /**
     * Unpaid invoice whose payment type is anything but PA; both fields must be non-null, which
     * `setVisibiltyBtnPayer` checks before calling it.
     */
    private static boolean casNPAIMPAYE(FactureMensuelle facture) {
        return !facture.typePaieFacture.equals(EnumNewFacture.TypePaieFacture.PA.name()) &&
                facture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name());
    }

    private static boolean casNPAREGLER(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name());
    }

    private static boolean casPAIMPAYE(FactureMensuelle facture) {
        return facture.typePaieFacture.equals(EnumNewFacture.TypePaieFacture.PA.name()) &&
                facture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name());
    }

    /**
     * Status A_REGLER, PAYE or SANS_PAIEMENT gives BLUE; IMPAYE or IMPAYE_AVEC_ECHEANCIER gives
     * ORANGE; any other status gives null, so callers must handle a null colour. `statutClient`
     * must not be null.
     */
    public static EnumNewFacture.Color getColor(FactureMensuelle facture) {
        if (isARegler(facture) || isPaye(facture) || isSansPaiement(facture))
            return EnumNewFacture.Color.BLUE;
        else if (isImpaye(facture) || isImapyeAvecEcheancier(facture))
            return EnumNewFacture.Color.ORANGE;
        else
            return null;
    }

    public static boolean isARegler(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.A_REGLER.name());
    }

    /**
     * Case-insensitive match, so a URL containing "CaptureCardComponent.Cancel" returns true.
     * Otherwise the result depends on the wording-configured cancel fragment. A null or empty URL
     * always returns false.
     */
    public static boolean isCancel(String url) {
        boolean xpayCancel = StringUtils.containsIgnoreCase(url, "capturecardcomponent.cancel");
        boolean urlCancel = StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_echeances_moratoires_paiement_annule"));

        if (!StringUtils.isEmpty(url)) {
            if (xpayCancel) return true;
            else return urlCancel;
        } else
            return false;
    }

    /**
     * True when the URL contains either invoice failure fragment or the schedule failure fragment
     * from `Wording`, ignoring case; a null or empty URL returns false.
     */
    public static boolean isFailure(String url) {
        boolean xpayFailure = StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_factures_paiement_ko"))
                || StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_factures_paiement_ko_reverse"));

        boolean urlFailure = StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_echeances_moratoires_paiement_ko"));


        if (!StringUtils.isEmpty(url)) {
            if (xpayFailure) return true;
            else return urlFailure;
        } else
            return false;
    }

    public static boolean isImapyeAvecEcheancier(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER.name());
    }

    public static boolean isImpaye(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.IMPAYE.name());
    }

    public static boolean isPaye(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.PAYE.name());
    }

    public static boolean isSansPaiement(FactureMensuelle facture) {
        return facture.statutClient.equals(EnumNewFacture.StatuClient.SANS_PAIEMENT.name());
    }

    /**
     * Same scheme as `isFailure`, using the two invoice success fragments and the schedule success
     * fragment.
     */
    public static boolean isSuccess(String url) {
        boolean xpaySucess = StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_factures_paiement_ok"))
                || StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_factures_paiement_ok_reverse"));
        boolean urlSuccess = StringUtils.containsIgnoreCase(url, Wording.getUrl("url_mes_echeances_moratoires_paiement_ok"));
        if (!StringUtils.isEmpty(url)) {
            if (xpaySucess) return true;
            else return urlSuccess;
        } else
            return false;
    }

    /**
     * Guards run in order and any hit hides the button. Example: `montantRestantDu` 0 returns
     * false even for an unpaid invoice, and `montantLitige` 5 returns false whatever the status.
     * The null checks on `typePaieFacture` and `statutClient` keep the `equals` calls below from
     * throwing.
     */
    public static boolean setVisibiltyBtnPayer(FactureMensuelle mFacture) {
        if (mFacture == null)
            return false;
        if (mFacture.actionDemanderPaiement == null)
            return false;
        if (mFacture.montantRestantDu == 0)
            return false;
        if (mFacture.montantLitige > 0)
            return false;
        if (mFacture.typePaieFacture == null)
            return false;
        if (mFacture.statutClient == null)
            return false;

        // Status A_REGLER shows the button for any payment type. The PA and non-PA IMPAYE cases
        // together cover IMPAYE with any non-null type.
        return casPAIMPAYE(mFacture) ||
                casNPAREGLER(mFacture) ||
                casNPAIMPAYE(mFacture);
    }

    /**
     * Both routes carry `PAYMENT_RESULT_SUCCESS` or `PAYMENT_RESULT_FAILURE` under the same extra
     * key, and the current screen is finished in both.
     */
    public static void showResult(String from ,Context context, boolean success) {
        if (context == null)
            return;

        Activity activity = (AppCompatActivity) context;

        if (from !=null && !from.isEmpty() && from.equals(PAIEMENT_FROM)){
            Intent intent = new Intent(context, PaiementCallbackFactureActivity.class);
            intent.putExtra("PAYMENT_RESULT_STATUS", success ?  "PAYMENT_RESULT_SUCCESS" :  "PAYMENT_RESULT_FAILURE");
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent(context, FacturePaymentResult.class);
            intent.putExtra("PAYMENT_RESULT_STATUS", success ? "PAYMENT_RESULT_SUCCESS" : "PAYMENT_RESULT_FAILURE");
            // Only the default route on success sets the reload flag and posts the refresh event,
            // and it does so before the result screen starts.
            if (success) {
                NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT = "LOAD";
                // relance l'appel des factures
                EventBus.getDefault().post("UPDATE_FACTURE_DATA");
            }
            activity.startActivity(intent);

        }
        // Runs after either branch, so the payment screen never stays on the back stack.
        activity.finish();
    }
}
