/*
 * Shows the screen that tells the user the technician is late, using the assistance record held in
 * EcmApplication.mAssistanceBbox. The user can open the appointment details, postpone it or keep
 * it. Postponing or keeping first asks for confirmation in a yes/no popup. The answer then leads
 * to a Smartfix30 call through RequeteurSmartfix30, with the cancel-meeting URL for postponing or
 * the update-meeting URL for keeping. On success the JSON reply replaces the stored assistance
 * record and the app moves to the cancellation screen or the tracking screen. On failure a
 * technical error alert is shown. A static loader image is visible while a call runs.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RetardRdvActivity extends EcmActionBarActivity implements View.OnClickListener {
    private TextView tv_titre;
    private TextView tv_description;
    private TextView tv_sous_description;
    private Button btn_details_rdv;
    private Button btn_reporter_rdv;
    private Button btn_conserver_rdv;
    /**
     * At most one of these flags is true after a button click. The popup callbacks read them to
     * pick the action to run, so they must be set before displayPopup.
     */
    private boolean isReporter = false;
    private boolean isConserver = false;
    /**
     * Static fields, so the static loader methods can reach the views. They point to the most
     * recently created instance of this screen.
     */
    public static Handler UIHandler;
    public static ImageView loadingImageView;
    Context mContext;
    private TextView nomAssistant;
    private CircleImageView photoInstallateur;
    private TextView rateTechnicien;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retard_rdv);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        mContext = this;
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_rdv_tech_retard", "rdv_tech_retard", false, false);

        tv_titre = (TextView) findViewById(R.id.tv_titre);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_sous_description = (TextView) findViewById(R.id.tv_sous_description);
        btn_details_rdv = (Button) findViewById(R.id.btn_details_rdv);
        btn_reporter_rdv = (Button) findViewById(R.id.btn_reporter_rdv);
        btn_conserver_rdv = (Button) findViewById(R.id.btn_conserver_rdv);
        loadingImageView = (ImageView) findViewById(R.id.loading);

        tv_titre.setText(Wording.getString("uberisation_technicien_en_retard"));
        tv_sous_description.setText(Wording.getString("uberisation_technicien_en_retard_question"));
        btn_conserver_rdv.setText(Wording.getString("uberisation_conserver_lab"));
        btn_reporter_rdv.setText(Wording.getString("uberisation_reporter_lab"));

        // Bound to the main looper, so stopLoadingAnimation can be called from any thread and
        // still change the view on the UI thread.
        UIHandler = new Handler(Looper.getMainLooper());

        nomAssistant = (TextView) findViewById(R.id.nom_technicien);
        photoInstallateur = (CircleImageView) findViewById(R.id.photo_installateur);
        rateTechnicien = (TextView) findViewById(R.id.rate_technicien);


        // La fiche assistant
        if (EcmApplication.mAssistanceBbox != null && EcmApplication.mAssistanceBbox.assistant != null) { //Fiche assistant null ?
            // The format string takes the technician's name as its argument.
            tv_description.setText(String.format(Wording.getString("uberisation_technicien_en_retard_description"), EcmApplication.mAssistanceBbox.assistant.name)); //Le desc avec le nom du tech

            if (EcmApplication.mAssistanceBbox.assistant.name != null) { //nom du tech null ?
                nomAssistant.setText(EcmApplication.mAssistanceBbox.assistant.name);
            }

            if (EcmApplication.mAssistanceBbox.assistant.photo != null) { //photo du tech est null ?
                RequestOptions requestOption = new RequestOptions();
                // If the photo fails to load, Glide shows the default technician image.
                requestOption.error(R.drawable.ico_technicien_default_big);
                Glide.with(mContext).load(EcmApplication.mAssistanceBbox.assistant.photo)
                        .apply(requestOption)
                        .into(photoInstallateur);
            }
            if (EcmApplication.mAssistanceBbox.assistant.rate != null) {
                // The rate is shown with one decimal in French format, so a rate of 4.0 appears as
                // "4,0".
                rateTechnicien.setText(String.format(Locale.FRANCE, "%.1f", EcmApplication.mAssistanceBbox.assistant.rate));
            }
        }

        btn_details_rdv.setOnClickListener(this);
        btn_reporter_rdv.setOnClickListener(this);
        btn_conserver_rdv.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the action bar has no options menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The details button opens the appointment screen right away. The other two buttons only
        // set the flags and ask for confirmation.
        int id = view.getId();
        switch (id) {
            case R.id.btn_details_rdv:
                Intent intentDetailsRdv = new Intent(this, AfficherRdvActivity.class);
                startActivity(intentDetailsRdv);
                break;
            case R.id.btn_reporter_rdv:
                isReporter = true;
                isConserver = false;
                displayPopup("uberisation_reporter_rdv");
                break;
            case R.id.btn_conserver_rdv:
                isConserver = true;
                isReporter = false;
                displayPopup("uberisation_conserver_rdv");
                break;
        }
    }

    /**
     * Builds the confirmation dialog from a Wording key. Button 1 ("OUI") runs the action chosen
     * by the flags. Button 2 ("NON") clears the active flag and closes the dialog.
     */
    private void displayPopup(String text) {
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setCancellable(true);
        dialog.setBtnCloseVisibility(View.GONE);
        dialog.setTextContent(Wording.getString(text));
        dialog.setTxtColor(getResources().getColor(R.color.primary));
        dialog.setTxtStyle(Typeface.BOLD);
        dialog.setTextBtn1("OUI");
        dialog.setTextBtn2("NON");

        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
                // The flags are checked as a pair, so the dialog is closed and a network call
                // starts only when exactly one action is chosen.
                if (isReporter && !isConserver) {
                    dialog.dismiss();
                    cancelMeeting();
                } else if (!isReporter && isConserver) {
                    dialog.dismiss();
                    updateMeeting();
                }
            }

            @Override
            public void onClickBtn2() {
                // Clearing the flag means a later "OUI" in a stale dialog starts nothing.
                if (isReporter && !isConserver) {
                    isReporter = false;
                } else if (!isReporter && isConserver) {
                    isConserver = false;
                }
                dialog.dismiss();
            }
        });
        dialog.show(mContext);
    }


    /**
     * Changes the view directly without going through UIHandler, so it must run on the main thread
     * after onCreate has set loadingImageView.
     */
    public static void startLoadingAnimation() {

        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.setBackgroundResource(R.drawable.loader_animation);
        loadingImageView.bringToFront();
        AnimationDrawable loadingProgressAnimation = (AnimationDrawable) loadingImageView.getBackground();
        loadingProgressAnimation.start();
    }

    public static void stopLoadingAnimation() {
        // Posted through UIHandler because it runs from Volley callbacks. The null check covers a
        // view that has not been set.
        UIHandler.post(() -> {
            if (loadingImageView != null) loadingImageView.setVisibility(View.GONE);
        });
    }

    /**
     * Tells the service the user keeps the appointment despite the delay, sending the body from
     * createBodyParams. On success it stores the returned record and opens the geolocated tracking
     * screen.
     */
    private void updateMeeting() {
        RetardRdvActivity.startLoadingAnimation();
        final String urlCalled = Url360Utils.INSTANCE.buildUrl("url_uberisation_update_meeting", "");
        RequeteurSmartfix30.callSmartfix30(mContext, urlCalled, Request.Method.POST, createBodyParams(),
                new RequeteurSmartfix30.OnSmartfix30CallListener() {
                    @Override
                    public void onSmartfix30CallDone(String response) {
                        if (response != null) {


                            // Gson builds a new record from the reply. The local fields mSrvid,
                            // mIsEditRdv and mIndex are copied over from the old one, so those
                            // values stay in place when the record is replaced.
                            Assistance assistance = new Gson().fromJson(response, Assistance.class);
                            if (assistance != null) {
                                assistance.mSrvid = EcmApplication.mAssistanceBbox.mSrvid;
                                assistance.mIsEditRdv = EcmApplication.mAssistanceBbox.mIsEditRdv;
                                assistance.mIndex = EcmApplication.mAssistanceBbox.mIndex;
                                EcmApplication.mAssistanceBbox = assistance;
                            }
                            stopLoadingAnimation();
                            //  afficher l’écran de “Suivi gélolocalisé d’un rdv

                            Intent intent = new Intent(mContext, SuiviGelocaliseRdvActivity.class);
                            mContext.startActivity(intent);

                        }
                    }

                    @Override
                    public void onSmartfix30CallError(Exception exception) {
                        RetardRdvActivity.stopLoadingAnimation();
                        StickyBarHome.displayAlertErreurTechnique(RetardRdvActivity.this);

                    }
                });
    }

    /**
     * Postpones by calling the cancel-meeting URL with no body. On success it stores the returned
     * record the same way as updateMeeting and opens the cancellation screen.
     */
    private void cancelMeeting() {
        RetardRdvActivity.startLoadingAnimation();
        // The intervention id is passed to buildUrl along with the URL key. Unlike
        // createBodyParams, this assumes mAssistanceBbox is not null.
        final String urlCalled = Url360Utils.INSTANCE.buildUrl("url_uberisation_cancel_meeting",
                EcmApplication.mAssistanceBbox.pc30InterventionId);
        RequeteurSmartfix30.callSmartfix30(mContext, urlCalled, Request.Method.POST, null,
                new RequeteurSmartfix30.OnSmartfix30CallListener() {
                    @Override
                    public void onSmartfix30CallDone(String response) {
                        if (response != null) {
                            Assistance assistance = new Gson().fromJson(response, Assistance.class);
                            if (assistance != null) {
                                assistance.mSrvid = EcmApplication.mAssistanceBbox.mSrvid;
                                assistance.mIsEditRdv = EcmApplication.mAssistanceBbox.mIsEditRdv;
                                assistance.mIndex = EcmApplication.mAssistanceBbox.mIndex;
                                EcmApplication.mAssistanceBbox = assistance;
                            }
                            stopLoadingAnimation();
                            Intent intent = new Intent(RetardRdvActivity.this, AnnulerRdvActivity.class);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onSmartfix30CallError(Exception exception) {
                        RetardRdvActivity.stopLoadingAnimation();
                        StickyBarHome.displayAlertErreurTechnique(RetardRdvActivity.this);
                    }
                });
    }

    /**
     * Builds the update body. With an intervention id of "X" it gives
     * {"smartFixRef":"X","assistanceState":"AssistantOnTheWayWithAcceptableDelayed"}. Without a
     * record or id, only assistanceState is sent.
     */
    private String createBodyParams() {
        final JSONObject jsonRequest = new JSONObject();
        try {
            if (EcmApplication.mAssistanceBbox != null && EcmApplication.mAssistanceBbox.pc30InterventionId != null) {
                jsonRequest.put("smartFixRef", EcmApplication.mAssistanceBbox.pc30InterventionId);
            }
            jsonRequest.put("assistanceState", "AssistantOnTheWayWithAcceptableDelayed");

        } catch (JSONException e) {
            ExceptionLogger.logException(e);
        }
        return jsonRequest.toString();
    }
}
