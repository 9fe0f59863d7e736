/*
 * Screen where the user types a one-time code received by SMS or email while creating an account,
 * creating a password or resetting one. initUI reads the flow, identifier, family name and account
 * object from the launching Intent, picks the title and analytics tag for that flow, and enables
 * the confirm button only while the typed code passes UtilsMethod.verifyCodeActivation. Confirming
 * sends the identifier and code to AwsAuthentication. The result comes back as EventBus events,
 * which reach this activity only between onStart and onStop. A PayLoad stores the tokens and opens
 * the next screen chosen by the account's typeAction, while an AwsError stops the loader.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.objetjson.CreationCompte;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaisieOTPActivity extends EcmActionBarActivity {

    private EditText etCodeActivation;
    private TextView txtCodeActivation, txtSentCodeActivation, txtRelancerCodeActivation;
    private CustomECMLoadingButton btnConfiramtion;
    TextInputLayout inputCodeActivation;
    /**
     * Starts false, so the button's state follows this flag once the first edit runs
     * changeBtnValidState; it is written only by the text watcher.
     */
    boolean validCodeActivation;

    /**
     * The first three come from Intent extras and are forwarded unchanged to the next screens; otp
     * is captured when the button is clicked.
     */
    String flow, nomFamille, identifiant, otp;
    /**
     * Drives both the "code sent to" message and, in onEvent(PayLoad), which screen opens after a
     * successful login.
     */
    CreationCompte currentCreationCompte;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saisie_otp);

        initUI();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow enabled in initUI by closing this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initUI() {
        final SaisieOTPActivity activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        // Stays empty when KEY_FLOW is absent or matches none of the three known flows, so the
        // action bar then shows no title.
        String title = "";
        // get param
        Intent myIntent = getIntent();

        if (myIntent != null) {
            if (myIntent.hasExtra("KEY_FLOW")) {
                flow = myIntent.getStringExtra("KEY_FLOW");

                // Each known flow sends its own analytics tag and picks its own wording key for
                // the title; an unknown flow sends no tag.
                if (flow.equals("FLOW_FIRST_USE")) {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_compte_code_activation", "Code_activation", false, false);
                    title = WordingSearch.getInstance().getWordingValue("crea_cpte_web_id_unique");
                }
                if (flow.equals("FLOW_CHANGE_PASSWORD")) {

                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_cmdp_code_activ", "Code_activ", false, false);

                    title = WordingSearch.getInstance().getWordingValue("crea_mot_passe_id_unique");

                }
                if (flow.equals("FLOW_FORGET_PASSWORD")) {

                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_code_activation", "Code_activation", false, false);

                    title = WordingSearch.getInstance().getWordingValue("reinit_mot_id_unique");
                }
            }
            if (myIntent.hasExtra("KEY_FAMILY_NAME")) {
                nomFamille = myIntent.getStringExtra("KEY_FAMILY_NAME");
            }
            if (myIntent.hasExtra("KEY_IDENTIFIANT")) {
                identifiant = myIntent.getStringExtra("KEY_IDENTIFIANT");
            }
            if (myIntent.hasExtra("CREA_CPT_OBJ")) {
                currentCreationCompte = (CreationCompte) myIntent.getSerializableExtra("CREA_CPT_OBJ");
            }

        }

        getSupportActionBar().setTitle(title);
        txtCodeActivation = (TextView) findViewById(R.id.txt_code_activation);
        txtSentCodeActivation = (TextView) findViewById(R.id.txt_sent_code_activation);
        etCodeActivation = (EditText) findViewById(R.id.et_code_activation);
        btnConfiramtion = (CustomECMLoadingButton) findViewById(R.id.btnConfirmer);
        txtRelancerCodeActivation = (TextView) findViewById(R.id.txt_relancer_code_activation);
        inputCodeActivation = (TextInputLayout) findViewById(R.id.container_code_activation);

        txtCodeActivation.setTypeface(Roboto.getBold());
        txtSentCodeActivation.setTypeface(Roboto.getRegularLight());
        etCodeActivation.setTypeface(Roboto.getMedium());
        txtRelancerCodeActivation.setTypeface(Roboto.getRegularLight());

        txtCodeActivation.setText(WordingSearch.getInstance().getWordingValue("id_unique_header_otp"));


        // Shown only when the account object and its delivery type are present. "SMS" formats the
        // type with the first validation contact's phone number; any other type uses that
        // contact's email instead.
        if (currentCreationCompte != null && currentCreationCompte.typeSupportEnvoiOTP != null) {
            if (currentCreationCompte.typeSupportEnvoiOTP.equals("SMS")) {
                txtSentCodeActivation.setText(String.format(WordingSearch.getInstance().getWordingValue("id_unique_recu_par"), currentCreationCompte.typeSupportEnvoiOTP, currentCreationCompte.coordonneesValidation.get(0).noTel));
            } else
                txtSentCodeActivation.setText(String.format(WordingSearch.getInstance().getWordingValue("id_unique_recu_par"), currentCreationCompte.typeSupportEnvoiOTP, currentCreationCompte.coordonneesValidation.get(0).email));
        }

        txtRelancerCodeActivation.setText(WordingSearch.getInstance().getWordingValue("id_unique_relancer_code_activation"));

        // Validation Code Activation
        etCodeActivation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the flag and the error state always reflect the
                // current text.
                if (UtilsMethod.verifyCodeActivation(s.toString())) {
                    validCodeActivation = true;
                    etCodeActivation.setTextColor(ContextCompat.getColor(SaisieOTPActivity.this, R.color.w_8));
                    inputCodeActivation.setError(null);
                } else {
                    validCodeActivation = false;
                    // A wrong code only turns red with an error once it is longer than the length
                    // held in the "id_unique_otp_number" wording. For example, with a value of 6,
                    // a 4-character entry gets no new error, while a 7-character entry is flagged.
                    if ((s.toString().length() > Integer.parseInt(WordingSearch.getInstance().getWordingValue("id_unique_otp_number")))) {
                        etCodeActivation.setTextColor(ContextCompat.getColor(SaisieOTPActivity.this, R.color.p_2));
                        // Set error and messge
                        inputCodeActivation.setError(WordingSearch.getInstance().getWordingValue("id_unique_error_saisie_otp"));
                    }
                }

                // Recomputed on every edit so the button follows the latest validity.
                changeBtnValidState();

            }

        });

        // The loader stays on until an AwsError or PayLoad event turns it off.
        btnConfiramtion.setOnClickListener(view -> {

            // activate loagder
            btnConfiramtion.setLoading(true);

            // Kept in a field so that onEvent(PayLoad) forwards the very code the login used.
            otp = etCodeActivation.getText().toString();
            AwsAuthentication.getInstance(activity).connectwithOtpAsUnauthenticated(identifiant, otp);

        });


        // The resend link opens NouveauOTPActivity with the same four extras this screen received,
        // started for a result with request code 24.
        txtRelancerCodeActivation.setOnClickListener(view -> {

            Intent intent = new Intent(activity, NouveauOTPActivity.class);
            intent.putExtra("CREA_CPT_OBJ", currentCreationCompte);
            intent.putExtra("KEY_FLOW", flow);
            intent.putExtra("KEY_IDENTIFIANT", identifiant);
            intent.putExtra("KEY_FAMILY_NAME", nomFamille);
            activity.startActivityForResult(intent, 24);
        });


    }

    /**
     * Mirrors validCodeActivation, so a code that fails the check cannot be submitted.
     */
    public void changeBtnValidState() {
        if (validCodeActivation) {
            btnConfiramtion.setEnabled(true);
        } else {
            btnConfiramtion.setEnabled(false);
        }

    }

    /**
     * Login failures arrive on the main thread. Bad credentials are shown to the user as an
     * invalid code, and every error type stops the loader so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwsError error) {
        if (error.equals(AwsError.INVALID_CUSTOMER_CREDENTIALS)) {
            DialogGenerator.getInstance(this).displayMessage(AwsError.INVALID_OTP);
        }
        runOnUiThread(() -> btnConfiramtion.setLoading(false));

    }

    /**
     * A successful login from connectwithOtpAsUnauthenticated arrives here, and the loader is
     * stopped before anything else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayLoad payLoad) {
        runOnUiThread(() -> btnConfiramtion.setLoading(false));

        if (payLoad != null) {

            // The ID and access tokens are kept both in the static Authentification.token and in
            // the preferences, so later screens can reach them either way.
            AuthentificationAsync.OAuth2Token oAuth2Token = new AuthentificationAsync.OAuth2Token();
            oAuth2Token.iDToken = payLoad.ID_TOKEN;
            oAuth2Token.accessToken = payLoad.ACCESS_TOKEN;
            Authentification.token = oAuth2Token;
            ContratPreference.setToken(this, oAuth2Token);

            // The person id from the CAS user info is passed on as KEY_USER_ID.
            String idUni = payLoad.CAS_USER_INFO.id_personne;

            // The account object's typeAction picks the next screen. CREA_CPTE_WEB opens
            // MonIdentifiantUniqueActivity with a fixed first-use flow. CREA_MOT_PASSE and
            // REINIT_MOT_PASSE both open SaisiePasswordActivity with the current flow and
            // identifier. Any other value stores the tokens but opens nothing, and this screen is
            // not finished in any case.
            if ((currentCreationCompte.typeAction.equals("CREA_CPTE_WEB"))) {

                Intent intent = new Intent(this, MonIdentifiantUniqueActivity.class);
                intent.putExtra("KEY_FLOW", "FLOW_FIRST_USE");
                intent.putExtra("CREA_CPT_OBJ", currentCreationCompte);
                intent.putExtra("FROM", "FIRST_USE");
                intent.putExtra("KEY_OTP", otp);
                intent.putExtra("KEY_USER_ID", idUni);
                startActivity(intent);

            } else if (currentCreationCompte.typeAction.equals("CREA_MOT_PASSE")) {

                Intent intent = new Intent(this, SaisiePasswordActivity.class);
                intent.putExtra("KEY_FLOW", flow);
                intent.putExtra("KEY_IDENTIFIANT", identifiant);
                intent.putExtra("KEY_OTP", otp);
                intent.putExtra("CREA_CPT_OBJ", currentCreationCompte);
                intent.putExtra("KEY_USER_ID", idUni);
                startActivity(intent);
            } else if (currentCreationCompte.typeAction.equals("REINIT_MOT_PASSE")) {

                Intent intent = new Intent(this, SaisiePasswordActivity.class);
                intent.putExtra("KEY_FLOW", flow);
                intent.putExtra("KEY_IDENTIFIANT", identifiant);
                intent.putExtra("KEY_USER_ID", idUni);
                intent.putExtra("KEY_OTP", otp);
                intent.putExtra("CREA_CPT_OBJ", currentCreationCompte);
                startActivity(intent);
            }


        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // screen is visible; a result that arrives while it is stopped is not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu without adding any items to it.
        return true;
    }
}
