package fr.allano.ecm.android.ecm.modules.newlogin.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.invocation.AwsNotification;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.utils.CountECMSplach;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingCallbacks;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewSplashBinding;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.home.SessionStartListner;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.EcmLoginNavigation;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmSplashViewModel;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;
import fr.allano.ecm.android.ecm.modules.utils.AlertConnectionCallback;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;

import org.apache.commons.lang3.StringUtils;

/**
 * Class de la page Splash, pré connection
 * **/
public class EcmSplashActivity extends EcmActionBarActivity implements AlertConnectionCallback, WordingCallbacks,
        AwsAuthentication.OnAutentListener, AuthentificationInterface {

    private ActivityNewSplashBinding binding;
    private boolean isReturnedFromSettings = false;
    private EcmSplashViewModel viewModel;
    private boolean isTokenExpired = false;

     /*methode qui récupere l'intent externe :
     * token expiré et deeplink (extra de la notification push ou data de l'intent)
     **/
    private void getIntentFromExtern() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null){
                // getBoolean returns false when the key is absent, so isTokenExpired stays false
                // unless the flag is set explicitly.
                if (getIntent().getExtras().getBoolean("TokenExpired")){
                    isTokenExpired = true;
                    EcmLog.i("EcmLog:", "EcmSplash isTokenExpired " + isTokenExpired+ " " + CountECMSplach.INSTANCE.getCount());
                }

                // récuperation du depplink de la notification push
                if (getIntent().getExtras().getString(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE()) != null) {
                    DeepLinkObject.INSTANCE.setDeeplink(
                            getIntent().getExtras().getString(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE()));
                    EcmLog.i("pushNotif", " getIntentFromExtern DeepLinkObject.INSTANCE " + DeepLinkObject.INSTANCE.getDeeplink());
                }
            }
            if (getIntent().getData() != null && getIntent().getData().toString() != null) {
                // This runs after the extras check, so when an intent carries both a push deeplink
                // extra and a data URI, the data URI wins.
                DeepLinkObject.INSTANCE.setDeeplink(getIntent().getData().toString());
            }
        }
    }

    /*
     * initialisation de la page
     **/
    private void initUI() {
        // hide du lactionbar
        getSupportActionBar().hide();
        // The background must be set before the cast below; the cast requires loader_animation to
        // be an AnimationDrawable, otherwise it throws ClassCastException.
        binding.imgLoading.setBackgroundResource(R.drawable.loader_animation);
        // animation du gif de chargement de la page
        ((AnimationDrawable) binding.imgLoading.getBackground()).start();
    }
    /*
     * chargmeent du wording necessaire pour l'ensemble des pages de ECM 360
     **/
    private void loadWording() {
        // test de la connection du mobile : si il n'est pas connecté affichage du dialog de connexion
        if (!UtilsMethod.isNetworkAvailable(this)) {
            UtilsMethod.displayAlertConnection(this, this);
        } else {

            viewModel.loadWording(this);
        }
    }
/*
* Callback d'authentification réussie
* */
    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {
        viewModel.saveUserInformation();
        // The intent is captured now so that the deferred callback launches the chat with the
        // intent this splash was started with.
        Intent chatIntent = getIntent();
        EQualOneClient.getInstance(this).getConsentMonitoringData(() -> ChatLauncher.launch(this, chatIntent));

    }

    /*
     * Callback d'erreur d'authentification
     * */
    @Override
    public void authenticationError(Exception e) {
        DialogGenerator.getInstance(this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
        AwsNotification.getInstance(context).unsubscribe();
        EcmLog.e("EcmLog:", " EcmSplashActivity  authenticationError " + e.toString());
    }

    /*
     * Methode implementer à "AlertConnectionCallback" : à la fermeture du dialog de connexion,
     * ouvre la page de connexion si une session existe, sinon la page tuto
     **/

    @Override
    public void onAlertDismiss() {
        // After a return from settings, dismissing the alert does not navigate; onResume reloads
        // the wording instead.
        if (!isReturnedFromSettings) {
            if (viewModel.hasUserSession()) {
                // An existing session is cleared before the connect page opens, so the user must
                // log in again.
                NavigationParamsUtils.clearUserSession(this, getApplication());
                EcmLoginNavigation.openConnectPage(this);
            } else {
                EcmLoginNavigation.openTutoPage(this, getIntent());
            }
        }
    }

    /*
     * Methode implementer à "OnAutentListener" lors que une erreur WS est retourner cette methode permet traiter l'erreur
     **/
    @Override
    public void onAwsError(AwsError e) {
        DialogGenerator.getInstance(this).displayMessage(e, this);
        AwsNotification.getInstance(context).unsubscribe();
        EcmLog.e("EcmLog:", " EcmSplashActivity  onAwsError " + e.toString());
    }


    /*
     * Methode implementer à "OnAutentListener" lors que connection au WS est ouverte permet de charger le profil client à partir du payload
     **/
    @Override
    public void onAwsSuccess(PayLoad payload) {
        viewModel.loadProfile(payload, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EcmLog.i("EcmLog:", " EcmSplashActivity  onCreate");
        // When the app is only brought back to the front with extras, no data URI and no deeplink
        // page, this instance finishes at once. It returns before the view model, binding and
        // listener are set, so no other callback of this instance may run.
        if (getIntent() != null
                && getIntent().getData() == null
                && getIntent().getExtras() != null
                && StringUtils.isEmpty(getIntent().getExtras().getString(DeepLinkUtilsKt.getKEY_DEEPLINK_PAGE()))
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            EcmLog.i("EcmLog:", " EcmSplashActivity  Activity was brought to front and not created");
            return;
        }
        //initialisation du viewmodel
        viewModel = ViewModelProviders.of(this).get(EcmSplashViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_splash);
        binding.setViewModel(viewModel);
        //definition de l'UI
        initUI();

        // écouteur d'event lors de l'authetification
        AwsAuthentication.getInstance(this).setOnAutentListener(this);
        //lancement de la session de l'utilisateur
        SessionStartListner.getInstance().hasStartSession();
        loadWording();
        //passage du boolean AppFirstLaunch à true
        EcmApplication.setIsAppFirstLaunch(true);

        // Order matters: the stored and in-memory deeplinks are cleared first, then
        // getIntentFromExtern fills them again. Only the deeplink of the current intent survives,
        // so swapping these steps would erase it.
        if (SharedPreferencesManager.existValue(this, SharedPreferencesManager.SharedPrefKey.S_DeepLink)) {
            SharedPreferencesManager.deleteValue(this, SharedPreferencesManager.SharedPrefKey.S_DeepLink);
        }
        //nettoyage de l'objet deeplink
        DeepLinkObject.INSTANCE.clear();
        //canpture le push notif lors de l'ouverture de l'appli via push notification
        getIntentFromExtern();


    }

    /*
     * Choisit la page suivante selon l'état de l'utilisateur (biométrie, rme, intent)
     **/
    @Override
    public void onFinished(String status) {

        viewModel.continues();

        EcmLog.i("EcmLog:", " EcmLoginActivity Authentification.checkIfIsRme(this) " + Authentification.checkIfIsRme(this));

        // The biometric login screen is used only when the token has not expired. An expired token
        // with an rme falls through to the rme connection below.
        if (BiometricUtilsKt.isFlagFingerisTrue() && BiometricUtilsKt.isFingerOptionChecked(this) && Authentification.checkIfIsRme(this) && !isTokenExpired) {
            EcmLog.i("EcmLog:", "BiometricUtilsKt go to EcmLoginActivity ");
            Intent intent = new Intent(this, EcmLoginActivity.class);
            intent.putExtra("isFingerprintRegistred",true);
            startActivity(intent);
            finish();
        } else if (Authentification.checkIfIsRme(this)) {
            final String rme = Authentification.getRme(this);
            AwsAuthentication.getInstance(this).connectwithRmeAsUnauthenticated(rme);
            // The rme connection is already started before this check; the popup is shown only in
            // debug builds when the intent also passes checkIntent.
            if(viewModel.isDebug()&& viewModel.checkIntent(getIntent())){
                showDisconnectPopup();
            }
        } else if (viewModel.checkIntent(getIntent())) {
            EcmLoginNavigation.openToken(this,getIntent(), FirstActivity.class);

        } else {
            EcmLoginNavigation.openTutoPage(this, getIntent());
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReturnedFromSettings) {
            // The flag is reset before loadWording, so if the network is still down, dismissing
            // the new alert navigates normally.
            isReturnedFromSettings = false;
            loadWording();
        }
    }

    @Override
    protected void onDestroy() {
        AwsAuthentication.getInstance(this).removeOnAutentListener(this);
        super.onDestroy();
    }

    @Override
    public void onSettingsOpened() {
        isReturnedFromSettings = true;
    }

    /**
     * Affiche un dialog demandant de se déconnecter avant d'utiliser le deeplink
     */

    public void showDisconnectPopup(){
        final IdUniqueDialog dialog =
                IdUniqueDialog.errorDialog("OK", "Connexion Impossible", "il faut se deconnecter avant d'utiliser le deeplink", R.drawable.img_oops);

        IdUniqueDialog.setClickListenerbtn2((view) -> {
            dialog.dismiss();
            // Tapping the button closes the dialog and also finishes the splash.
            finish();
        });

        dialog.setCancelable(true);
        dialog.show(this);
    }
}
