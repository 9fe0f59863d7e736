/*
 * Lets the user enter and submit a new password for account creation, password change or password
 * reset, depending on the flow passed in the launching intent. onCreate calls initUI first, which
 * reads the intent extras and wires the listeners. It then calls initData, which fetches the
 * person for the user id, then that person's possible logins, and stores the password-management
 * URL in subUrl. The password field's text watcher keeps validPassword and the validate button's
 * enabled state in step with the rules in isValidPassword. Pressing validate posts a
 * NouvelleIdentite to subUrl, and a parsed reply opens PriseEnCompteActivity.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.CommandeGestionIdentite;
import fr.allano.a360dataloader.objetjson.CreationCompte;
import fr.allano.a360dataloader.objetjson.LoginsPossibles;
import fr.allano.a360dataloader.objetjson.NouvelleIdentite;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import java.util.HashMap;
import java.util.Map;

public class SaisiePasswordActivity extends EcmActionBarActivity {
    private TextView passwordTitleHeader;
    private ImageView icoCheckPassword, displayMdp;
    private TextView passwordSubtitleHeader;
    private EditText etPassword;
    private CustomTextInputLayout inputPassword;
    /**
     * Written only by the text watcher; changeBtnValidState reads it to enable or disable the
     * validate button.
     */
    boolean validPassword;
    CustomECMLoadingButton btnValidate;
    CreationCompte currentCreationCompte;
    String identifiant,otp;
    /**
     * flow and userId come from intent extras; subUrl stays null until both lookups in initData
     * succeed.
     */
    String flow,subUrl,userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saisie_password);
        // initUI must run before initData, because initData reads userId, which initUI copies from
        // the intent.
        initUI();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void initUI() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        passwordTitleHeader = findViewById(R.id.password_title_header);
        icoCheckPassword = findViewById(R.id.ico_check_password);
        displayMdp = findViewById(R.id.display_mdp);
        passwordSubtitleHeader = findViewById(R.id.password_subtitle_header);
        etPassword = findViewById(R.id.et_password);
        inputPassword = findViewById(R.id.container_password);
        btnValidate = findViewById(R.id.btnValidate);

        passwordTitleHeader.setTypeface(Roboto.getBold());
        passwordSubtitleHeader.setTypeface(Roboto.getRegularLight());
        etPassword.setTypeface(Roboto.getMedium());

        // Stays empty when the flow extra is absent or matches none of the three known flows, so
        // the action bar title is blank.
        String titre = "";

        passwordSubtitleHeader.setText(WordingSearch.getInstance().getWordingValue("id_unique_password_subtitle_header"));

        // Each flow sets its own action bar title and header, and sends its own tag through
        // CommanderUtils; the remaining extras are copied into fields used when submitting and
        // navigating.
        final Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("KEY_FLOW")) {
                this.flow = intent.getStringExtra("KEY_FLOW");

                if (this.flow.equals("FLOW_FIRST_USE")) {
                    CommanderUtils.getInstance().sendCommanderTag(this,"tag_creation_compte_creer_mdp", "creer_mdp",false,false);
                    titre = WordingSearch.getInstance().getWordingValue("crea_cpte_web_id_unique");
                    passwordTitleHeader.setText(WordingSearch.getInstance().getWordingValue("id_unique_crea_password"));
                }

                if (this.flow.equals("FLOW_CHANGE_PASSWORD")) {
                    titre = WordingSearch.getInstance().getWordingValue("crea_mot_passe_id_unique");
                    passwordTitleHeader.setText(WordingSearch.getInstance().getWordingValue("id_unique_password_title_header"));
                    CommanderUtils.getInstance().sendCommanderTag(this,"tag_cmdp_chger_mdp", "Chger_mdp",false,false);
                }

                if (this.flow.equals("FLOW_FORGET_PASSWORD")) {
                    titre = WordingSearch.getInstance().getWordingValue("reinit_mot_id_unique");
                    passwordTitleHeader.setText(WordingSearch.getInstance().getWordingValue("id_unique_password_title_header"));
                    CommanderUtils.getInstance().sendCommanderTag(this,"tag_mdpo_creer_nvmdp", "creer_nvmdp",false,false);
                }
            }

            if (intent.hasExtra("CREA_CPT_OBJ")) {
                this.currentCreationCompte = (CreationCompte) intent.getSerializableExtra("CREA_CPT_OBJ");
            }

            if (intent.hasExtra("KEY_IDENTIFIANT")){
                this.identifiant=intent.getStringExtra("KEY_IDENTIFIANT");
            }

            if (intent.hasExtra("KEY_OTP")){
                this.otp=intent.getStringExtra("KEY_OTP");
            }

            if (intent.hasExtra("KEY_USER_ID")){
                this.userId=intent.getStringExtra("KEY_USER_ID");
            }
        }

        getSupportActionBar().setTitle(titre);

        // hasClicked belongs to this listener and tracks whether the password is currently shown.
        // Plain TYPE_CLASS_TEXT shows the characters, and adding TYPE_TEXT_VARIATION_PASSWORD
        // masks them again.
        displayMdp.setOnClickListener(new View.OnClickListener() {

            boolean hasClicked=false;

            @Override
            public void onClick(View view) {
                if (!hasClicked){
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    displayMdp.setImageResource(R.drawable.ico_mdp_invisible);
                    hasClicked=true;
                }
                else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    displayMdp.setImageResource(R.drawable.ico_mdp_visible);
                    hasClicked=false;
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The error text and error colour appear only when the text is longer than 8
                // characters. An invalid entry of 8 characters or fewer, such as "abcdefgh", just
                // shows the off indicator.
                if (isValidPassword(editable.toString())) {
                    icoCheckPassword.setImageResource(R.drawable.indice_input_on);
                    validPassword = true;
                    etPassword.setTextColor(ContextCompat.getColor(SaisiePasswordActivity.this, R.color.w_8));
                    inputPassword.setError(null);
                }
                else {
                    icoCheckPassword.setImageResource(R.drawable.indice_input_off);
                    validPassword = false;
                    if (editable.toString().length() > 8) {
                        etPassword.setTextColor(ContextCompat.getColor(SaisiePasswordActivity.this, R.color.p_2));
                        inputPassword.setError(WordingSearch.getInstance().getWordingValue("id_unique_error_saisie_password"));
                    }
                    else {
                        etPassword.setTextColor(ContextCompat.getColor(SaisiePasswordActivity.this, R.color.w_8));
                        inputPassword.setError(null);
                    }
                }
                // Runs on every edit, so the button always reflects the latest validPassword
                // value.
                changeBtnValidState();
            }
        });

        final SaisiePasswordActivity act = this;

        // Builds the identity from the login, OTP and typed password, using typeAction of the
        // creation object from the intent as context. If initData has not yet produced subUrl,
        // nothing is sent and the spinner is turned off straight away.
        btnValidate.setOnClickListener(v -> {
            act.btnValidate.setLoading(true);

            NouvelleIdentite ni = new NouvelleIdentite();
            ni.identifiantAcces.context= act.currentCreationCompte.typeAction;
            ni.identifiantAcces.login=act.identifiant;
            ni.identifiantAcces.motPasse=etPassword.getText().toString();
            ni.identifiantAcces.otp=act.otp;

            if (act.subUrl !=null) {
                postData(act.subUrl,ni);
            }
            else {
                act.btnValidate.setLoading(false);
            }
        });

    }

    /**
     * Sends objetToSend as JSON to the absolute form of url. Both listeners end by turning off the
     * button's loading state, whatever the outcome.
     */
    private void postData(String url,NouvelleIdentite objetToSend){
        String absoluteUrl= Url360.getAbsolutePath(url);
        final SaisiePasswordActivity act=this;

        StringRequest postRequest = new StringRequest(Request.Method.POST, absoluteUrl,
                response -> {
                    if (response != null) {
                        try {
                            // A non-null parse leads to PriseEnCompteActivity. A null result sends
                            // nothing and shows no dialog, and a JSON syntax error shows the
                            // general server error.
                            CommandeGestionIdentite gi = RequeteurApi360.convertObject360FromJson(response, CommandeGestionIdentite.class);
                            if (gi != null) {
                                System.out.println(gi.commande.id);
                                Intent i = new Intent(act, PriseEnCompteActivity.class);
                                i.putExtra("KEY_FLOW", act.flow);
                                // Only typeAction is passed under this key, not the whole creation
                                // object.
                                i.putExtra("CREA_CPT_OBJ", act.currentCreationCompte.typeAction);
                                i.putExtra("KEY_IDENTIFIANT",act.identifiant);
                                i.putExtra("KEY_PASSWORD", etPassword.getText().toString());
                                act.startActivity(i);
                            }
                        }
                        catch (JsonSyntaxException e){
                            DialogGenerator.getInstance(act).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                        }
                    }
                    act.btnValidate.setLoading(false);
                },
                error -> {
                    if (error != null) {
                        DialogGenerator.getInstance(act).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                    }

                    act.btnValidate.setLoading(false);
                })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> m = new HashMap<>();
                m.put("User-Agent", Authentification.userAgentUsed);
                m.put("Authorization", "Bearer " + Authentification.token.accessToken);
                return m;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the Gson serialisation of objetToSend, encoded with String.getBytes,
                // which uses the platform default charset.
                Gson gson = new Gson();
                String myobj = gson.toJson(objetToSend);
                byte[] data = myobj.getBytes();
                return data;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // When the server sent a body, it becomes the message of a new VolleyError, so the
                // error listener receives the server text instead of the raw error.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    return new VolleyError(new String(volleyError.networkResponse.data));
                }
                return volleyError;
            }

            @Override
            public String getBodyContentType() {

                return "application/json; charset=utf-8";
            }

        };

        // The timeout is 60000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        WebApiCalls.getInstance().addToRequestQueue(postRequest, "IdUniqueActivity");
    }

    public void changeBtnValidState() {
        if (validPassword) {
            btnValidate.setEnabled(true);
        }
        else {
            btnValidate.setEnabled(false);
        }
    }

    /**
     * A password passes only if it has 8 to 20 characters, uses printable ASCII without spaces,
     * and does not open with a 6-character run. For example, "Abc!2024x" passes, "abc!2024" passes
     * at exactly 8 characters, and a 21-character string fails on length alone.
     */
    public boolean isValidPassword(final String pwd){
        boolean hasMinLength=pwd.length()>=8;
        boolean hasMaxLength=pwd.length()<=20;
        boolean isValid6=isValidAll6(pwd);
        boolean isASCIIValid=isASCIIValid(pwd);

        return hasMinLength && hasMaxLength && isValid6 && isASCIIValid;
    }

    public boolean isASCIIValid(final String pwd){
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            // '!' to '~' is the printable ASCII range without the space, so spaces, tabs, accented
            // letters and other non-ASCII characters are all rejected.
            if (c<'!' || c > '~'){
                return false;
            }
        }

        return true;
    }

    // Rejects passwords starting with 6 consecutive digits or letters, ascending or descending
    public boolean isValidAll6(final String pwd){
        boolean valid6=true;

        boolean ascii=isValid6(pwd,"0123456789");
        boolean asciiReverse=isValid6(pwd,"9876543210");
        boolean alpha=isValid6(pwd,"abcdefghijklmnopqrstuvwxyz");
        boolean alphaReverse=isValid6(pwd,"zyxwvutsrqponmlkjihgfedcba");

        // Each call returns true when no run matches, so the password is valid only if all four
        // sequences report no match.
        valid6 = ascii && asciiReverse && alpha && alphaReverse ;

        return valid6;
    }

    /**
     * Tries every 6-character window of sequence against the start of password. With "0123456789",
     * start goes from 0 to 4, giving "012345" through "456789". The password "123456ab" matches
     * the window at start 1, so the method returns false. startsWith is case-sensitive, so
     * "ABCDEF12" passes the lowercase alphabet check.
     */
    public boolean isValid6(String password, String sequence) {
        for (int start = 0; start < sequence.length() - 5; start++) {
            if (password.startsWith(sequence.substring(start, start + 6))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chains two lookups. The person resource for userId supplies a loginsPossibles link, which is
     * fetched next, and its gererMotDePasse action becomes subUrl.
     */
    public void initData() {
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
        final SaisiePasswordActivity act=this;
        final String user=act.userId;

        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Personnes>() {
            @Override
            public void EcmApi360Done(Personnes p) {

                // A null person ends the chain without a dialog, leaving subUrl null, so validate
                // never submits.
                if (p != null) {
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(act, false);
                    requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<LoginsPossibles>() {
                        @Override
                        public void EcmApi360Done(LoginsPossibles lp) {
                            if (lp != null) {
                                // Assigned asynchronously. A validate press before this runs finds
                                // subUrl null and sends nothing.
                                act.subUrl=lp._actions.gererMotDePasse.action;
                            }
                            else {
                                DialogGenerator.getInstance(act).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            // Dialogs appear only for a non-null exception.
                            if (e!=null)
                                DialogGenerator.getInstance(act).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                        }
                    });
                    requeteurApi360Utils.GetOne360Objet(LoginsPossibles.class, Url360.getAbsolutePath(p._links.loginsPossibles.href), false);
                }
            }

            @Override
            public void EcmApi360Error(Exception e) {
                if (e!=null)
                    DialogGenerator.getInstance(act).displayMessage(AwsError.GENERAL_SERVER_ERROR);
            }
        });

        // Builds the path from the userId captured at the start; if the intent had no KEY_USER_ID,
        // the string "null" ends up in the path.
        requeteurApi360Utils.GetOne360Objet(Personnes.class, Url360.getAbsolutePath("/personnes/" + user), false);

    }
}
