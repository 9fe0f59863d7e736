/*
 * Runs the payment of all unpaid bills of one billing account as a chain of asynchronous Volley
 * requests. Phase 1 posts the account's payable items to its demanderPaiement action. Phase 2
 * reads the payerCommande action from that response and posts the order id, asking for IFRAME
 * integration. The last step opens a web view that posts the returned form fields to the payment
 * form URL. An "invalid_token" error body starts a token refresh whose callbacks replay the failed
 * phase from static state, while the replay counter is below 3. Other failures stop the loader and
 * show the billing KO dialog.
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
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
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

public class PaiementTouteLesFacturesManager  implements AuthentificationInterface {

    /**
     * Set when a phase receives "invalid_token" and cleared before each replay or by
     * displayBillingKO; the token callbacks read it to tell whether the refresh belongs to this
     * payment flow.
     */
    private static Boolean isInInvalidTokenCycle;
    /**
     * Counts replays after a token refresh; Authenticated allows a replay only while it is below
     * 3, and only displayBillingKO resets it, so it carries over between payments until a KO
     * dialog is shown.
     */
    private static int nbOfTryForInvalidTokenCycle;
    /**
     * Holds the account object when phase 1 failed or the phase 1 response string when phase 2
     * failed; Authenticated chooses which phase to rerun from its runtime type.
     */
    private static Object objectPaiementForInvalidToken;
    /**
     * Click counters for each step, incremented on every entry and never reset here; their values
     * are only written into the analytics event messages.
     */
    private static int nbClicPhase1;
    private static int nbClicPhase2;
    private static int nbClicOpenWebView;
    /**
     * Stored by payerTouteLesFactures because the token callbacks get no context; it is cast to
     * FragmentActivity whenever a dialog has to be shown.
     */
    private Context context;
    private String title;
    private ImageView loadingImageView;

    /**
     * Entry point: stores the context, loader view and title needed by later callbacks and the web
     * view, starts the loader, then launches phase 1.
     */
    public void payerTouteLesFactures(Context context,
                                      FacturesImpayees.ComptesFacturationPaiementImpaye impayee,
                                      ImageView loadingImageView,
                                      final String title) {
        this.context = context;
        this.loadingImageView = loadingImageView;
        this.title = title;

        ECMAnimationUtils.startLoaderAnimation(loadingImageView);

        payerFacturePhase1(context, impayee, title);
    }

    private void payerFacturePhase1(final Context context, final FacturesImpayees.ComptesFacturationPaiementImpaye itemImaye, final String title) {

        // The counter is incremented before the null checks, so an account without an action still
        // counts as a click.
        nbClicPhase1 ++;

        final Map<String, String> mapPageParams = new HashMap<>();
        // Without a demanderPaiement action no request is sent and nothing is logged or shown.
        if (itemImaye == null ||
                itemImaye._actions == null ||
                itemImaye._actions.demanderPaiement == null ||
                itemImaye._actions.demanderPaiement.action == null) {
            return;
        }

        final String url = Url360.getAbsolutePath(itemImaye._actions.demanderPaiement.action);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Event event = new Event.Builder()
                                .severite("INFO")
                                .duration(System.currentTimeMillis())
                                .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                .message("payerFacturePhase1, Success=Phase1-Ok, nombreClic=" + nbClicPhase1)
                                .build();
                        PrismManager.save(context,event);
                        Log.d( "payerFacturePhase1", "Success: " + response);
                        // The raw success body is handed to phase 2, which expects a JSON object
                        // with _actions.payerCommande.
                        payerFacturePhase2(context, response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        Log.d( "payerFacturePhase1", "Error: " + error);

                        Event event = new Event.Builder()
                                .severite("INFO")
                                .duration(System.currentTimeMillis())
                                .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                .message("payerFacturePhase1, Fail=Phase1-KO, nombreClic=" + nbClicPhase1)
                                .build();
                        PrismManager.save(context,event);

                        // Thanks to parseNetworkError below, the message is the raw server body;
                        // it is parsed as JSON and its "error" field chooses between a token
                        // refresh and the KO dialog. An error with no message is ignored.
                        if (error != null && error.getMessage() != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(error.getMessage());
                                String message = jsonObj.getString("error");
                                if (message != null) {
                                    if (message.equals("invalid_token")) {
                                        // Saving the account lets Authenticated rerun phase 1 with
                                        // the same items once a new token is available.
                                        isInInvalidTokenCycle = true;
                                        objectPaiementForInvalidToken = itemImaye;

                                        String useragent = ECMUserAgentUtils.getInstance().getUserAgent();
                                        // This manager is passed as the callback, so the outcome
                                        // arrives in Authenticated or AuthentificationError.
                                        Authentification.getAccessToken(context, useragent, PaiementTouteLesFacturesManager.this, false);

                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 1 invalid_token"));
                                    } else {
                                        displayBillingKO((FragmentActivity) context);

                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 1 KO"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON or has no "error" field is treated as a
                                // plain failure.
                                CommunUtils.handleException(e);
                                displayBillingKO((FragmentActivity) context);

                                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                        .putCustomAttribute("Statut", "Action 1 KO"));
                            }
                        }
                    }
                }
        ) {

            @Override
            public byte[] getBody() {

                // objetsPaiement
                ObjectPaiementTouteLesImpayees objectPaiementTouteLesImpayees = new ObjectPaiementTouteLesImpayees();
                // The request body carries the person id from the static authentication state, the
                // account id and one entry per payable item.
                objectPaiementTouteLesImpayees.noPersonne = Authentification.personnes.id;
                objectPaiementTouteLesImpayees.noCompte = itemImaye.id;
                objectPaiementTouteLesImpayees.objetsPaiement = new ArrayList<>();

                if (itemImaye.objetsPaiement != null) {
                    for (FacturesImpayees.FacturesImpayeesObjetsPaiement facturesImpayeesObjetsPaiement : itemImaye.objetsPaiement) {
                        if (facturesImpayeesObjetsPaiement != null) {
                            // Items that are null or have a null or empty type are skipped; for
                            // items [{id A, type X}, {id B, type ""}, null] only A is sent.
                            if (facturesImpayeesObjetsPaiement.type != null && !facturesImpayeesObjetsPaiement.type.isEmpty()) {
                                objectPaiementTouteLesImpayees.objetsPaiement.add(new ObjectPaiementTouteLesImpayees.ObjetPaiement(facturesImpayeesObjetsPaiement.id,
                                        facturesImpayeesObjetsPaiement.type));
                            }
                        }
                    }
                }

                // If encoding fails the request is sent with an empty body.
                byte[] body = new byte[0];
                try {
                    body = new Gson().toJson(objectPaiementTouteLesImpayees).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    CommunUtils.handleException(e);
                    Log.e("payerFacturePhase1", "Unable to gets bytes from JSON", e.fillInStackTrace());
                }

                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> paramsHeader = new HashMap<>();
                paramsHeader.put("User-Agent", Authentification.userAgentUsed);
                // The header is built when Volley sends the request, so a replay after a refresh
                // carries the new access token.
                paramsHeader.put("Authorization", "Bearer " + Authentification.token.accessToken);

                return paramsHeader;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Replaces the error with one whose message is the response body text, which the
                // error listener then parses as JSON.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                }
                return volleyError;
            }

        };
        // Volley's DefaultRetryPolicy with 60000 ms, one retry and multiplier 1: the first attempt
        // waits 60000 ms and the retry 60000 + 60000 × 1 = 120000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1));
        WebApiCalls.getInstance(). addToRequestQueue(postRequest, "payerFacturePhase1");
    }

    /**
     * Phase 2: extracts the payerCommande action URL and input.idCommande from the phase 1
     * response, then posts the order id; a success body goes to openWebViewAndPostData.
     */
    private void payerFacturePhase2(final Context context, final String stringResponse) {

        nbClicPhase2 ++;

        try {
            JSONObject jsonObjStringResponse = new JSONObject(stringResponse);
            // Missing keys make getJSONObject or getString throw, which the Throwable handler at
            // the end turns into the KO dialog.
            JSONObject actionsjsonObjStringResponse = jsonObjStringResponse.getJSONObject("_actions");
            JSONObject payerCommandeJSONObject = actionsjsonObjStringResponse.getJSONObject("payerCommande");

            if (payerCommandeJSONObject != null) {

                String action = payerCommandeJSONObject.getString("action");
                String idCommande = payerCommandeJSONObject.getJSONObject("input").getString("idCommande");

                if (action != null && idCommande != null) {

                    final String url = Url360.getAbsolutePath(action);
                    StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Event event = new Event.Builder()
                                            .severite("INFO")
                                            .duration(System.currentTimeMillis())
                                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                            .message("payerFacturePhase2, Success=Phase2-Ok, nombreClic=" + nbClicPhase2)
                                            .build();
                                    PrismManager.save(context,event);
                                    Log.d("payerFacturePhase2", "Success: " + response);
                                    openWebViewAndPostData(context, response);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(com.android.volley.VolleyError error) {

                                    // Errors without a message are dropped: no event is saved and
                                    // no dialog is shown, though the loader keeps running.
                                    if (error == null || error.getMessage() == null) {
                                        return;
                                    }

                                    Event event = new Event.Builder()
                                            .severite("INFO")
                                            .duration(System.currentTimeMillis())
                                            .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                                            .message("payerFacturePhase2, Fail=Phase2-KO, nombreClic=" + nbClicPhase2)
                                            .build();
                                    PrismManager.save(context,event);

                                    // A timeout shows the time-out alert; the message is still
                                    // parsed below, so it may also lead to the KO dialog.
                                    if (error instanceof TimeoutError) {
                                        FragmentManager fm = null;
                                        try {
                                            // The cast fails when the context is not a
                                            // FragmentActivity; the alert is then skipped and the
                                            // error only reported.
                                            fm = ((FragmentActivity) context).getSupportFragmentManager();
                                            UtilsMethod.displayAlertTimeOut(WordingSearch.getInstance().getWordingValue("label_dialog_error_time_out"), context, fm);
                                        } catch (ClassCastException e) {
                                            CommunUtils.handleException(e);
                                            Log.e("payerFacturePhase2", "Can't get fragment manager");
                                        }
                                    }

                                    try {
                                        JSONObject jsonObj = new JSONObject(error.getMessage());
                                        String message = jsonObj.getString("error");
                                        if (message.equals("invalid_token")) {
                                            isInInvalidTokenCycle = true;
                                            // Saving the phase 1 response lets Authenticated rerun
                                            // only phase 2 after the refresh, without creating a
                                            // new order.
                                            objectPaiementForInvalidToken = stringResponse;

                                            String useragent = ECMUserAgentUtils.getInstance().getUserAgent();

                                            Authentification.getAccessToken(context, useragent, PaiementTouteLesFacturesManager.this, false);

                                            Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                    .putCustomAttribute("Statut", "Action 2 invalid_token"));
                                        } else {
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

                            // The id is inserted without quotes, so idCommande "12345" gives
                            // {"idCommande":12345,"modeIntegrationPSP":"IFRAME"}.
                            String toSend = "{\"idCommande\":" + idCommande + ",\"modeIntegrationPSP\":\"IFRAME\"}";

                            byte[] body = new byte[0];
                            try {
                                body = toSend.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                CommunUtils.handleException(e);
                                Log.e("payerFacturePhase2", "Unable to gets bytes from JSON", e.fillInStackTrace());
                            }

                            return body;
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }

                        @Override
                        public Map<String, String> getHeaders() {

                            Map<String, String> paramsHeader = new HashMap<>();
                            paramsHeader.put("User-Agent", Authentification.userAgentUsed);
                            paramsHeader.put("Authorization", "Bearer " + Authentification.token.accessToken);

                            return paramsHeader;
                        }

                        @Override
                        protected VolleyError parseNetworkError(VolleyError volleyError) {
                            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                                volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                            }
                            return volleyError;
                        }

                    };
                    postRequest.setRetryPolicy(new DefaultRetryPolicy(
                            60000, 1, 1));
                    WebApiCalls.getInstance(). addToRequestQueue(postRequest, "payerFacturePhase2");

                } else {

                    // Reached when action or idCommande is null: only the analytics status is
                    // logged, with no dialog.
                    Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                            .putCustomAttribute("Statut", "Action Vide"));
                }
            } else {

                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 1 Statut KO No Error"));
            }
        } catch (Throwable t) {
            // Any failure while reading the phase 1 response, including missing JSON keys, ends in
            // the KO dialog.
            displayBillingKO((FragmentActivity) context);

            Log.e("My App", "Could not parsePages malformed JSON: \"" + stringResponse + "\"");
        }
    }

    /**
     * Ends the payment flow in failure: clears the token-replay state so the next payment starts
     * fresh, stops the loader and shows the error dialog, whose second button closes it.
     */
    public void displayBillingKO(FragmentActivity fragmentActivity) {
        isInInvalidTokenCycle = false;
        nbOfTryForInvalidTokenCycle = 0;
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2(WordingSearch.getInstance().getWordingValue("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(WordingSearch.getInstance().getWordingValue("popup_Facture_Billing_KO"));

        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });

        // A finishing activity gets no dialog; an IllegalStateException from showing it (for
        // example after the activity saved its state) is reported and swallowed.
        if (!fragmentActivity.isFinishing()) {
            try {
                dialog.show(fragmentActivity.getSupportFragmentManager(), "fragment_dialog_billing_ko");
            } catch (IllegalStateException e) {
                CommunUtils.handleException(e);
            }
        }

    }

    /**
     * Last step: when the server imposes IFRAME mode with POST, opens the web view on form_url
     * with the form fields URL-encoded as the POST body; any other mode only logs a failure. The
     * loader is stopped at the end on every path.
     */
    private void openWebViewAndPostData(final Context context, final String stringResponse) {

        nbClicOpenWebView ++;
        try {
            JSONObject jsonObjStringResponse = new JSONObject(stringResponse);
            String modeIntegrationPSPImpose = jsonObjStringResponse.getString("modeIntegrationPSPImpose");
            String method = jsonObjStringResponse.getString("method");
            String form_url = jsonObjStringResponse.getString("form_url");

            // Both strings must match exactly, so "iframe" or "GET" take the failure branch, which
            // shows no dialog to the user.
            if (modeIntegrationPSPImpose.equals("IFRAME") && method.equals("POST")) {

                JSONArray inputsJsonObjStringResponse = jsonObjStringResponse.getJSONArray("form_input");
                // The title stored by payerTouteLesFactures becomes the web view title.
                WebviewActivity.showWebViewActivity(context, form_url, title, postDataFromArray(inputsJsonObjStringResponse));

                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "OK"));

                Event event = new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                        .message("openWebViewAndPostData, Success=Phase3-paiement Ok, nombreClic=" + nbClicOpenWebView)
                        .build();
                PrismManager.save(context,event);

            } else {

                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 2 IFRAME KO"));

                Event event = new Event.Builder()
                        .severite("INFO")
                        .duration(System.currentTimeMillis())
                        .nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
                        .message("openWebViewAndPostData, Fail=Phase3-paiement KO, nombreClic=" + nbClicOpenWebView)
                        .build();
                PrismManager.save(context, event);
            }

        } catch (Throwable t) {
            // Missing keys or a non-JSON response show the KO dialog, which also stops the loader.
            displayBillingKO((FragmentActivity) context);

            Log.e("My App", "Could not parsePages malformed JSON: \"" + stringResponse + "\"");
        }

        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
    }

    /**
     * Builds an application/x-www-form-urlencoded string from objects with "nom" and "valeur":
     * [{nom:"a",valeur:"x y"},{nom:"b",valeur:"1&2"}] gives "a=x+y&b=1%262". A null or empty array
     * gives "", and entries that throw are reported and skipped.
     */
    private String postDataFromArray(JSONArray inputsJsonObjStringResponse) {

        StringBuilder result = new StringBuilder();
        Boolean firstPass = true;

        if (inputsJsonObjStringResponse != null) {

            for (int i = 0; i < inputsJsonObjStringResponse.length(); i++) {
                JSONObject itemObj;
                try {
                    itemObj = inputsJsonObjStringResponse.getJSONObject(i);

                    // The separator goes before every entry except the first, so no trailing "&"
                    // is produced.
                    if (!firstPass) {
                        result.append("&");
                    } else {
                        firstPass = false;
                    }

                    result.append(URLEncoder.encode(itemObj.getString("nom"), "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(itemObj.getString("valeur"), "UTF-8"));

                } catch (JSONException | UnsupportedEncodingException e) {
                    CommunUtils.handleException(e);
                }
            }
        }

        return result.toString();
    }

    /**
     * Called when the token refresh succeeds. It replays only if this flow started the refresh, a
     * payload was saved and fewer than 3 replays have run. The flag is cleared first so that a new
     * invalid_token can start another cycle. Otherwise, or for an unknown payload type, the KO
     * dialog is shown and the counter reset.
     */
    @Override
    public void Authenticated(AuthentificationAsync.OAuth2Token authData) {

        if (isInInvalidTokenCycle && objectPaiementForInvalidToken != null && nbOfTryForInvalidTokenCycle < 3) {
            nbOfTryForInvalidTokenCycle++;
            isInInvalidTokenCycle = false;
            if (objectPaiementForInvalidToken instanceof FacturesImpayees.ComptesFacturationPaiementImpaye) {

                final Map<String, String> mapPageParams = new HashMap<>();
                mapPageParams.put("FacturePaiement", "clic_btn_payer page détails facture");

                // The title argument passed here is not used by phase 1; the web view still uses
                // the title field stored at the start.
                payerFacturePhase1(context, (FacturesImpayees.ComptesFacturationPaiementImpaye) objectPaiementForInvalidToken, "");
            } else if (objectPaiementForInvalidToken instanceof String) {
                // The saved string is the phase 1 response, so phase 2 reparses it and reposts the
                // same order id.
                payerFacturePhase2(context, (String) objectPaiementForInvalidToken);
            } else {
                displayBillingKO((FragmentActivity) context);
            }


        } else {
            displayBillingKO((FragmentActivity) context);
        }


    }

    @Override
    public void AuthentificationError(Exception e) {
        // A refresh failure ends the flow only when this flow started the refresh.
        if (isInInvalidTokenCycle) {
            displayBillingKO((FragmentActivity) context);
        }
    }

}
