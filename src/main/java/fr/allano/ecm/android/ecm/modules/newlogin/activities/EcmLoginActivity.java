package fr.allano.ecm.android.ecm.modules.newlogin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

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
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.biometricauth.AutentificationBiometricCallBack;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.interfaces.ErrorHandlingCallbacks;
import fr.allano.ecm.android.ecm.modules.newlogin.models.Credentials;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmLoginViewModel;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen: identifier and password, or the fingerprint with the stored remember-me id, or in
 * debug builds a person id and token. Once signed in, the dashboard opens.
 */
public class EcmLoginActivity extends EcmActionBarActivity implements ErrorHandlingCallbacks, AuthentificationInterface,
        AwsAuthentication.OnAutentListener, AutentificationBiometricCallBack {

    /**
     * Set when the user leaves from a login error pop-up to recover the password.
     */
    public static boolean hasClickedRecovered = false;

    private ActivityNewLoginBinding binding;
    private EcmLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(EcmLoginViewModel.class);
        readExtras(getIntent());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_login);
        binding.setViewModel(viewModel);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        viewModel.setListener(this);
        viewModel.setDelegate(this);
        viewModel.setDelegateBiometric(this);
        AwsAuthentication.getInstance(this).setOnAutentListener(this);

        boolean fingerprint = BiometricUtilsKt.isFingerPrintVisible(this) && Authentification.checkIfIsRme(this);
        binding.layoutEmpreinteDigitale.setVisibility(fingerprint ? View.VISIBLE : View.GONE);
        binding.txtBanc.setText((String) SharedPreferencesManager.getValue(this, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE, ""));
        if (fingerprint && getIntent().getBooleanExtra("isFingerprintRegistred", false)) {
            viewModel.onClickFingerPrint(this);
        }
    }

    /**
     * A test account picked in the debug chooser comes as "login" and "pass"; a debug deep link
     * comes as its type ("login" or "token"), its bench and three parameters: login and password,
     * or person id, token and Cognito token.
     */
    private void readExtras(Intent intent) {
        if (intent == null) return;
        if (intent.getStringExtra("login") != null) {
            viewModel.setCredentials(new Credentials(intent.getStringExtra("login"), intent.getStringExtra("pass")));
        }
        String type = intent.getStringExtra("typeConnexionDeepLink");
        if (type == null) return;
        if (intent.getStringExtra("banc") != null) {
            SharedPreferencesManager.setValue(this, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE, intent.getStringExtra("banc"));
        }
        if ("login".equals(type)) {
            viewModel.setCredentials(new Credentials(intent.getStringExtra("params1"), intent.getStringExtra("params2")));
        } else if ("token".equals(type)) {
            Credentials credentials = new Credentials(null, null, intent.getStringExtra("params3"));
            credentials.setIdPersonne(intent.getStringExtra("params1"));
            credentials.setToken(intent.getStringExtra("params2"));
            viewModel.setCredentials(credentials);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasClickedRecovered) {
            hasClickedRecovered = false;
            binding.btnConnect.setLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        AwsAuthentication.getInstance(this).removeOnAutentListener(this);
        super.onDestroy();
    }

    // ---------------------------- sign-in results ----------------------------

    @Override
    public void onAwsSuccess(PayLoad payLoad) {
        viewModel.loadProfile(this, payLoad);
    }

    @Override
    public void onAwsError(AwsError error) {
        runOnUiThread(() -> {
            binding.btnConnect.setLoading(false);
            DialogGenerator.getInstance(this).displayMessage(error);
        });
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token token) {
        EcmLog.i("EcmLog:", " EcmLoginActivity authenticated");
        viewModel.saveUserInformation(this);
        ChatLauncher.launch(this, getIntent());
    }

    @Override
    public void authenticationError(Exception exception) {
        binding.btnConnect.setLoading(false);
        AwsNotification.getInstance(this).unsubscribe();
        viewModel.displayPopupError(exception, this);
    }

    @Override
    public void onAuthenticationSucceeded() {
        AwsAuthentication.getInstance(this).connectwithRmeAsUnauthenticated(Authentification.getRme(this));
    }

    @Override
    public void onAuthenticationError(String description) {
        EcmLog.i("Biometric", description);
    }

    // ---------------------------- form checks ----------------------------

    @Override
    public void onLoginError(String error) {
        binding.tilLogin.setError(error);
    }

    /**
     * Offers the usual mail domains that start with what follows the "@".
     */
    @Override
    public void onLoginIsMail(String email) {
        if (!email.contains("@") || email.split("@").length <= 1) {
            binding.etLogin.dismissDropDown();
            return;
        }
        List<String> suggestions = new ArrayList<>();
        for (String end : viewModel.arrayEnd) {
            if (end.startsWith(email.split("@")[1])) {
                suggestions.add(email.split("@")[0] + "@" + end);
            }
        }
        binding.etLogin.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, suggestions));
        binding.etLogin.setThreshold(1);
        binding.etLogin.post(() -> binding.etLogin.showDropDown());
    }

    @Override
    public void onPasswordError(String error) {
        binding.tilMdp.setError(error);
    }

    @Override
    public void onValidLogin() {
        binding.tilLogin.setError(null);
    }

    @Override
    public void onValidPassword() {
        binding.tilMdp.setError(null);
    }

    /**
     * Prepaid-card customers have no access to this app: they are told so and stay on this
     * screen.
     */
    @Override
    public void onUserWithCartePrepaye() {
        runOnUiThread(() -> {
            binding.btnConnect.setLoading(false);
            IdUniqueDialog dialog = IdUniqueDialog.errorDialog("OK", "", Wording.getString("login_erreur_carte_prepayee"), R.drawable.img_oops);
            IdUniqueDialog.setClickListenerbtn2(view -> dialog.dismiss());
            dialog.setCancelable(true);
            dialog.show(this);
        });
    }
}
