/*
 * Drives the login screen: it holds the Credentials being typed, checks them as the user types,
 * and starts authentication by one of two paths. When the credentials are flagged withPersonId,
 * their fields come from the JDD token dialog through onComplete, and the session is built locally
 * before AuthentificationFakeAsync runs. Otherwise the login and password go to AwsAuthentication,
 * and loadProfile later takes a PayLoad and starts AuthentificationAsync. The screen must call
 * setDelegate, setListener and setDelegateBiometric first, because the async tasks and the
 * watchers report through those fields.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationFakeAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.entities.LoginHistory;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.biometricauth.AutentificationBiometricCallBack;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.jdds.activity.JddTokenDialog;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.OnCompleteListener;
import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;
import fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource.RemoteJddToken;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.interfaces.ErrorHandlingCallbacks;
import fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.CredentialsValidation;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.EcmLoginNavigation;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class EcmLoginViewModel extends AndroidViewModel implements OnCompleteListener {

    public String arrayEnd[] = {
            "gmail.com",
            "yahoo.fr",
            "yahoo.com",
            "orange.fr",
            "sfr.fr",
            "free.fr",
            "outlook.com",
            "live.com",
            "live.fr",
            "hotmail.fr",
            "hotmail.com",
            "gmx.fr",
            "voila.fr",
            "laposte.net",
            "outlook.fr",
            "netcourrier.com",
            "mail2web.com",
            "zohomail.com",
            "aol.com",
            "bbox.fr",
            "mailtest.example"
    };
    Application application;
    /**
     * Receives the results of both AuthentificationFakeAsync and AuthentificationAsync, so it must
     * be set before onClickConnexion or loadProfile runs.
     */
    AuthentificationInterface delegate;
    AutentificationBiometricCallBack delegateBiometric;
    /**
     * Dereferenced without a null check by the two watchers and by the prepaid branch of
     * loadProfile, so setListener must run before any of them.
     */
    ErrorHandlingCallbacks errorHandlingCallbacks;
    private Credentials credentials;
    private boolean statutActivationEmpreinteDigitale;

    public EcmLoginViewModel(Application application) {
        super(application);
        // The last saved login pre-fills the form, and the password always starts empty. With
        // nothing stored, the default "" makes isFirstLogin return true.
        String login = (String) SharedPreferencesManager.getValue(application.getApplicationContext(),
                SharedPreferencesManager.SharedPrefKey.S_Login, "");
        credentials = new Credentials(login, "");
        this.application = application;
    }

    public String getAppVersion() {
        return "Version " + UtilsMethod.getVersionApp();
    }

    /**
     * Chooses the message by matching the exception message exactly. A null exception, a null
     * message or any other text falls back to GENERAL_SERVER_ERROR. The Activity must be an
     * AppCompatActivity for the DialogGenerator cast.
     */
    public void displayPopupError(Exception exception, Activity activity) {
        if (exception != null && exception.getMessage() != null && activity != null) {
            switch (exception.getMessage()) {
                case "Contrat Resilie":
                    // Logs the user out first, so the terminated-account popup appears with no
                    // session left behind.
                    NavigationParamsUtils.logoutwithoutPopupForCompteResilie(activity, getApplication());
                    displayAlertCompteResilie(activity);
                    break;
                case "Compte Banalise":
                    DialogGenerator.getInstance((AppCompatActivity) activity).displayMessage(AwsError.ERR_BANALISE);
                    break;
                case "BBOX SEC":
                    DialogGenerator.getInstance((AppCompatActivity) activity).displayMessage(AwsError.ERR_BBOX_SEC);
                    break;
                default:
                    DialogGenerator.getInstance((AppCompatActivity) activity).displayMessage(AwsError.GENERAL_SERVER_ERROR);
            }
        } else {
            DialogGenerator.getInstance((AppCompatActivity) activity).displayMessage(AwsError.GENERAL_SERVER_ERROR);
        }
    }

    /**
     * Sends a display tag, then shows a dialog with an image, a text and a second button. The
     * second button sends a click tag carrying the button label, opens the account site in an
     * external viewer through ACTION_VIEW, then dismisses the dialog. The first button does
     * nothing.
     */
    public void displayAlertCompteResilie(Activity context) {
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_compte_resilie_affichage_popup", "Pop_in_client_resilie", false, false);
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setImageErr(R.drawable.img_maintenance);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_site_bouygues"));
        dialog.setTextContent(Wording.getString("login_text_erreur_compte_resilie"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {

            }

            @Override
            public void onClickBtn2() {
                CommanderUtils.getInstance().sendCommanderTag(context, "tag_compte_resilie_clic_aller_vers_site", "Pop_in_client_resilie", true, false,
                        CommanderUtils.Data.create("%libelle_bouton%", Wording.getString("bt_dialog_sortie_vers_site_bouygues")));
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.operator.example/mon-compte/dashboard"));
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show(context);

    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setDelegate(AuthentificationInterface delegate) {
        this.delegate = delegate;
    }


    public String loadWording(String id) {
        return Wording.getString(id);
    }

    public void setListener(ErrorHandlingCallbacks errorHandlingCallbacks) {
        this.errorHandlingCallbacks = errorHandlingCallbacks;
    }

    public boolean isDebug() {
        return ExceptionLogger.isDebug();
    }

    public void onClickFingerPrint(Context context) {
        if (context != null && delegateBiometric != null) {
            BiometricUtilsKt.showBiometricDialog(context, delegateBiometric);
        }
    }

    public void onClickFirstUse(Context context) {
        EcmLoginNavigation.openFirstUse(context);
    }

    public void onClickFindIdentifier(Context context) {
        EcmLoginNavigation.openFindIdentifier(context);
    }

    public void onClickMentionLegal(Context context) {
        // In debug builds both the check and the call use the dev key, otherwise both use the prod
        // key; the two conditions are written inverted but pick the same URL.
        if (Wording.getUrl(ExceptionLogger.isDebug() ? "url_dev_mentions_legales" : "url_prod_mentions_legales") != null) {
            WebviewActivity.showWebViewActivity(context, Wording.getUrl(!ExceptionLogger.isDebug() ? "url_prod_mentions_legales" : "url_dev_mentions_legales"), "Mentions légales");
        }
    }

    public void onClickForgetPassword(Context context) {
        EcmLoginNavigation.openForgetPassword(context);
    }

    public void onClickConnexion(View view, Context context) {
        boolean empreinteActive = statutActivationEmpreinteDigitale;
        // The withPersonId path builds the session directly from the values set by onComplete, so
        // getIdPersonne must be non-null here.
        if (credentials != null && credentials.getWithPersonId()) {
            if (isDebug()) {
                // In debug builds only, the attempt is stored in the login history off the main
                // thread; a null Cognito token is stored as "".
                LoginHistory loginHistory = new LoginHistory(credentials.getIdPersonne(), credentials.getToken(), credentials.getCognitoToken() == null ? "" : credentials.getCognitoToken(), DateUtils.getCurrentTime());
                AsyncTask.execute(() -> {
                    AppDatabase.getInstance(context).getILoginHistoryDao().insert(loginHistory);
                });
            }
            AwsAuthentication.getInstance(context).saveCognitoToken(credentials.getCognitoToken());
            Personnes personnes = new Personnes();
            personnes.id = credentials.getIdPersonne().trim();
            Authentification.personnes = personnes;
            // Marks the session as opened with a person id; the password path resets this flag to
            // false.
            Authentification.connextionEnTanQue = true;
            ContratPreference.setPersonne(context, personnes);
            AuthentificationAsync.OAuth2Token token = new AuthentificationAsync.OAuth2Token();

            // With no token, accessToken stays unset, and that value is still stored and passed to
            // AuthentificationFakeAsync.
            if(credentials.getToken() != null){
                token.accessToken = credentials.getToken().trim();
            }
            Authentification.token = token;
            ContratPreference.setToken(context, token);
            // The token is saved to Authentification and ContratPreference before this task
            // starts, so the task and its delegate see the same session.
            new AuthentificationFakeAsync(context, ECMUserAgentUtils.getInstance().getUserAgent(), delegate).execute(token.accessToken);
        } else {
            if (isDebug()) {
                LoginHistory loginHistory = new LoginHistory(credentials.getLogin(), credentials.getPassword(), DateUtils.getCurrentTime());
                AsyncTask.execute(() -> {
                    AppDatabase.getInstance(context).getILoginHistoryDao().insert(loginHistory);
                });
            }
            Authentification.connextionEnTanQue = false;
            // Nothing is returned here; the outcome is handled outside this method, and the screen
            // only switches the button to its loading state.
            AwsAuthentication.getInstance(context).connectAsUnauthenticated(credentials.getLogin(), credentials.getPassword());
            try {
                // The spinner is shown only when the clicked view is a CustomECMLoadingButton; any
                // exception it throws is logged, not propagated.
                if (view instanceof CustomECMLoadingButton) {
                    ((CustomECMLoadingButton) view).setLoading(true);
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * True only when credentials exist and the login is empty. For example, a fresh install whose
     * stored S_Login defaults to "" counts as a first login.
     */
    public boolean isFirstLogin(){
        if(credentials != null && StringUtils2.isEmpty(credentials.getLogin())){
            return true;
        }
        return false;
    }

    public void loadProfile(Context context, PayLoad payLoad) {
        // A person id that matches the prepaid regex from wording stops here with
        // onUserWithCartePrepaye, and no authentication starts. A null payLoad does nothing at
        // all.
        if (payLoad != null && Wording.matches("id_personne_prepaye_regex", payLoad.getIdPerson())) {
            errorHandlingCallbacks.onUserWithCartePrepaye();
        } else if (payLoad != null) {
            // Passes false for the flag that the splash screen sets to true, then reauthenticates
            // with the typed login and password plus true.
            ConnexionUtils.setConnexion(context, payLoad, false);
            new AuthentificationAsync(context, ECMUserAgentUtils.getInstance().getUserAgent(), delegate).execute(credentials.getLogin(), credentials.getPassword(), true);
        }
    }

    public void saveUserInformation(Context context) {
        // The login is saved only for the password path, so a person-id session never overwrites
        // the stored login shown at the next launch.
        if (!credentials.getWithPersonId()) {
            SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_Login, credentials.getLogin());
        }
        if (Authentification.personnes != null) {
            ContratPreference.setPersonne(context, Authentification.personnes);
        }
    }

    /**
     * Called back by the JDD token dialog opened in openJddToken. It fills the three fields that
     * the withPersonId branch of onClickConnexion reads, and jdd must be non-null.
     */
    @Override
    public void onComplete(JddToken.JDD jdd, String cognitoToken, String token) {
        credentials.setCognitoToken(cognitoToken);
        credentials.setIdPersonne(jdd.iDPersonne);
        credentials.setToken(token);
    }

    public void onWithIdPersonChecked(Context context, boolean value) {
        // Only checking the box opens the token flow; unchecking it does nothing.
        if (value) {
            openJddToken(context);
        }
    }

    public void openJddToken(Context context) {
        // context must be a LifecycleOwner or the cast fails. Each call replaces the observers
        // previously registered by this owner, so one dialog is shown when a value arrives.
        RemoteJddToken.getINSTANCE(application).getLiveDataString().removeObservers((LifecycleOwner) context);
        RemoteJddToken.getINSTANCE(application).getLiveDataString().observe((LifecycleOwner) context, s -> {
            EcmLog.i("TOKEN", " resultat " + (s == null ? "null" : "received"));
            // A null or empty value opens no dialog, so a failed token lookup is only logged.
            if(s != null && !s.isEmpty()){
                JddTokenDialog dialog = new JddTokenDialog();
                dialog.newInstance(s, this);
                dialog.show(context);
            }
        });
    }


    public void getLoginWatcher(Editable editable) {
        // onLoginIsMail receives every change before validation. On failure, CredentialsValidation
        // picks a wording key for the error, and loadWording resolves it to the message shown.
        errorHandlingCallbacks.onLoginIsMail(editable.toString());
        if (CredentialsValidation.verifyLogin(editable.toString())) {
            errorHandlingCallbacks.onValidLogin();
        } else {
            String msg = loadWording(CredentialsValidation.getLoginErrorMessage(editable.toString()));
            errorHandlingCallbacks.onLoginError(msg);
        }
    }

    public void getPasswordWatcher(Editable editable) {
        // Any non-empty text passes, so a single space counts as a valid password; only empty text
        // gets the "login_til_error_pwd_empty" message.
        if (editable.toString().length() > 0) {
            errorHandlingCallbacks.onValidPassword();
        } else {
            String msg = loadWording("login_til_error_pwd_empty");
            errorHandlingCallbacks.onPasswordError(msg);
        }
    }

    public void setDelegateBiometric(AutentificationBiometricCallBack delegateBiometric) {
        this.delegateBiometric = delegateBiometric;
    }
}
