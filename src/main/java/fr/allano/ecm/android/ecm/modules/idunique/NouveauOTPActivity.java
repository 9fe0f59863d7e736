/*
 * Lets the user ask for a new one-time code for the account flow named in the launching intent,
 * sent either by SMS or by email to the contact details in the first entry of the account object
 * passed as an extra. initUI reads the intent extras, sends the tracking tag and sets the title
 * for the flow, then fills the screen. Pressing the button calls postData and starts
 * CompteurService. postData sends a GET to the object's regeneration action with the chosen
 * channel, and on success shows a confirmation dialog whose button closes the activity. Between
 * onStart and onStop the activity receives String events from the default EventBus and uses them
 * to show a countdown on the button.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.CreationCompte;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NouveauOTPActivity extends EcmActionBarActivity {

    private RadioButton radioChoice1,radioChoice2;
    private Button btnRecevoir;

    private TextView titleHeader,txtEtape1,txtEtape2;
    /**
     * Read from the CREA_CPT_OBJ extra. initUI and postData both read it, so the launching intent
     * is expected to carry that extra.
     */
    CreationCompte currentCreationCompte;
    /**
     * Flow name from the KEY_FLOW extra. FLOW_FIRST_USE, FLOW_CHANGE_PASSWORD and
     * FLOW_FORGET_PASSWORD select the tracking tags and title. The dialog methods call equals on
     * it, so it must be set before a confirmation is shown.
     */
    String flow;

    /**
     * Sends the email tracking tag for the first-use or change-password flow, and none for
     * forgot-password. It then shows a dialog built from the wording keys header (upper-cased) and
     * message. The dialog's first button dismisses it and finishes the activity.
     */
    private void displayEmailValidation(String header,String message){

        final IdUniqueDialog infoDialog ;

        if(flow.equals("FLOW_FIRST_USE"))
        {
            CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_creation_compte_code_activation_conf_envoye_mail", "Code_activation_conf_envoye", false, false);
        }
        if(flow.equals("FLOW_CHANGE_PASSWORD"))
        {
            CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_cmdp_code_activation_confmail_envoye", "Code_activation_confmail_envoye", false, false);
        }

        infoDialog = IdUniqueDialog.infoDialog(Wording.getString(header).toUpperCase(), Wording.getString(message), null,R.drawable.img_validation_email);

        // The listener is set through a static method of IdUniqueDialog once infoDialog exists.
        // The lambda captures that instance so it can dismiss it.
        IdUniqueDialog.setClickListenerbtn1(view -> {

            infoDialog.dismiss();
            finish();
        });

        infoDialog.setCancelable(true);
        infoDialog.show(this);

    }

    /**
     * Works like displayEmailValidation, but uses the SMS tracking tags and the SMS image.
     */
    private void displaySMSValidation(String header,String message){

        final IdUniqueDialog infoDialog ;

        if(flow.equals("FLOW_FIRST_USE"))
        {
            CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_creation_compte_code_activation_conf_envoye_sms", "Code_activation_conf_envoye", false, false);
        }
        if(flow.equals("FLOW_CHANGE_PASSWORD"))
        {
            CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_cmdp_code_activation_confsms_envoye", "Code_activation_confsms_envoye", false, false);
        }
        infoDialog = IdUniqueDialog.infoDialog(Wording.getString(header).toUpperCase(), Wording.getString(message), null,R.drawable.img_validation_sms);

        IdUniqueDialog.setClickListenerbtn1(view -> {

            infoDialog.dismiss();
            finish();
        });

        infoDialog.setCancelable(true);
        infoDialog.show(this);

    }


    /**
     * Must run after setContentView, because it looks up views from that layout.
     */
    private void initUI(){

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        Intent intent = getIntent();

        // Stays empty, leaving a blank title, when KEY_FLOW is absent, null, or names none of the
        // three known flows.
        String titleAction="";

        if (intent != null) {

            if (intent.hasExtra("KEY_FLOW")){

                flow = intent.getStringExtra("KEY_FLOW");

                if(flow != null)
                {
                    if(flow.equals("FLOW_FIRST_USE"))
                    {
                        CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_creation_compte_code_activation_nonrecu", "Code_activation_nonrecu", false, false);
                        titleAction = Wording.getString("crea_cpte_web_id_unique");
                    }
                    if(flow.equals("FLOW_CHANGE_PASSWORD"))
                    {
                        CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_cmdp_code_activation_nonrecu", "Code_activation_nonrecu", false, false);
                        titleAction = Wording.getString("crea_mot_passe_id_unique");
                    }
                    if(flow.equals("FLOW_FORGET_PASSWORD"))
                    {
                        CommanderUtils.getInstance().sendCommanderTag(NouveauOTPActivity.this, "tag_mdpo_code_activation_nonrecu", "Code_activation_nonrecu", false, false);
                        titleAction = Wording.getString("reinit_mot_id_unique");
                    }

                }
            }

            if (intent.hasExtra("KEY_FAMILY_NAME")){

                String familyName = intent.getStringExtra("KEY_FAMILY_NAME");

            }
            if (intent.hasExtra("KEY_IDENTIFIANT")){

                String identifiant = intent.getStringExtra("KEY_IDENTIFIANT");

            }

            // The cast requires the extra to have been stored as a CreationCompte.
            if (intent.hasExtra("CREA_CPT_OBJ")) {
                currentCreationCompte = (CreationCompte)intent.getSerializableExtra("CREA_CPT_OBJ");
            }
        }

        getSupportActionBar().setTitle(titleAction);

        titleHeader= findViewById(R.id.title_header);
        txtEtape1= findViewById(R.id.etape_1);
        txtEtape2= findViewById(R.id.etape_2);
        radioChoice1=findViewById(R.id.choice_1);
        radioChoice2=findViewById(R.id.choice_2);
        btnRecevoir = findViewById(R.id.btn_recevoir);

        titleHeader.setTypeface(BouyguesReadFont.getRegular());
        txtEtape1.setTypeface(BouyguesReadFont.getBold());
        txtEtape2.setTypeface(BouyguesReadFont.getBold());
        radioChoice1.setTypeface(BouyguesReadFont.getRegular());
        radioChoice2.setTypeface(BouyguesReadFont.getRegular());
        btnRecevoir.setTypeface(BouyguesReadFont.getRegular());


        titleHeader.setText(Wording.getString("nouveau_id_unique_title_header"));
        txtEtape1.setText(Wording.getString("nouveau_id_unique_title_etape_1"));
        txtEtape2.setText(Wording.getString("nouveau_id_unique_title_etape_2"));
        btnRecevoir.setText(Wording.getString("nouveau_id_unique_btn_recevoir"));


        // Only the first coordonneesValidation entry is used. A null phone number or email hides
        // the matching radio button, leaving only the other channel on screen. The label is HTML,
        // so the channel name is bold before the value.
        if (currentCreationCompte.coordonneesValidation.get(0).noTel != null)
            radioChoice1.setText(Html.fromHtml(
                    "<b>SMS : </b>" + currentCreationCompte.coordonneesValidation.get(0).noTel));
        else
            radioChoice1.setVisibility(View.GONE);

        if (currentCreationCompte.coordonneesValidation.get(0).email != null)
            radioChoice2.setText(Html.fromHtml(
                    "<b>Email : </b>" + currentCreationCompte.coordonneesValidation.get(0).email));
        else
            radioChoice2.setVisibility(View.GONE);

        // Preselects the SMS button when typeSupportEnvoiOTP is "SMS" and the email button for any
        // other value.
        if (currentCreationCompte.typeSupportEnvoiOTP.equals("SMS"))
            radioChoice1.setChecked(true);
        else
            radioChoice2.setChecked(true);

        // Every click both sends the request and starts CompteurService. The button only becomes
        // unclickable when a countdown event arrives.
        btnRecevoir.setOnClickListener(v-> {
            postData();
            startService(new Intent(this,CompteurService.class));

        });


    }

    /**
     * Returns true without inflating any menu. The up arrow enabled in initUI is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void postData() {
        // The channel follows radioChoice1: checked gives "&supportEnvoi=SMS", otherwise
        // "&supportEnvoi=EMAIL". The value is appended to the regenererOtp action before Url360
        // makes it absolute, so the action is expected to already carry a query string.
        String arg = "&supportEnvoi=" + (radioChoice1.isChecked() ? "SMS" : "EMAIL");
        String url = Url360.INSTANCE.absulotPath(currentCreationCompte._actions.regenererOtp.action + arg);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Any non-null body counts as success without being inspected. The dialog
                    // shown follows the radio state at the time the response arrives.
                    if (response != null) {
                        if (radioChoice1.isChecked())
                            displaySMSValidation("id_unique_btn_ok","id_unique_message_validation_sms");
                        else
                            displayEmailValidation("id_unique_btn_ok","id_unique_message_validation_mail");
                    }
                },
                error -> {
                    // The URL and error are passed to PrismManager before the generic server-error
                    // message is shown.
                    PrismManager.error(context, url, error);
                    if (error != null) {
                        DialogGenerator.getInstance(this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                    }
                
                }) {
            // Hands the raw network error to VolleyUtils, and the error listener receives its
            // result instead.
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
            }

        };

        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        WebApiCalls.getInstance().addToRequestQueue(stringRequest, "NouveauOTPActivity");

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nouveau_otp);

        initUI();

    }

    /**
     * Every String posted to the default EventBus while the activity is started is treated as the
     * remaining count. Any value puts it into the waiting text and disables clicks. "0" then
     * restores the original label and clickability. ThreadMode.MAIN already delivers on the main
     * thread, so runOnUiThread runs the block at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String timeEcoule) {

        runOnUiThread(() -> {

            btnRecevoir.setText(String.format(Wording.getString("nouveau_id_unique_btn_veuillez_patienter"), timeEcoule));
            btnRecevoir.setClickable(false);

            if(timeEcoule.equals("0")){
                btnRecevoir.setText(Wording.getString("nouveau_id_unique_btn_recevoir"));
                btnRecevoir.setClickable(true);
            }
        });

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
     * Resets the button each time the activity returns to the foreground. A countdown text left on
     * screen is cleared until the next event arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btnRecevoir.setText(Wording.getString("nouveau_id_unique_btn_recevoir"));
        btnRecevoir.setClickable(true);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The check keeps repeated onStart calls from registering twice. onStop unregisters, so
        // events posted while the activity is stopped never reach onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
