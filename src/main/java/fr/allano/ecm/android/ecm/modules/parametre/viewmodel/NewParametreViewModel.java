/*
 * Backs the settings screen. It exposes a ParamsLayout whose biometric flag the layout binds to,
 * getters for version, wording and visibility, and click handlers. Most handlers either delegate
 * to NavigationParamsUtils, which opens pages for a result and handles logout, or start an
 * activity directly. A group of test handlers replace the token or RME id, post local
 * notifications, log analytics and tag events, and open test web pages. The shortcut list must be
 * given through setRaccourciButtons before openAddIcon, otherwise the add page receives null.
 */
package fr.allano.ecm.android.ecm.modules.parametre.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zentatix.lib.privacy.TCPrivacyCenter;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.FingerprintPreference;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.Test360ApiActivity;
import fr.allano.ecm.android.ecm.customviews.FileUploadWebViewActivity;
import fr.allano.ecm.android.ecm.modules.biometricauth.AutentificationBiometricCallBack;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.firebasenotif.ECMFirebaseMessagingService;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.ReorganizeActivity;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;
import fr.allano.ecm.android.ecm.modules.notification.NotificationObjet;
import fr.allano.ecm.android.ecm.modules.parametre.GestionFlagsActivity;
import fr.allano.ecm.android.ecm.modules.parametre.TrilogyActivity;
import fr.allano.ecm.android.ecm.modules.parametre.models.ParamsLayout;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ThroughputActivity;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.DownloadHelper;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.widget.activities.WidgetLigneActivity;

import java.util.ArrayList;

public class NewParametreViewModel extends AndroidViewModel {

    /**
     * Set only when sendEventFirebase runs; null before that.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    public ParamsLayout paramsLayout;
    /**
     * Shortcut list handed to the add-shortcut page; null until setRaccourciButtons is called.
     */
    private ArrayList<AccueilBouton> raccourciButtons;

    public NewParametreViewModel(@NonNull Application application) {
        super(application);
        paramsLayout = new ParamsLayout();
        // Each call fires a change notification; the next line overwrites this value, so the
        // biometric option state is the one that remains.
        paramsLayout.setSenseIdStatus(FingerprintPreference.getInstance(application).isFingerprintRegistred());
        paramsLayout.setSenseIdStatus(BiometricUtilsKt.isFingerOptionChecked(application));
    }

    public void setRaccourciButtons(ArrayList<AccueilBouton> accueilBoutonArrayList) {
        this.raccourciButtons = accueilBoutonArrayList;
    }


    public String getAppVersion() {
        return UtilsMethod.getVersionApp();
    }

    public boolean getFingerPrintVisible(Context context) {
        return BiometricUtilsKt.isFingerPrintVisible(context);
    }

    /**
     * True when AppVarManager holds at least one signed mobile contract; an empty list hides the
     * widget entry.
     */
    public boolean showWidget() {
        ArrayList<ContratsList.Item> contratsSigneArrayList = AppVarManager.getContratsSignesTypeMobile();
        return contratsSigneArrayList.size() != 0;
    }

    public String loadWording(String wording) {
        return Wording.getString(wording);
    }

    public boolean isDebug() {
        return ExceptionLogger.isDebug();
    }

    /**
     * Only the stored registration changes here; paramsLayout is not updated by this method.
     */
    public void onClickSwitchSenseId(Context context, boolean isEnabled) {
        // active ou supprime l'authentification biométrique
        if (isEnabled)
            BiometricUtilsKt.onClickSwitchSenseId(context);
        else
            BiometricUtilsKt.deleteFingerPrintRegistered(context);
    }


    public void openReorganizeIcon(Context context) {
        // Fully qualified because the imported ReorganizeActivity is the meslignes one used by
        // openFavoris; the two methods open different screens.
        NavigationParamsUtils.openPage(context, fr.allano.ecm.android.ecm.modules.home.activity.ReorganizeActivity.class);
    }

    public void openAddIcon(Context context) {
        // Passes the list as set, so null reaches the page when setRaccourciButtons has not been
        // called.
        NavigationParamsUtils.openAddIconPage(context, this.raccourciButtons);
    }

    public void openFavoris(Context context) {
        NavigationParamsUtils.openPage(context, ReorganizeActivity.class);
    }

    public void onClickDebugView(Context mContext) {
        NavigationParamsUtils.openPage(mContext, Test360ApiActivity.class);
    }


    /**
     * Remplace le token courant par un token invalide
     *
     * @param context context
     */
    public void onClickTokenExpire(Context context) {
        EcmLog.e("EcmLog:", " TOKEN Invalide");
        // Overwrites the static Authentification.token with fixed dummy values, so later calls
        // that read it carry these values instead of the real token.
        AuthentificationAsync.OAuth2Token lToken = new AuthentificationAsync.OAuth2Token();
        lToken.accessToken = "at-test-test";
        lToken.iDToken = "@AAAAAA";
        Authentification.token = lToken;
        Toast.makeText(context, " Votre TOKEN est expiré ", Toast.LENGTH_LONG).show();
    }

    /**
     * Enregistre un identifiant RME invalide
     *
     * @param context context
     */
    public void onClickRMEINVALID(Context context) {
        EcmLog.e("EcmLog:", " RME INVALID Invalide");
        // Stores a malformed identifier under S_rmeId, replacing the real one until it is written
        // again.
        SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId, "1jfjbnbNj f");
        Toast.makeText(context, " RME INVALID ", Toast.LENGTH_LONG).show();
    }

    public void onClickNoteApp(Context activity) {
        // ouvrir play store
        ApplicationUtils.openECMPlayStore(activity);
    }

    /**
     * Charge la facture moratoire si l'utilisateur est authentifié
     *
     * @param activity activity
     */
    public void onClickFactureMoratoire(Context activity) {
        // Both the person id and the access token must be non-empty, otherwise the click does
        // nothing; the request passes a fixed literal as its third argument and null as its
        // fourth.
        if (StringUtils2.isNotEmpty(Authentification.getIdPersons()) && StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
            AwsFactureMoratoire.getInstance(this.getApplication()).get(Authentification.getIdPersons(), Authentification.getAccessToken(), "56295822", null, false);
        }

    }

    public void onClickSmokeTest(Context activity) {
        // Started directly rather than through openPage, so no request code is used and a failure
        // is not caught here.
        activity.startActivity(new Intent(activity, StoreNewActivity.class));
    }

    /**
     * Debug builds: the wording's feature flags, to switch on or off for tests.
     */
    public void onClickGestionFlag(Context context) {
        context.startActivity(new Intent(context, GestionFlagsActivity.class));
    }

    public void onClickGestionReseaudTest(Context context) {
        Intent intent = new Intent(context, ThroughputActivity.class);
        context.startActivity(intent);
    }

    public void onClickCGU(Context context) {
        // Shows the HTML text of the label_page_cgu wording in the web view screen titled CGU.
        WebviewActivity.showHtmlContentInWebViewActivity(context, loadWording("label_page_cgu"), "CGU");
    }

    public void onClickLogout(Context context) {
        NavigationParamsUtils.logout(context, getApplication());
    }

    public void onClickTestNotif(Context context) {
        // Asks Firebase for the instance id first. On failure it logs and shows the exception in a
        // toast. On success with a non-null token it posts a local test notification tagged with
        // the SFMC sender type, and the token itself is never displayed.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    EcmLog.d("getInstanceId failed", task.getException());
                    Toast.makeText(context, "token  getInstanceId failed " + task.getException(), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (task.getResult().getToken() != null) {
                    NotificationObjet notificationObjet = new NotificationObjet();
                    notificationObjet.message = "test_token FirebaseInstanceId OK ";
                    notificationObjet.title = "test_token";
                    notificationObjet.sender = ECMFirebaseMessagingService.Type.SFMC.toString();
                    NotificationHelper.showStandard(context, notificationObjet);
                }
            }
        });

    }

    public void onClickTestNotif2(Context context) {
        NotificationObjet notificationObjet = new NotificationObjet();
        notificationObjet.message = "test";
        notificationObjet.title = "test";
        notificationObjet.sender = ECMFirebaseMessagingService.Type.SFMC.toString();
        // Same notification path as onClickTestNotif but without the token check, and with an
        // image url so the image variant of the standard notification is exercised.
        notificationObjet.imageUrl = "https://selectra.info/sites/default/files/styles/global_article/public/visuel-bouygues-825x293_0.png?itok=E1JBLVRE";
        NotificationHelper.showStandard(context, notificationObjet);
    }

    public void sendEventFirebase(Context context) {
        // Keeps the analytics instance in the field, then logs test_event with page and click
        // parameters and confirms it with a toast.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("page", "parametre");
        bundle.putString("click", "send Event ");
        mFirebaseAnalytics.logEvent("test_event", bundle);
        Toast.makeText(context, "event Name : test_event ", Toast.LENGTH_LONG).show();
    }

    //Hierarchisation
    public void onClickHierarchisationTitresTextes(Context context) {
        NavigationParamsUtils.openPage(context, TrilogyActivity.class);
    }

    //boolean pour debraye
    public void onFlagDebrayerAppelStoreLocator(Context context, boolean checked) {
        // Persists the flag before reloading stores with it, so showFlag reads the new value on
        // debug builds.
        SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.B_Flag_Debrayer_Appel_Store_Locator, checked);
        StoreRepository.getInstance(context).loadStores(checked);
    }

    public boolean showFlag(Context context) {
        boolean showFlag;
        // Debug builds let the stored preference override the wording flag when the key exists;
        // release builds read only the wording. Example: stored false with wording true gives
        // false on debug and true on release, and with no stored key both give true.
        if (ExceptionLogger.isDebug()) {
            showFlag = SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.B_Flag_Debrayer_Appel_Store_Locator) ?
                    SharedPreferencesManager.getBoolean(context, SharedPreferencesManager.SharedPrefKey.B_Flag_Debrayer_Appel_Store_Locator)
                    : Wording.is("flag_debrayer_appel_store_locator");
        } else {
            showFlag = Wording.is("flag_debrayer_appel_store_locator");
        }
        return showFlag;
    }

    public void onClickSendProblem(Context context) {
        UtilsMethod.openFormulaireEloquant(context);
    }

    public void onClickDownloadFilePdf(Context context) {
        // Downloads a fixed test PDF with the application/pdf type through DownloadHelper.
        DownloadHelper.INSTANCE.downloadFile("https://www.fichier-pdf.fr/2017/03/23/test-url/test-url.pdf", "application/pdf", context, null, true);
    }

    public void onClickTestFileUpload(Context context) {
        FileUploadWebViewActivity.start(context, "https://www.coordonnees-gps.fr/ma-position", "File Upload Test");

    }

    public void onClickTestGeolocWebView(Context context) {
        WebviewActivity.showWebViewActivity(context, "https://support-dev.example/assistanceweb/RAT_Test_Geolocalisation", "Gestion autorisation Geoloc dans webviews");
    }

    public void openWidget(Context context) {
        NavigationParamsUtils.openPage(context, WidgetLigneActivity.class);

    }

    public void onClickMentionLegal(Context context) {
        // The url is null-checked, then looked up again with the same debug/prod choice written
        // the other way round, so the page opened is the one that was checked; a missing url opens
        // nothing.
        String urlBundle = ExceptionLogger.isDebug() ? Wording.getUrl("url_dev_mentions_legales") : Wording.getUrl("url_prod_mentions_legales");
        if (urlBundle != null)
            WebviewActivity.showWebViewActivity(context, !ExceptionLogger.isDebug() ? Wording.getUrl("url_prod_mentions_legales") : Wording.getUrl("url_dev_mentions_legales"), "Mentions légales");
    }

    public void onClickPlusApp(Context context) {
        // The url comes from the ecm_url_plus_dapps wording and goes through openPlusApplication,
        // which logs rather than throws when no app can open it.
        NavigationParamsUtils.openPlusApplication(context, Wording.getUrl("ecm_url_plus_dapps"));
    }

    /**
     * Consentement
     */
    public void onClickConsentementTagCo(Context context){
        loadNonNativeConsentWithIAB(context);
    }

    /**
     * Ouvre le centre de confidentialité ZentaTix sur l'écran des finalités
     *
     * @param context context
     */
    public void loadNonNativeConsentWithIAB(Context context) {
        // The intent is built on the application context but started from the given context.
        Intent tcIntent = new Intent(EcmApplication.getContext(), TCPrivacyCenter.class);
        tcIntent.putExtra("kTCPC_START_SCREEN", "startWithPurposeScreen");
        context.startActivity(tcIntent);
    }

    /**
     * Send tag test
     */
    public void onClickSendTagCo(Context context) {
        // Sends a fixed test tag through CommanderUtils with both boolean flags false, whereas the
        // logout tag passes true then false.
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Test", "TestTagCo", false, false);

    }

    /**
     * Log le consentement au format json
     */
    public void onClickgetConsentAsJson() {
        // Logs the consent JSON returned by CommanderUtils at info level.
        EcmLog.i("EcmLog:", "json:  " + CommanderUtils.getConsentAsJson());
    }

    /**
     * Afficher la popup fingerprint
     */

    public void showBiometricPrompt(Context context) {
        // Only reports the outcome: errors are logged and success shows a toast, and neither
        // updates paramsLayout or the stored registration.
        BiometricUtilsKt.showBiometricDialog(context, new AutentificationBiometricCallBack() {
            @Override
            public void onAuthenticationError(String error) {
                Log.e("Biometric", " onAuthenticationError: " + error);
            }

            @Override
            public void onAuthenticationSucceeded() {
                Toast.makeText(context, " onAuthenticationSucceeded ", Toast.LENGTH_LONG).show();
            }
        });
    }
}
