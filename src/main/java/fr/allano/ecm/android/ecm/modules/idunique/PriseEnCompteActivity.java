/*
 * Shows the confirmation screen that ends an identifier or password flow, then logs the user in
 * when its button is pressed. initUI reads the flow, identifier and password from the launching
 * intent and picks the texts and image for that flow. The button starts an unauthenticated AWS
 * connection whose outcome comes back on EventBus: a PayLoad is stored and followed by
 * AuthentificationAsync with the same credentials, while an AwsError schedules a retry or falls
 * back to the login screen. The authentication callbacks then open the account or dashboard
 * screen. Events reach this activity only between onStart and onStop, when it is registered.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.CachePreference;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.CustomECMWaitingButton;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *  Classe associé à l'activité PriseEnCompteActivity permettant de créer un identifiant
 *
 */
public class PriseEnCompteActivity extends EcmActionBarActivity implements AuthentificationInterface {

    private Context context;
    private ImageView headerImg;
    private TextView txtTitle, txtHeader, txtBody;
    private CustomECMWaitingButton btnAcceder;
    public int count = 0;
    /**
     * True when the "loginPrefs" file holds a non-empty "loginTIL" value; verifyFirstInstall uses
     * it to skip the first-install tag for users who have logged in before.
     */
    boolean userAlreadyLogged;

    // AWS Variables
    String callServiceContext;
    /**
     * Set from the KEY_FLOW extra; authenticated and verifyFirstInstall compare it directly, so
     * they rely on that extra having been supplied.
     */
    String flow;
    /**
     * Kept from the intent so the button click and every scheduled retry send the same
     * credentials.
     */
    String identifiant;
    String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_prise_en_compte);
        SharedPreferences pref = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        userAlreadyLogged = !pref.getString("loginTIL", "").equals("");
        context = this;
        initUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwsError o) {
        // Each AwsError schedules one more unauthenticated connection attempt 20 seconds later.
        // count rises on the main thread when a retry is scheduled. With count at 0, 1 and 2 a
        // retry is scheduled, and the next error sends the user to the login screen.
        if (count < 3){
            count ++;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread rather than the main thread; its outcome
                    // comes back as another PayLoad or AwsError event.
                    AwsAuthentication.getInstance(PriseEnCompteActivity.this).connectAsUnauthenticated(identifiant, password);
                    // Cancelling after the single run lets the Timer's thread end instead of
                    // staying alive.
                    timer.cancel();
                }
            }, 20000);
        } else {
            Intent intent = new Intent(PriseEnCompteActivity.this, EcmLoginActivity.class);
            startActivity(intent);
            // Closes this activity and the ones below it in the same task, so back from the login
            // screen cannot return here.
            ActivityCompat.finishAffinity(PriseEnCompteActivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means PayLoad and AwsError events posted
        // while the screen is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back is swallowed, so the button is the only way forward from this screen.
     */
    @Override
    public void onBackPressed() {
        //Nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayLoad payload) {
        // A null payload only stops the button's spinner, which leaves the user free to press it
        // again.
        if (payload == null) {
            runOnUiThread(() -> btnAcceder.setLoading(false, ""));
            return;
        }
        // The connection data from the payload is stored before AuthentificationAsync runs, so it
        // is in place when the login starts.
        ConnexionUtils.setConnexion(PriseEnCompteActivity.this, payload, false);

        // This activity is the callback, so the result arrives in authenticated or
        // authenticationError.
        new AuthentificationAsync(context, ECMUserAgentUtils.getInstance().getUserAgent(), PriseEnCompteActivity.this).execute(identifiant, password, true);
    }

    /**
     * initialisation des composants graphiques de l'activité PriseEnCompteActivity
     */
    public void initUI(){
        Intent intent = getIntent();
        String buttonText = "";
        String title = "";
        String header ="" ;
        String body = "";
        int imgRes = 0;

        if (intent != null){

            // Read before the flow checks because the FLOW_FIRST_USE branch compares it directly.
            if(intent.hasExtra("CREA_CPT_OBJ")){
                callServiceContext = intent.getStringExtra("CREA_CPT_OBJ");
            }
             if(intent.hasExtra("KEY_FLOW")){
                flow = intent.getStringExtra("KEY_FLOW");
                // The flows are tested one after another and each sets its own texts; an unknown
                // flow leaves every string empty and imgRes at 0.
                if(flow.equals("FLOW_FIRST_USE")){
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_conf_mdpo", "conf_mdpo" , false, false);
                    title = Wording.getString("crea_cpte_web_id_unique");
                    buttonText = Wording.getString("id_unique_prise_en_charge_btn");
                    header = Wording.getString("id_unique_prise_en_charge_title");
                    // For any other service context the body stays an empty string.
                    if(callServiceContext.equals("CREA_CPTE_WEB") || callServiceContext.equals("CREA_MOT_PASSE")){
                        body = Wording.getString("id_unique_message_popup");
                    }
                    imgRes = R.drawable.img_validation_id;
                }
                if(flow.equals("FLOW_FORGET_PASSWORD")){
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_conf_mdpo", "conf_mdpo" , false, false);
                    title = Wording.getString("reinit_mot_id_unique");
                    body = Wording.getString("id_unique_reinit_prise_en_charge_body");
                    buttonText = Wording.getString("id_unique_prise_en_charge_btn");
                    imgRes = R.drawable.img_validation_mdp;
                    header = Wording.getString("id_unique_prise_en_charge_title");
                }

                if(flow.equals("FLOW_CHANGE_PASSWORD")){
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_cmdp_conf_cmdp", "Conf_cmdp" , false, false);

                    title = Wording.getString("crea_mot_passe_id_unique");
                    String bodyText = "";
                    // Each link of the chain is checked for null; only an identity whose cible is
                    // false gets the cible wording, and every other case gets the default body.
                    if(Authentification.coordonneesContact != null && Authentification.coordonneesContact.personne != null && Authentification.coordonneesContact.personne.identite != null && !Authentification.coordonneesContact.personne.identite.cible)
                        bodyText = "id_unique_reinit_cible_prise_en_charge_body";
                    else
                        bodyText = "id_unique_reinit_prise_en_charge_body";
                    body = Wording.getString(bodyText);
                    buttonText = Wording.getString("id_unique_prise_en_charge_btn_retour");
                    header = Wording.getString("id_unique_prise_en_charge_title");
                    imgRes = R.drawable.img_validation_id;
                }
                if(flow.equals("FLOW_PERSONNALISATION_LOGIN")){
                    // FROM picks the button label: "DASHBOARD" and "INFO_PERSO" get different back
                    // texts, and any other value leaves the label empty.
                    String from = intent.getStringExtra("FROM");
                    if(from.equals("DASHBOARD")){
                        buttonText = Wording.getString("id_unique_prise_en_charge_btn_retour_dashboard");
                    } else if (from.equals("INFO_PERSO")){
                        buttonText = Wording.getString("id_unique_prise_en_charge_btn_retour");
                    }
                    title = Wording.getString("mon_identifiant_unique");
                    header = Wording.getString("id_unique_header_popup");
                    body = Wording.getString("id_unique_message_popup");
                    imgRes = R.drawable.img_validation_id;
                }
            }
            if(intent.hasExtra("KEY_IDENTIFIANT")){
                identifiant = intent.getStringExtra("KEY_IDENTIFIANT");
            }
            if(intent.hasExtra("KEY_PASSWORD")){
                password = intent.getStringExtra("KEY_PASSWORD");
            }
        }
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        headerImg = (ImageView) findViewById(R.id.headerImg);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtBody = (TextView) findViewById(R.id.txtBody);
        btnAcceder = (CustomECMWaitingButton) findViewById(R.id.btnAcceder);
        btnAcceder.setEnabled(true);
        txtTitle.setTypeface(BouyguesReadFont.getMedium());
        txtHeader.setTypeface(BouyguesReadFont.getMedium());
        txtBody.setTypeface(BouyguesReadFont.getRegular());
        txtHeader.setText(header);
        txtBody.setText(body);
        btnAcceder.setText(buttonText);
        txtTitle.setText(title);
        headerImg.setImageResource(imgRes);
        // The click only starts the connection; the rest of the login is driven by the PayLoad and
        // AwsError events that follow it.
        btnAcceder.setOnClickListener((View v) ->{
            // Start btn wait animation
            btnAcceder.setLoading(true, Wording.getString("wait_please"));
            // Cleaning cache preferences (like contrat selected, ...)
            CachePreference.getInstance(this).cleanPreference();
            // Launching authentifiation user (getting access token ...
            EcmLog.d(PriseEnCompteActivity.class, "[LOGIN] On lance l'authentification");
            AwsAuthentication.getInstance(PriseEnCompteActivity.this)
                    .connectAsUnauthenticated(identifiant,password);

        });
    }

    /**
     * Sends the account-creation or forgotten-password tag at most once: only while
     * B_IS_FIRST_INSTALL is absent and no earlier login is stored. Setting the flag afterwards
     * makes every later call skip, for example a second successful login on the same device.
     */
    private void verifyFirstInstall(){
        if(!SharedPreferencesManager.existValue(PriseEnCompteActivity.this, SharedPreferencesManager.SharedPrefKey.B_IS_FIRST_INSTALL) && !userAlreadyLogged) {
            if (flow.equals("FLOW_FORGET_PASSWORD")) {
                CommanderUtils.getInstance().sendCommanderTag(PriseEnCompteActivity.this, "tag_mdp_oublie", "Mdp_oublie", true, false);
            } else if (flow.equals("FLOW_FIRST_USE")) {
                CommanderUtils.getInstance().sendCommanderTag(PriseEnCompteActivity.this, "tag_creation_compte", "creation_compte", true, false);
            }
            SharedPreferencesManager.setValue(PriseEnCompteActivity.this, SharedPreferencesManager.SharedPrefKey.B_IS_FIRST_INSTALL, true);
        }
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token token) {
        // Posted to the UI thread so the spinner can be stopped whichever thread delivers this
        // callback.
        runOnUiThread(() -> {
            btnAcceder.setLoading(false, "");
        });
        EcmLog.d(PriseEnCompteActivity.class, "[LOGIN] Début de fonction Authenticated");
        // Only these two flows can count as a first install; FLOW_CHANGE_PASSWORD and
        // FLOW_PERSONNALISATION_LOGIN never send those tags.
        if (flow.equals("FLOW_FIRST_USE") || flow.equals("FLOW_FORGET_PASSWORD")) {
            verifyFirstInstall();
        }
        // The login is written only when none is stored yet, so an existing saved login is kept.
        if (!SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.S_Login)) {
            SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_Login, this.identifiant);
        }

        // if flow == flow_change_password, go to AccountActivity, if not go to DashboardECMActivity
        if (flow.equals("FLOW_CHANGE_PASSWORD")) {
            // With CLEAR_TOP, an AccountActivity already in the stack is brought forward and the
            // screens above it are removed; only this activity is finished here.
            Intent intentTarget = new Intent(this, AccountActivity.class);
            intentTarget.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentTarget);
            this.finish();
        } else {
            // The dashboard is opened with NEW_TASK and CLEAR_TOP, and finishAffinity then closes
            // every activity of this task, so the dashboard becomes the root of navigation.
            Intent intentTarget = new Intent(PriseEnCompteActivity.this, DashboardECMActivity.class);
            intentTarget.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentTarget.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The person data and token are saved only when present, so a null value never
            // replaces what ContratPreference already holds.
            Personnes personnes = Authentification.personnes;
            if (personnes != null) {
                ContratPreference.setPersonne(PriseEnCompteActivity.this, personnes);
            }
            if (token != null) {
                ContratPreference.setToken(PriseEnCompteActivity.this, token);
            }
            startActivityForResult(intentTarget, 0);
            ActivityCompat.finishAffinity(PriseEnCompteActivity.this);
        }

    }

    @Override
    public void authenticationError(Exception e) {
        // Unlike the AwsError path, an authentication failure is not retried: the spinner stops
        // and a general server error dialog is shown.
        EcmLog.e(PriseEnCompteActivity.class, "[LOGIN] Erreur d'authentification : " + e);
        runOnUiThread(() -> {
            btnAcceder.setLoading(false, "");
            DialogGenerator.getInstance(PriseEnCompteActivity.this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
        });
    }
}
