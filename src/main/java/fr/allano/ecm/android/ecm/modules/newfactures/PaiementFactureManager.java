/*
 * Pays a monthly bill in three chained steps over Volley. First it POSTs a payment request to the
 * bill's action URL. It then POSTs to the payerCommande action from that reply, sending the order
 * id. Finally it opens a web view that posts the returned form fields to the payment form URL.
 * Each success callback starts the next step, and failures end in the KO dialog. The exception is
 * an invalid_token error: the retry payload is saved in static fields and a new access token is
 * requested, and Authenticated replays the matching step up to three times.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiementFactureManager implements AuthentificationInterface {

    /**
     * Static counters shared by every instance and never reset; they only feed the logged event
     * messages.
     */
    private static int nbClicPhase1 = 0;
    private static int nbClicPhase2= 0;
    private static int nbClicOpenWebView =0;
    //area to handle renew auth work flow
    private static Boolean isInInvalidTokenCycle;
    /**
     * Set by payerFacture and reused by Authenticated and displayBillingKO, so a replay after
     * token renewal runs against the same screen.
     */
    private Context context;
    private ImageView loadingImageView;
    private String title;

    /**
     * Holds what to replay after a token renewal. It is the FactureMensuelle for a phase-1
     * failure, or the raw phase-1 response String for a phase-2 failure, and Authenticated picks
     * the phase by its runtime type.
     */
    private static Object objectPaiementForInvalidToken;

    // Number of token renewals already attempted for the current payment
    private static int nbOfTryForInvalidTokenCycle =0;

    public PaiementFactureManager(){
    }

    /**
     * Entry point that must run before the phases, since it fills the context, loader and title
     * fields they read. The loader started here is stopped only by displayBillingKO or
     * openWebViewAndPostData.
     */
    public void payerFacture(final Context context, FactureMensuelle factureMensuelle, ImageView loadingImageView, String title){
        this.context = context;
        this.loadingImageView = loadingImageView;
        this.title = title;
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        payerFacturePhase1(context, factureMensuelle, title);
    }

    //region Phase 1  (demander paiement)
    private void payerFacturePhase1(final Context context, final FactureMensuelle factureMensuelle, String title){
        // Incremented on every call, including replays from Authenticated, so the logged count
        // covers retries too.
        nbClicPhase1++;
        Map<String, String> logCustDim;
        logCustDim = new HashMap<String, String>();
        String demanderPaiementUrl = factureMensuelle.actionDemanderPaiement;
        // The bill carries a relative action path; Url360 turns it into the absolute URL the
        // request is posted to.
        demanderPaiementUrl = Url360.getAbsolutePath(demanderPaiementUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, demanderPaiementUrl,
                (String response) -> {

                    PrismManager.save(context, new Event.Builder()
                            .severite("INFO")
                            .duration(System.currentTimeMillis())
                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                            .message("payerFacturePhase1, Success=Phase1-Ok, nombreClic=" + nbClicPhase1)
                            .build());

                    Log.d("payerFacturePhase1", "Success: " + response);
                    // The raw response body is handed on unparsed; phase 2 reads the payerCommande
                    // action out of its _actions object.
                    payerFacturePhase2(context, response);
                },
                error -> {
                    PrismManager.save(context, new Event.Builder()
                            .severite("INFO")
                            .duration(System.currentTimeMillis())
                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                            .message("payerFacturePhase1, Fail=Phase1-KO, nombreClic=" + nbClicPhase1)
                            .build());

                    // error.getMessage() holds the server's response body because
                    // parseNetworkError below rebuilds the error from the response data.
                    if(error!=null && error.getMessage()!=null) {
                        try {
                            JSONObject errorAction1 = new JSONObject(error.getMessage());
                            String errorAction1String = errorAction1.getString("error");
                            if (errorAction1String != null) {
                                // For a body such as {"error":"invalid_token"}, the bill is saved
                                // and a token renewal is started with this instance as listener.
                                // Authenticated then runs phase 1 again with the same bill.
                                if (errorAction1String.equals("invalid_token")) {

                                        isInInvalidTokenCycle = true;
                                        objectPaiementForInvalidToken = factureMensuelle;
                                        Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), PaiementFactureManager.this, false);

                                    Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                            .putCustomAttribute("Statut", "Action 1 invalid_token"));

                                } else {
                                    displayBillingKO((FragmentActivity) context);

                                    Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                            .putCustomAttribute("Statut", "Action 1 KO"));

                                }

                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or has no "error" key, since
                            // getString throws on a missing key; the user sees the KO dialog.
                            CommunUtils.handleException(e);
                            displayBillingKO((FragmentActivity) context);

                            Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                    .putCustomAttribute("Statut", "Action 1 KO"));

                        }
                    }
                }
        ) {


            @Override
            public byte[] getBody() {
                // Volley calls this when it sends the request, so the body reflects the
                // authentication data and bill at send time.
                ObjectPaiementWithEdp objectPaiementWithEdp = new ObjectPaiementWithEdp();
                objectPaiementWithEdp.noPersonne = Authentification.getInstance().personnes.id;
                objectPaiementWithEdp.objetsPaiement = new ArrayList<>();

                //body in JSON format (case of facture to pay)
                if(Authentification.getInstance().personnes != null) {
                    if(Authentification.getInstance().personnes.id != null) {
                        if (factureMensuelle != null && factureMensuelle.objetsPaiement != null) {
                            // The bill's own payment object goes first, typed "FACTURE".
                            objectPaiementWithEdp.objetsPaiement.add(new ObjectPaiementWithEdp.ObjetPaiement(factureMensuelle.objetsPaiement.id, "FACTURE"));
                        }
                    }
                }

                // Each edp with a non-null id and type is appended after the bill. For example, a
                // bill with two valid edps yields a list of three payment objects.
                if(factureMensuelle != null && factureMensuelle.edps != null && factureMensuelle.edps.size()>0){
                    for(FactureMensuelle.ObjetEdp objetEdp : factureMensuelle.edps){
                        if(objetEdp != null && objetEdp.id != null && objetEdp.type != null ) {
                            objectPaiementWithEdp.objetsPaiement.add(new ObjectPaiementWithEdp.ObjetPaiement(objetEdp.id, objetEdp.type));
                        }
                    }
                }

                Gson gson = new Gson();
                String requestBody = gson.toJson(objectPaiementWithEdp);

                // If encoding fails, the request goes out with an empty body.
                byte[] bodyBytes = new byte[0];
                try {
                    bodyBytes = requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    CommunUtils.handleException(uee);
                    Log.e("payerFacturePhase1", "Unable to gets bytes from JSON", uee.fillInStackTrace());
                }
                return bodyBytes;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Authentification.userAgentUsed);
                // The token is read from the static Authentification field each time headers are
                // built, so a replay after renewal sends the new token.
                params.put("Authorization", "Bearer " + Authentification.token.accessToken);
                return params;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Replaces the error with one whose message is the response body, decoded with the
                // platform default charset. The error callbacks parse that message as JSON.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                }
                return volleyError;
            }
        };

        // Add the request to the RequestQueue.
        WebApiCalls.getInstance().addToRequestQueue(stringRequest, "payerFacturePhase1");

    }
    //endregion

    //region Phase 2 (payer commande)
    private void payerFacturePhase2(final Context context, final String response){
        // Counts phase-2 attempts, including replays of a saved phase-1 response.
        nbClicPhase2++;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONObject jsonresponseActions = jsonResponse.getJSONObject("_actions");
            // A missing _actions or payerCommande key makes getJSONObject throw. That is caught by
            // the Throwable handler at the end of this method, which shows the KO dialog.
            JSONObject jsonActionPayerCommande = jsonresponseActions.getJSONObject("payerCommande");

            if(jsonActionPayerCommande != null) {
                String paiementActionUrl = jsonActionPayerCommande.getString("action");
                // The order id comes from the action's input object and is the only value the
                // phase-2 body carries.
                String idCommande = jsonActionPayerCommande.getJSONObject("input").getString("idCommande");

                if((paiementActionUrl != null) && (idCommande != null)){
                    paiementActionUrl = Url360.getAbsolutePath(paiementActionUrl);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, paiementActionUrl,
                            (String response1) -> {
                                PrismManager.save(context, new Event.Builder()
                                        .severite("INFO")
                                        .duration(System.currentTimeMillis())
                                        .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                        .message("payerFacturePhase2, Success=Phase2-Ok, nombreClic=" + nbClicPhase2)
                                        .build());

                                Log.d("payerFacturePhase2", "Success: " + response1);

                                // The success body describes the payment form: integration mode,
                                // HTTP method, form URL and form inputs.
                                openWebViewAndPostData(context, response1);
                            },
                            error -> {

                                if(error!=null && error.getMessage()!=null){
                                    PrismManager.save(context, new Event.Builder()
                                            .severite("INFO")
                                            .duration(System.currentTimeMillis())
                                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                            .message("payerFacturePhase2, Fail=Phase2-KO, nombreClic=" + nbClicPhase2)
                                            .build());

                                    // Log for Timeout
                                    if (error instanceof TimeoutError) {
                                        try {
                                            // The cast fails when the context is not a
                                            // FragmentActivity; the exception is logged and no
                                            // alert is shown.
                                            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                            UtilsMethod.displayAlertTimeOut(WordingSearch.getInstance().getWordingValue("label_dialog_error_time_out"), context, fragmentManager);
                                        } catch (ClassCastException cce) {
                                            // If error, log it and do nothing
                                            CommunUtils.handleException(cce);
                                            Log.e("payerFacturePhase2", "Can't get fragment manager");
                                        }
                                    }

                                    try {
                                        JSONObject currentErrorResponse = new JSONObject(error.getMessage());
                                        String currentErrorResponseString = currentErrorResponse.getString("error");

                                            // On invalid_token, the phase-1 response is saved
                                            // instead of the bill, so the replay restarts phase 2
                                            // with the same order rather than asking for payment
                                            // again.
                                            if (currentErrorResponseString.equals("invalid_token")) {

                                                isInInvalidTokenCycle = true;
                                                objectPaiementForInvalidToken = response;
                                                Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), PaiementFactureManager.this, false);

                                            Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                    .putCustomAttribute("Statut", "Action 2 invalid_token"));

                                            } else {

                                                // Any other error code in the body ends the flow
                                                // with the KO dialog.
                                                displayBillingKO((FragmentActivity) context);

                                            Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                    .putCustomAttribute("Statut", "Action 2 KO"));

                                            }
                                    } catch (JSONException e) {
                                        CommunUtils.handleException(e);

                                        displayBillingKO((FragmentActivity) context);

                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 2 KO"));

                                    }
                                }
                            }
                    ) {
                        @Override
                        public byte[] getBody() {
                            // The order id is inserted as-is, without quotes. For example, an
                            // idCommande of 123 gives
                            // {"idCommande":123,"modeIntegrationPSP":"IFRAME"}.
                            String requestBody = "{\"idCommande\":" + idCommande + ",\"modeIntegrationPSP\":\"IFRAME\"}";

                            byte[] bodyBytes = new byte[0];
                            try {
                                bodyBytes = requestBody.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException uee) {
                                CommunUtils.handleException(uee);
                                Log.e("payerFacturePhase2", "Unable to gets bytes from JSON", uee.fillInStackTrace());
                            }
                            return bodyBytes;
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }


                        @Override
                        public Map<String, String> getHeaders()
                        {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("User-Agent", Authentification.userAgentUsed);
                            // Same static token lookup as phase 1, so a phase-2 replay after
                            // renewal also picks up the new token.
                            params.put("Authorization", "Bearer " + Authentification.token.accessToken);
                            return params;
                        }

                        @Override
                        protected VolleyError parseNetworkError(VolleyError volleyError) {
                            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                                // Same body-as-message rebuild as phase 1, which the error
                                // callback above relies on for its JSON parsing.
                                volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                            }
                            return volleyError;
                        }
                    };
                    // Add the request to the RequestQueue with 1 minut of timeout
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Each attempt gets a 60000 ms timeout, with Volley's default retry count and
                    // backoff multiplier.
                    WebApiCalls.getInstance().addToRequestQueue(stringRequest, "payerFacturePhase2");

                }
                else{
                    // Only logged to Answers; the dialog and the loader are not touched here.
                    Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                            .putCustomAttribute("Statut", "Action Vide"));
                }
            }
            else{
                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 1 Statut KO No Error"));

            }
        } catch (Throwable tx) {
            // Any parse or runtime failure while reading the phase-1 response or building the
            // request ends in the KO dialog.
            displayBillingKO((FragmentActivity) context);
            Log.e("My App", "Could not parsePages malformed JSON: \"" + response + "\"");
        }
    }
    //endregion

    public void displayBillingKO(final FragmentActivity fragmentActivity){

        // Reset all parameters linked to invalid_token recall
        isInInvalidTokenCycle = false;
        // Clears the retry state so the next payment attempt starts with a fresh budget of three
        // token renewals.
        nbOfTryForInvalidTokenCycle = 0;

        // Stops the loader started by payerFacture before the dialog appears.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        final ErrorAuthentDialog fragmentPopup = new ErrorAuthentDialog();
        fragmentPopup.setBtnCloseVisibility(View.VISIBLE);
        fragmentPopup.setCancellable(true);
        fragmentPopup.setImageErr(R.drawable.img_oops);
        // Only the second button has a label and an action, which dismisses the popup; the first
        // button's handler does nothing.
        String btn2 = WordingSearch.getInstance().getWordingValue("bt_dialog_sortie_vers_bouygues_fermer");
        fragmentPopup.setTextBtn2(btn2);
        String content = WordingSearch.getInstance().getWordingValue("popup_Facture_Billing_KO");
        fragmentPopup.setTextContent(content);
        fragmentPopup.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                fragmentPopup.dismiss();
            }
        });

        // Showing a dialog on a finishing activity is skipped. An IllegalStateException from show,
        // for instance after the activity saved its state, is caught and logged.
        if(!fragmentActivity.isFinishing()) {
            try {
            fragmentPopup.show(fragmentActivity.getSupportFragmentManager(), "fragment_dialog_billing_ko");
            }catch (java.lang.IllegalStateException e){
                CommunUtils.handleException(e);
            }
        }
    }

    /**
     * Third step: it reads the form description returned by phase 2 and hands it to the web view.
     */
    private void openWebViewAndPostData(Context context, String response){
        nbClicOpenWebView=nbClicOpenWebView+1;
        try {
            JSONObject jsonResponseWebView = new JSONObject(response);
            String mode = jsonResponseWebView.getString("modeIntegrationPSPImpose");
            String method = jsonResponseWebView.getString("method");
            String formUrl = jsonResponseWebView.getString("form_url");

            // The web view opens only when the server imposes IFRAME mode with POST. Any other
            // combination is only logged, and the loader is still stopped below.
            if (mode.equals("IFRAME") && method.equals("POST")){
                JSONArray formInputs = jsonResponseWebView.getJSONArray("form_input");
                // The form inputs are flattened into a URL-encoded body that the web view posts to
                // form_url, and the screen title comes from the field set by payerFacture.
                WebviewActivity.showWebViewActivity(context, formUrl, title, postDataFromArray(formInputs));

                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut","OK"));

                PrismManager.save(context, new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                        .message("openWebViewAndPostData, Success=Phase3-paiement Ok, nombreClic=" + nbClicOpenWebView)
                        .build());
            } else{
                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 2 IFRAME KO"));

                PrismManager.save(context, new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                        .message("openWebViewAndPostData, Fail=Phase3-paiement KO, nombreClic=" + nbClicOpenWebView)
                        .build());
            }
        }catch (Throwable tx) {
            // A missing key or a failing cast while opening the web view ends in the KO dialog.
            displayBillingKO((FragmentActivity) context);
            Log.e("My App", "Could not parsePages malformed JSON: \"" + response + "\"");
        }
        // Runs on every path through this method, so the loader stops whether the web view opened,
        // the mode was refused or parsing failed.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
    }

    /**
     * Joins the entries as a form body. For example, [{nom:a,valeur:1},{nom:b,valeur:2}] gives
     * "a=1&b=2". Names and values are URL-encoded.
     */
    private String postDataFromArray(JSONArray formInputs){
        // A null array yields an empty string.
        StringBuilder postData = new StringBuilder();
        Boolean firstParam = true;
        if(formInputs!=null) {
            for (int i = 0; i < formInputs.length(); i++) {
                try {
                    JSONObject formInput = formInputs.getJSONObject(i);
                    if(firstParam==false) {
                        postData.append("&");
                    }
                    else{
                        firstParam=false;
                    }
                    // URLEncoder applies form encoding, so for example a space becomes "+" and "&"
                    // becomes "%26"; an entry missing nom or valeur is logged by the catch below.
                    postData.append(URLEncoder.encode(formInput.getString("nom"), "UTF-8"));
                    postData.append("=");
                    postData.append(URLEncoder.encode(formInput.getString("valeur"), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    CommunUtils.handleException(e);
                }
            }
        }
        return postData.toString();
    }

    /**
     * Called when a token renewal succeeds. It replays the saved step only while a renewal cycle
     * is open, a payload is saved and fewer than three replays were made. For example, with two
     * replays done, a third renewal replays and raises the count to 3, and a later invalid_token
     * renewal goes to the KO dialog.
     */
    @Override
    public void Authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {

        // invalid_token are measure thank to isInInvalidTokenCycle boolean
        if(isInInvalidTokenCycle && objectPaiementForInvalidToken!=null && nbOfTryForInvalidTokenCycle < 3){

            // The flag is cleared before replaying, so a renewal that is not triggered by a new
            // invalid_token error falls through to the KO dialog.
            isInInvalidTokenCycle = false;
            nbOfTryForInvalidTokenCycle = nbOfTryForInvalidTokenCycle+1;
            if (objectPaiementForInvalidToken instanceof FactureMensuelle) {

                Map<String, String> logCustDim;
                logCustDim = new HashMap<String, String>();
                String dim1String = "clic_btn_payer page détails facture";
                logCustDim.put("FacturePaiement", dim1String);

                // The empty title is not read by phase 1; the web view later uses the title field
                // set by payerFacture.
                payerFacturePhase1(context, (FactureMensuelle) objectPaiementForInvalidToken, "");
            }
            else if(objectPaiementForInvalidToken instanceof String){
                // Replays phase 2 from the saved phase-1 response, which re-reads the same order
                // id.
                payerFacturePhase2(context, (String) objectPaiementForInvalidToken);
            } else{
                displayBillingKO((FragmentActivity) context);
            }

        } else {
            // Also reached when the retry budget is spent, which ends the flow with the KO dialog.
            displayBillingKO((FragmentActivity)context);
        }
    }

    @Override
    public void AuthentificationError(Exception e) {
        if(isInInvalidTokenCycle){
            displayBillingKO((FragmentActivity)context);
        }
    }
}
