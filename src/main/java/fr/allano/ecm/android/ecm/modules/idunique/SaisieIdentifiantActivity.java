/*
 * Collects an identifier (email or phone number) and a family name, checks both as they are typed,
 * and sends them as a GET query to the account-creation endpoint, then routes the user by the
 * "KEY_FLOW" extra and the server's answer. initUI reads the flow, styles the header and wires the
 * listeners whose validity flags feed changeBtnValidState. The button handler fills identifiant
 * and nomFamille before postData runs. The response either opens a dialog or calls goSaisieOtp,
 * which forwards those fields, the current flow and the parsed CreationCompte to
 * SaisieOTPActivity. Dialog buttons may rewrite flow first.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonSyntaxException;

import fr.allano.a360dataloader.objetjson.CreationCompte;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.DefinitionIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

/**
 * Écran de saisie de l'identifiant unique et du nom de famille (création de compte, changement ou oubli du mot de passe)
 */
public class SaisieIdentifiantActivity extends EcmActionBarActivity {

    private LinearLayout layoutHeader;
    private ImageView imgHeader;
    private TextView titleHeader;
    private ImageView btnInfo;
    /**
     * Enabled only through changeBtnValidState; its loading state is switched on at click and
     * switched off in the postData callbacks.
     */
    private CustomECMLoadingButton btnValidate;
    private TextView connectezVous;

    private EditText etIdentifiant;
    TextInputLayout inputIdentifiant;
    private EditText etNomFamille;
    TextInputLayout inputNomFamille;


    /**
     * Read from the "KEY_FLOW" extra in initUI and rewritten by dialog buttons; the response
     * handler and goToLoginPage call equals on it, so they rely on the extra having been supplied.
     */
    String flow;
    /**
     * identifiant and nomFamille are assigned only in the validate click handler, then read by
     * postData and goSaisieOtp.
     */
    String identifiant;
    String nomFamille;
    /**
     * Kept after parsing so the dialog buttons can forward it to the OTP screen later.
     */
    CreationCompte creationCompte;
    /**
     * Updated by the text watchers on every edit; both start false, but the button only follows
     * them after the first change to either field.
     */
    boolean validIdentifiant;
    boolean validNomFamille;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saisie_identifiant);
        initUI();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything; the Up arrow is handled separately in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gere toutes les premières vues du layout
     */
    private void initUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        layoutHeader = findViewById(R.id.layout_header);
        imgHeader = findViewById(R.id.img_header);
        titleHeader = findViewById(R.id.title_header);
        btnInfo = findViewById(R.id.btn_info);
        btnValidate = findViewById(R.id.btnValidate);
        connectezVous = findViewById(R.id.connectez_vous);

        etIdentifiant = findViewById(R.id.et_identifiant);
        inputIdentifiant = findViewById(R.id.container_identifiant);
        etNomFamille = findViewById(R.id.et_nom_famille);
        inputNomFamille = findViewById(R.id.container_nom_famille);

        // Defaults used when the flow is missing or unrecognised: an empty title plus the same
        // colours and image as the first-use flow.
        String title = "";

        int colorHeader = R.color.w_7;
        int imgRes = R.drawable.img_devices;
        int colorBg = R.color.w_2;

        // The three flow checks are separate ifs, but the strings differ, so at most one matches;
        // each sends its own tag and picks title wordings, and both password flows share the same
        // header colours and image.
        if (getIntent() != null && getIntent().hasExtra("KEY_FLOW")) {
            flow = getIntent().getStringExtra("KEY_FLOW");
            if (flow != null) {
                if (flow.equals("FLOW_FIRST_USE")) {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_compte_id_nom", "id_nom", false, false);
                    title = WordingSearch.getInstance().getWordingValue("crea_cpte_web_id_unique");
                    titleHeader.setText(WordingSearch.getInstance().getWordingValue("saisie_id_unique_title"));
                    // The login link shows only in the first-use flow; INVISIBLE in the others
                    // keeps its layout space.
                    connectezVous.setVisibility(View.VISIBLE);
                }
                if (flow.equals("FLOW_CHANGE_PASSWORD")) {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_cmdp_id_nom", "id_nom", false, false);
                    title = WordingSearch.getInstance().getWordingValue("crea_mot_passe_id_unique");
                    titleHeader.setText(WordingSearch.getInstance().getWordingValue("saisie_id_unique_title_big"));
                    connectezVous.setVisibility(View.INVISIBLE);

                    colorHeader = R.color.w_1;
                    imgRes = R.drawable.img_mdpoublie;
                    colorBg = R.color.b_1;
                }
                if (flow.equals("FLOW_FORGET_PASSWORD")) {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_id_nom", "id_nom", false, false);
                    title = WordingSearch.getInstance().getWordingValue("reinit_mot_id_unique");
                    titleHeader.setText(WordingSearch.getInstance().getWordingValue("saisie_id_unique_title_big"));
                    connectezVous.setVisibility(View.INVISIBLE);
                    colorHeader = R.color.w_1;
                    imgRes = R.drawable.img_mdpoublie;
                    colorBg = R.color.b_1;
                }
            }
        }
        getSupportActionBar().setTitle(title);

        layoutHeader.setBackgroundColor(ContextCompat.getColor(this, colorBg));
        imgHeader.setImageResource(imgRes);
        titleHeader.setTextColor(ContextCompat.getColor(this, colorHeader));
        titleHeader.setTypeface(Roboto.getRegularLight());
        etIdentifiant.setTypeface(Roboto.getMedium());
        etNomFamille.setTypeface(Roboto.getMedium());
        connectezVous.setTypeface(Roboto.getRegularLight());

        // Captured so the lambdas and anonymous watchers below have a Context for colours, intents
        // and dialogs.
        final SaisieIdentifiantActivity activity = this;
        btnInfo.setOnClickListener(view -> activity.startActivity(new Intent(activity, DefinitionIdentifiantActivity.class)));

        etIdentifiant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The email test uses the raw text while the phone test uses the text with spaces,
                // dashes and dots removed, so "06 12-34.56 78" is tested as "0612345678".
                String identifiant = editable.toString().replace(" ", "").replace("-", "").replace(".", "");
                if (UtilsMethod.isEmailValid(editable.toString()) || UtilsMethod.verifyPhone(identifiant)) {
                    validIdentifiant = true;
                } else {
                    validIdentifiant = false;
                }
                // Called on every edit so the button always reflects both flags together.
                changeBtnValidState();
            }
        });

        etIdentifiant.setOnFocusChangeListener((view, hasFocus) -> {
            // On focus loss an invalid value gets the error wording and the p_2 colour; a valid
            // phone number is rewritten through MsisdnFormat.formatFrom33, and that setText fires
            // the text watcher again, recomputing validIdentifiant on the formatted text.
            if (!hasFocus) {
                String identifiant = etIdentifiant.getText().toString().replace(" ", "").replace("-", "").replace(".", "");
                if (!UtilsMethod.isEmailValid(etIdentifiant.getText().toString()) && !UtilsMethod.verifyPhone(identifiant)) {
                    inputIdentifiant.setError(WordingSearch.getInstance().getWordingValue("id_unique_error_saisie_identifiant"));
                    etIdentifiant.setTextColor(ContextCompat.getColor(activity, R.color.p_2));
                } else {
                    if (UtilsMethod.verifyPhone(identifiant)) {
                        etIdentifiant.setText(MsisdnFormat.formatFrom33(identifiant));
                    }
                    etIdentifiant.setTextColor(ContextCompat.getColor(activity, R.color.w_8));
                    inputIdentifiant.setError(null);
                }
            } else {
                // On focus gain the error is cleared and the colour reset, so the user edits
                // without the error shown.
                inputIdentifiant.setError(null);
                etIdentifiant.setTextColor(ContextCompat.getColor(activity, R.color.b_1));
            }
        });

        etNomFamille.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same flag-then-refresh pattern as the identifier watcher, using
                // verifyNomFamille.
                if (UtilsMethod.verifyNomFamille(editable.toString())) {
                    validNomFamille = true;
                } else {
                    validNomFamille = false;
                }
                changeBtnValidState();
            }

        });

        etNomFamille.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                String nomFamille = etNomFamille.getText().toString();
                if (UtilsMethod.verifyNomFamille(nomFamille)) {
                    // A valid name is normalised and upper-cased in place; the setText re-fires
                    // the watcher, so validNomFamille is recomputed on the normalised value.
                    etNomFamille.setText(UtilsMethod.formatStringNormalizer(nomFamille).toUpperCase());
                    etNomFamille.setTextColor(ContextCompat.getColor(activity, R.color.w_8));
                    inputNomFamille.setError(null);
                } else {
                    inputNomFamille.setError(WordingSearch.getInstance().getWordingValue("id_unique_error_saisie_nom_famille"));
                    etNomFamille.setTextColor(ContextCompat.getColor(activity, R.color.p_2));
                }

            } else {
                etNomFamille.setTextColor(ContextCompat.getColor(activity, R.color.b_1));
                inputNomFamille.setError(null);
            }
        });


        // In the first-use flow this opens the login screen; in every flow it finishes this
        // activity.
        connectezVous.setOnClickListener(view -> activity.goToLoginPage());

        btnValidate.setOnClickListener(v -> {
            // Loading starts before the request; only the response and error callbacks turn it
            // off.
            btnValidate.setLoading(true);
            // Spaces are stripped from the identifier here. Dashes and dots are also removed when
            // the result is a phone number, otherwise they are sent as typed.
            identifiant = etIdentifiant.getText().toString().replace(" ", "");
            String identifiantTel = identifiant.replace("-", "").replace(".", "");
            if (UtilsMethod.verifyPhone(identifiantTel)) {
                identifiant = identifiantTel;
            }
            // Normalised exactly as on focus loss, so the sent value is upper-cased even if the
            // field never lost focus.
            nomFamille = UtilsMethod.formatStringNormalizer(etNomFamille.getText().toString()).toUpperCase();
            // Must follow the two assignments above, since postData and goSaisieOtp read
            // identifiant and nomFamille from the fields.
            postData();

        });

    }

    /**
     * Controle l'etat du bouton de validation
     */
    public void changeBtnValidState() {
        // Both checks must pass; either one failing disables the button again.
        if (validIdentifiant && validNomFamille) {
            btnValidate.setEnabled(true);
        } else {
            btnValidate.setEnabled(false);
        }
    }


    private void postData() {
        final SaisieIdentifiantActivity activity = this;
        // Les valeurs saisies sont encodées pour ne pas altérer la query string
        String url = Url360.getAbsolutePath("/action/creation-compte?nom=" + Uri.encode(nomFamille) + "&supportEnvoi=" + (UtilsMethod.verifyPhone(identifiant) ? "SMS&numero=" : "EMAIL&email=") + Uri.encode(identifiant));
        // Sent as a GET request, with every parameter carried in the query string.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    if (response != null) {
                        try {
                            // Resultat de l'appel
                            creationCompte = RequeteurApi360.convertObject360FromJson(response, CreationCompte.class);
                            // A null conversion result shows nothing; the loading state is still
                            // reset below.
                            if (creationCompte != null) {
                                if (creationCompte.statut) {
                                    // Routing on success: first use with typeAction
                                    // "REINIT_MOT_PASSE" opens the already-known dialog, forgotten
                                    // password with "CREA_CPTE_WEB" or "CREA_MOT_PASSE" opens the
                                    // first-use dialog, change password always goes to OTP, and
                                    // every other combination goes straight to OTP.
                                    if (flow.equals("FLOW_FIRST_USE")) {
                                        if (creationCompte.typeAction.equals("REINIT_MOT_PASSE")) {
                                            displayConnaitDeja("popup_connait_deja_btn1_id_unique", "popup_connait_deja_btn2_id_unique", "popup_connait_deja_header_id_unique");
                                        } else {
                                            goSaisieOtp(creationCompte);
                                        }
                                    } else if (flow.equals("FLOW_FORGET_PASSWORD")) {
                                        if (creationCompte.typeAction.equals("CREA_CPTE_WEB") || creationCompte.typeAction.equals("CREA_MOT_PASSE")) {
                                            displayFirstUse("popup_first_use_btn_id_unique", "popup_first_use_body_id_unique", "popup_first_use_header_id_unique");

                                        } else {
                                            goSaisieOtp(creationCompte);
                                        }
                                    } else if (flow.equals("FLOW_CHANGE_PASSWORD")) {
                                        goSaisieOtp(creationCompte);
                                    }

                                } else if (creationCompte.messages.get(0).code.equals("FAI_SECONDAIRE")) {
                                    ShowErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_fai_secondaire");
                                } else if (creationCompte.messages.get(0).code.equals("AUCUN_CONTACT_POSSIBLE")) {
                                    ShowErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_auncun_contact_possible");
                                } else if (creationCompte.messages.get(0).code.equals("COMMANDES_EN_COURS")) {
                                    ShowErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_commande_en_cours");
                                } else if (creationCompte.messages.get(0).code.equals("PERSONNE_INCONNUE")) {
                                    ShowErrorMessage("popup_id_unique_recommencer", null, "popup_id_unique_msg_personne_inconnue");
                                } else {
                                    DialogGenerator.getInstance(activity).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                                }
                            }
                        } catch (JsonSyntaxException jse) {
                            DialogGenerator.getInstance(activity).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                        }
                        // Reset after every parsed outcome, including when a dialog or the OTP
                        // screen is opened.
                        btnValidate.setLoading(false);
                    }
                },
                error -> {
                    //Erreur
                    if (error != null) {
                        // The dialog appears only for a non-null error, but the loading state is
                        // reset in both cases.
                        DialogGenerator.getInstance(activity).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                    }
                    btnValidate.setLoading(false);
                }
        ) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // When the server returned a body, the error is replaced by one whose message is
                // that body decoded with the platform charset; Volley passes the result to the
                // error listener.
                if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                    VolleyError error = new VolleyError(new String(volleyError.networkResponse.data));
                    return error;
                }
                return volleyError;
            }
        };

        // Sixty-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 60000;// 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Queued on the shared request queue under the tag "IdUniqueActivity".
        WebApiCalls.getInstance().addToRequestQueue(postRequest, "IdUniqueActivity");
    }


    /**
     * The three arguments are wording keys: the first two become upper-cased button labels and the
     * third the header text; it also sends its own tracking tag.
     */
    private void displayConnaitDeja(String s, String s1, String s2) {
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_compte_popin_deja_connu", "popin_deja_connu", false, false);
        IdUniqueDialog mIdUniqueDialog = IdUniqueDialog.complexDialog(WordingSearch.getInstance().getWordingValue(s).toUpperCase(), WordingSearch.getInstance().getWordingValue(s1).toUpperCase(), WordingSearch.getInstance().getWordingValue(s2), R.drawable.img_personnage_hello);
        // Listeners are registered through static setters after the dialog is built; button one
        // dismisses and leaves for login, button two switches the flow to forgotten password and
        // opens the OTP screen.
        IdUniqueDialog.setClickListenerbtn1(view -> {
            mIdUniqueDialog.dismiss();
            goToLoginPage();
        });
        IdUniqueDialog.setClickListenerbtn2(view -> {
            flow = "FLOW_FORGET_PASSWORD";
            goSaisieOtp(creationCompte);
        });
        mIdUniqueDialog.setCancelable(true);
        // Skipped once the activity is finishing; commitAllowingStateLoss lets the dialog commit
        // even after state was saved, and executePendingTransactions shows it immediately.
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(mIdUniqueDialog, "IDUniqueConnaitDeja")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Wording keys: s is the upper-cased button label, s1 the body and s2 the header.
     */
    private void displayFirstUse(String s, String s1, String s2) {
        String btnMessage = WordingSearch.getInstance().getWordingValue(s).toUpperCase();
        String bodyMessage = WordingSearch.getInstance().getWordingValue(s1);
        IdUniqueDialog mIdUniqueDialog = IdUniqueDialog.simpleDialog(btnMessage, WordingSearch.getInstance().getWordingValue(s2), bodyMessage, R.drawable.img_personnage_hello);
        IdUniqueDialog.setClickListenerbtn1(view -> {
            // Switches the flow before forwarding, so the OTP screen receives FLOW_FIRST_USE
            // instead of the forgotten-password flow.
            flow = "FLOW_FIRST_USE";
            goSaisieOtp(creationCompte);
        });
        mIdUniqueDialog.setCancelable(true);
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(mIdUniqueDialog, "IdUniqueFirstUse")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Uses the current flow value, so any change made by a dialog button is what the OTP screen
     * receives; this activity stays open underneath, and CompteurService is started alongside.
     */
    public void goSaisieOtp(CreationCompte creationCompte) {
        Intent saisieOTP = new Intent(this, SaisieOTPActivity.class);
        saisieOTP.putExtra("CREA_CPT_OBJ", creationCompte);
        saisieOTP.putExtra("KEY_FLOW", flow);
        saisieOTP.putExtra("KEY_IDENTIFIANT", identifiant);
        saisieOTP.putExtra("KEY_FAMILY_NAME", nomFamille);
        startActivity(saisieOTP);
        startService(new Intent(this, CompteurService.class));
    }

    public void goToLoginPage() {
        // Only the first-use flow opens the login screen; the password flows just finish and
        // return to the previous screen.
        if (flow.equals("FLOW_FIRST_USE")) {
            startActivity(new Intent(this, EcmLoginActivity.class));
        }
        finish();
    }

    /**
     * Each non-null key becomes an upper-cased label and a null key leaves that button without a
     * label; the dismiss listener goes to button two when btn1Message is null, otherwise to button
     * one.
     */
    private void ShowErrorMessage(String btn1Message, String btn2Message, String bodyMessage) {
        IdUniqueDialog idUniqueDialog = IdUniqueDialog.errorSimpleDialog(btn1Message == null ? null : WordingSearch.getInstance().getWordingValue(btn1Message).toUpperCase(), btn2Message == null ? null : WordingSearch.getInstance().getWordingValue(btn2Message).toUpperCase(), WordingSearch.getInstance().getWordingValue(bodyMessage), R.drawable.img_oops);
        View.OnClickListener onClickListener = view -> idUniqueDialog.dismiss();
        if (btn1Message == null) {
            IdUniqueDialog.setClickListenerbtn2(onClickListener);
        } else {
            IdUniqueDialog.setClickListenerbtn1(onClickListener);
        }
        idUniqueDialog.setCancelable(true);
        // Added with the same fragment tag as the first-use dialog, under the same finishing check
        // and immediate commit as the other dialogs.
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(idUniqueDialog, "IdUniqueFirstUse")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }
}
