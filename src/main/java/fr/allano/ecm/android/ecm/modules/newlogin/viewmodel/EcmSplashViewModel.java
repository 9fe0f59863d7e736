/*
 * Prepares the splash screen and the startup work around it. The constructor fills SplashParams
 * with a version label and, when a person is stored, a greeting name; it also initialises the 360
 * URL and schedules the Prism worker. The screen syncs wording through loadWording, and
 * continues() then runs setup that reads wording flags and the AWS configuration. loadProfile
 * starts authentication from a PayLoad, and saveUserInformation then either stores the signed-in
 * person or starts or stops the never-used notification.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AwsConfig;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingCallbacks;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUserJamaisUtilise;
import fr.allano.ecm.android.ecm.modules.newlogin.models.SplashParams;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class EcmSplashViewModel extends AndroidViewModel {

    private SplashParams params = new SplashParams();

    public EcmSplashViewModel(Application application) {
        super(application);
        // The shown version is a fixed literal, separate from the runtime value that getAppVersion
        // returns.
        params.setVersion("12.5.3 - 12/05/2021 12:42:48");
        // A stored person both supplies the greeting name and makes the name visible; without one,
        // the name stays hidden.
        if (ContratPreference.getPersonne(application.getApplicationContext()) != null) {
            params.setName(
                    UtilsMethod.getPrenomClient(
                            ContratPreference.getPersonne(
                                    application.getApplicationContext()
                            )
                    )
            );
            params.setVisible(true);
        } else {
            params.setVisible(false);
        }

        ConnexionUtils.initUrl360(application.getApplicationContext());
        // Both delays come from wording, and the literals apply only when those keys are absent.
        PrismManager.scheduleAndWorker(
                application.getApplicationContext(),
                Wording.getLong("prism_foreground_delay", 60000l),
                Wording.getLong("prism_background_delay", 1l));
    }

    public SplashParams getParams() {
        return params;
    }

    public String getAppVersion() {
        return "Version " + UtilsMethod.getVersionApp();
    }

    public boolean hasUserSession() {
        return ContratPreference.getPersonne(getApplication().getApplicationContext()) != null;
    }

    public void loadWording(WordingCallbacks wordingCallbacks) {
        WordingManager
                .getInstance(getApplication().getApplicationContext())
                .synchronize(wordingCallbacks);

    }

    public void loadProfile(PayLoad payLoad, AuthentificationInterface delegate) {
        if (payLoad != null) {
            // Passes true where the login screen passes false, and runs AuthentificationAsync
            // without arguments instead of the login and password; a null payLoad starts nothing.
            ConnexionUtils.setConnexion(getApplication().getApplicationContext(), payLoad, true);
            new AuthentificationAsync(
                    getApplication().getApplicationContext(), ECMUserAgentUtils.getInstance().getUserAgent(), delegate)
                    .execute();
        }
    }

    public void saveUserInformation() {
        // The never-used notification is started or stopped only when no person was authenticated,
        // and the wording flag decides which.
        if(Authentification.personnes != null) {
            ContratPreference.setPersonne(getApplication().getApplicationContext(), Authentification.personnes);
        } else {
            if(Wording.is("flag_activer_notifier_utilisateur_jamais_utilise_app")){
                NotificationUserJamaisUtilise.getInstance(getApplication().getApplicationContext()).start();
            } else {
                NotificationUserJamaisUtilise.getInstance(getApplication().getApplicationContext()).stop();
            }
        }
    }

    public boolean checkIntent(Intent intent){
        // False for a null Intent or null data; otherwise true when the data string contains
        // either the login or the token deep-link key.
        return intent != null && intent.getDataString() != null &&(intent.getDataString().contains(DeepLinkUtilsKt.getKEY_DEEPLINK_LOGIN_CONNEXION()) || intent.getDataString().contains(DeepLinkUtilsKt.getKEY_DEEPLINK_TOKEN_CONNEXION()));
    }

    public void continues() {
        // Old stored values are migrated first, before the AWS configuration, the store loading
        // and the user agent, which all depend on wording being loaded.
        SharedPreferencesManager.MigrationAllOldValue(getApplication().getApplicationContext());
        AwsConfig.configureFromWordingConstants(Wording.getInstance().getAWSConfigJSONObject(), isDebug());
        StoreRepository.getInstance(getApplication().getApplicationContext()).loadStores(Wording.is("flag_debrayer_appel_store_locator"));
        ECMUserAgentUtils.getInstance().getUserAgent(getApplication().getApplicationContext());
        new Preferences(getApplication().getApplicationContext().getApplicationContext()).removeZentaTixTags();
    }

    public boolean isDebug() {
        return ExceptionLogger.isDebug();
    }

}
