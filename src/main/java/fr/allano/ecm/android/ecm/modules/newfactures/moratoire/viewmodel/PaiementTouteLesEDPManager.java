/*
 * Runs a two-request payment for an EdpFacture and its list of EcheanceAvenir entries, then opens
 * the returned payment form in a web view. payerTouteLesFactures stores the caller's context,
 * person id, EdpFacture, entries and loading listener, then starts phase 1, a POST to the
 * demanderPaiement action; its response feeds phase 2, which reads the payerCommande action and
 * idCommande and POSTs again; that response drives openWebViewAndPostData. An invalid_token error
 * on either request saves what is needed to resume in static fields and asks for a new access
 * token with this object as the callback, so authenticated can rerun the failed step. Other
 * failures show a billing error dialog through displayBillingKO, which also clears the retry
 * state, and outcomes are logged as Firebase Analytics events.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.EdpFacture;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.ObjetPaiementEdp;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own token callback: Authentification.getAccessToken is passed this, so authenticated
 * and authenticationError run on the same instance that started the payment.
 */
public class PaiementTouteLesEDPManager implements AuthentificationInterface {

    /**
     * Static, so these counts are shared by every instance; each is only incremented when its step
     * starts.
     */
    private static int nbClicPhase1 = 0;
    private static int nbClicPhase2 = 0;
    private static int nbClicOpenWebView = 0;
    /**
     * Static and initially null, set to TRUE only by an invalid_token error and back to FALSE when
     * a resume starts or when displayBillingKO runs.
     */
    private static Boolean isInInvalidTokenCycle;
    /**
     * Holds what the resume needs: the EdpFacture passed to phase 1, or the phase 1 response
     * String when phase 2 failed.
     */
    private static Object objectPaiementForInvalidToken;
    /**
     * Counts token-refresh resumes; authenticated allows a resume only while it is below 3, and
     * displayBillingKO resets it to 0.
     */
    private static int nbOfTryForInvalidTokenCycle = 0;
    private Context context;
    private String mIdPersonne;
    private EdpFacture mEdp;
    private ArrayList<EdpFacture.EcheanceAvenir> mListEcheanceAvenir;
    private String paiementFrom;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by payerTouteLesFactures; onStartLoading is called when phase 1 starts and onloadFinish
     * when a request fails or phase 2 succeeds.
     */
    private ViewModelEcheancierEdp.onLoadListner listner;


    /**
     * Reads modeIntegrationPSPImpose, method and form_url from the phase 2 response; a missing key
     * throws and falls into the catch, which shows the billing error dialog.
     */
    private void openWebViewAndPostData(String paiementFrom, Context context, String pPostDataJsonOrSomething) {
        // Closes the loader before parsing, so it is already hidden whichever branch follows.
        listner.onloadFinish();
        nbClicOpenWebView++;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        try {
            JSONObject jsonObject = new JSONObject(pPostDataJsonOrSomething);
            String modeIntegrationPSPImpose = jsonObject.getString("modeIntegrationPSPImpose");
            String method = jsonObject.getString("method");
            String formUrl = jsonObject.getString("form_url");
            // Only an IFRAME mode with a POST method opens the page: form_input becomes a
            // form-encoded body posted to form_url inside WebviewActivity.
            if (modeIntegrationPSPImpose.equals("IFRAME") && method.equals("POST")) {
                JSONArray formInput = jsonObject.getJSONArray("form_input");
                String postData = postDataFromArray(formInput);
                WebviewActivity.showWebViewActivity(paiementFrom, context, formUrl,
                        Wording.getString("NewFacture_details_facilite_paiement"), postData, null);

                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("method", "Facture A Payer");
                bundle.putString("Statut", "OK");
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                }

            } else {

                // Any other mode or method only logs the event; no page opens and no dialog is
                // shown.
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("method", "Facture A Payer");
                bundle.putString("Statut", "Action 2 IFRAME KO");
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                }

            }
        } catch (Throwable t) {
            // The cast needs context to be a FragmentActivity, as in every displayBillingKO call
            // in this class.
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + pPostDataJsonOrSomething + "\"");
        }

    }

    /**
     * Sends the first request only when pEdp has objetsPaiement and a demanderPaiement action;
     * otherwise nothing is queued, even though onStartLoading has already been called.
     */
    private void payerFacturePhase1(Context context, EdpFacture pEdp) {
        listner.onStartLoading();
        nbClicPhase1++;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Map<String, String> mapCustomDimensionTC = new HashMap<>();
        if (pEdp != null && pEdp.getObjetsPaiement() != null && pEdp.get_actions() != null &&
                pEdp.get_actions().getDemanderPaiement() != null && pEdp.get_actions().getDemanderPaiement().getAction() != null) {
            String url;

            // The action from the response is turned into an absolute URL by Url360 before it is
            // used as the POST target.
            url = Url360.INSTANCE.absulotPath(pEdp.get_actions().getDemanderPaiement().getAction());

            Request<String> strReq = new StringRequest(Request.Method.POST, url,
                    (Response.Listener<String>) response -> {
                        EcmLog.d("payerFacturePhase1", "Success: " + response);
                        // A successful response is passed unchanged to phase 2, which parses it as
                        // JSON.
                        payerFacturePhase2(context, response);
                    },
                    error -> {
                        // error
                        PrismManager.error(context, url, error);
                        listner.onloadFinish();
                        EcmLog.d("payerFacturePhase1", "Error: " + error);

                        // When the error has no message, only the loader is closed and
                        // PrismManager is told; no dialog is shown.
                        if (error != null && error.getMessage() != null) {
                            JSONObject jsonObject = null;
                            try {
                                // The error message is expected to be a JSON object with an error
                                // field; a message that is not JSON, or has no error field, throws
                                // JSONException and ends in the billing error dialog.
                                jsonObject = new JSONObject(error.getMessage());
                                String errorString = jsonObject.getString("error");
                                if (errorString != null) {
                                    // Saves pEdp for the resume before requesting a token, because
                                    // authenticated reads the static fields when the token
                                    // arrives.
                                    if (errorString.equals("invalid_token")) {
                                        isInInvalidTokenCycle = Boolean.TRUE;
                                        objectPaiementForInvalidToken = pEdp;
                                        Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, Boolean.FALSE);

                                        android.os.Bundle bundle = new android.os.Bundle();
                                        bundle.putString("method", "EDP A Payer");
                                        bundle.putString("Statut", "Action 1 invalid_token");
                                        mFirebaseAnalytics.logEvent("EDP_A_Payer", bundle);

                                    } else {
                                        displayBillingKO((FragmentActivity) context);

                                        android.os.Bundle bundle = new android.os.Bundle();
                                        bundle.putString("method", "EDP A Payer");
                                        bundle.putString("Statut", "Action 1 KO");
                                        mFirebaseAnalytics.logEvent("EDP_A_Payer", bundle);

                                    }
                                }
                            } catch (JSONException e) {
                                // Parse failures are logged and then treated the same as a
                                // non-token error.
                                ExceptionLogger.e(e);

                                displayBillingKO((FragmentActivity) context);
                                android.os.Bundle bundle = new android.os.Bundle();
                                bundle.putString("method", "EDP A Payer");
                                bundle.putString("Statut", "Action 1 KO");
                                mFirebaseAnalytics.logEvent("EDP_A_Payer", bundle);


                            }
                        }

                    }
            ) {
                @Override
                public byte[] getBody() {
                    // Builds the body from the instance fields mEdp and mListEcheanceAvenir rather
                    // than from pEdp; motifSoldeEDP is always REMBOURSEMENT_ANTICIPE_CLIENT.
                    ObjetPaiementEdp body = new ObjetPaiementEdp();
                    String requeur = mIdPersonne;
                    body.edp = new ObjetPaiementEdp.ObjetEdp();
                    String modePaiement = mEdp.getIdEdp();
                    body.edp.motifSoldeEDP = "REMBOURSEMENT_ANTICIPE_CLIENT";

                    body.objetsPaiement = new ArrayList<>();
                    // Adds one objetsPaiement entry per non-null entry, so a list of three with
                    // one null gives two entries, and an empty list gives an empty array.
                    if (mListEcheanceAvenir != null && mListEcheanceAvenir.size() > 0) {
                        for (EdpFacture.EcheanceAvenir Echeance : mListEcheanceAvenir) {
                            if (Echeance != null) {
                                ObjetPaiementEdp.ObjetsPaiementAjouter objectPaiement = new ObjetPaiementEdp.ObjetsPaiementAjouter();
                                String idEchEdp = Echeance.idEchEdp;
                                String type = Echeance.type;
                                String sousType = Echeance.sousType;
                                body.objetsPaiement.add(objectPaiement);
                            }
                        }

                    }

                    // Gson serialises the body to JSON and it is sent as UTF-8 bytes; if that
                    // encoding were unavailable, an empty body would be sent.
                    Gson gson = new Gson();
                    String json = gson.toJson(body);
                    byte[] requestBody = new byte[0];
                    try {
                        requestBody = json.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return requestBody;
                }


                @Override
                public String getBodyContentType() {
                    return ("application/json; charset=utf-8");
                }


                @Override
                public Map<String, String> getHeaders() {
                    return VolleyUtils.INSTANCE.generateHeaders();

                }

                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                }

            };
            // Volley waits 60000 ms for the first attempt and allows one retry; with a multiplier
            // of 1.0 the timeout doubles, so the retry waits up to 120000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));

            // The tag names the request in the shared queue of WebApiCalls.
            WebApiCalls.getInstance().addToRequestQueue(strReq, "payerFacturePhase1");

        }

    }

    /**
     * Expects the phase 1 response to contain _actions.payerCommande with an action URL and an
     * input.idCommande; getJSONObject and getString throw when any of these is missing, which
     * leads to the catch and the billing error dialog.
     */
    private void payerFacturePhase2(Context context, String response) {
        nbClicPhase2++;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String idCommande;
        String actionUrl;
        JSONObject payerCommandeJson;
        try {
            JSONObject mobileApiResponse = new JSONObject(response);
            JSONObject _actions = mobileApiResponse.getJSONObject("_actions");
            payerCommandeJson = _actions.getJSONObject("payerCommande");
            if (payerCommandeJson != null) {

                actionUrl = payerCommandeJson.getString("action");
                JSONObject payerCommandeIputJson = payerCommandeJson.getJSONObject("input");
                idCommande = payerCommandeIputJson.getString("idCommande");

                // Both values come from getString, which throws instead of returning null, so the
                // empty-action branch is reached only through that check.
                if (actionUrl != null && idCommande != null) {
                    String url;
                    url = Url360.INSTANCE.absulotPath(actionUrl);

                    Request<String> strReq = new StringRequest(Request.Method.POST, url,
                            (Response.Listener<String>) response1 -> {
                                EcmLog.d("payerFacturePhase2", "Success: " + response1);
                                openWebViewAndPostData(paiementFrom, context, response1);
                            },
                            error -> {
                                // error
                                PrismManager.error(context, url, error);
                                listner.onloadFinish();
                                if (error != null && error.getMessage() != null) {
                                    // A timeout first shows the timeout alert when the context is
                                    // a FragmentActivity; the same error message is then still
                                    // parsed as JSON, and a non-JSON message also opens the
                                    // billing error dialog.
                                    if (error instanceof TimeoutError) {

                                        try {
                                            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                            UtilsMethod.displayAlertTimeOut(Wording.getString("label_dialog_error_time_out"), context, fm);
                                        } catch (ClassCastException cce) {
                                            EcmLog.e("payerFacturePhase2", "Can't get fragment manager");
                                        }
                                    }
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(error.getMessage());
                                        String errorString = jsonObject.getString("error");
                                        if (errorString.equals("invalid_token")) {
                                            isInInvalidTokenCycle = Boolean.TRUE;
                                            // Saves the raw phase 1 response String so that
                                            // authenticated can rerun phase 2 with it directly,
                                            // without repeating phase 1.
                                            objectPaiementForInvalidToken = response;
                                            Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, Boolean.FALSE);

                                            android.os.Bundle bundle = new android.os.Bundle();
                                            bundle.putString("method", "Facture A Payer");
                                            bundle.putString("Statut", "Action 2 invalid_token");
                                            mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);

                                        } else {
                                            displayBillingKO((FragmentActivity) context);
                                            android.os.Bundle bundle = new android.os.Bundle();
                                            bundle.putString("method", "Facture A Payer");
                                            bundle.putString("Statut", "Action 2 KO");
                                            mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                        }
                                    } catch (JSONException e) {
                                        ExceptionLogger.e(e);

                                        displayBillingKO((FragmentActivity) context);
                                        android.os.Bundle bundle = new android.os.Bundle();
                                        bundle.putString("method", "Facture A Payer");
                                        bundle.putString("Statut", "Action 2 KO");
                                        mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                    }
                                }

                            }
                    ) {
                        @Override
                        public byte[] getBody() {

                            // idCommande is inserted without quotes, so it becomes a raw JSON
                            // token: an id of 123 gives
                            // {"idCommande":123,"modeIntegrationPSP":"IFRAME"}.
                            String body = "{\"idCommande\":" + idCommande + ",\"modeIntegrationPSP\":\"IFRAME\"}";

                            byte[] requestBody = new byte[0];
                            try {
                                requestBody = body.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return requestBody;
                        }


                        @Override
                        public String getBodyContentType() {
                            return ("application/json; charset=utf-8");
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            return VolleyUtils.INSTANCE.generateHeaders();
                        }

                        @Override
                        protected VolleyError parseNetworkError(VolleyError volleyError) {
                            return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                        }

                    };
                    // Same timing as phase 1: a 60000 ms first attempt and one retry of up to
                    // 120000 ms.
                    strReq.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            1,
                            1.0f));

                    WebApiCalls.getInstance().addToRequestQueue(strReq, "payerFacturePhase2");
                } else {

                    // Only logs the event; the loader is not closed and no dialog is shown on this
                    // path.
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("method", "Facture A Payer");
                    bundle.putString("Statut", "Action Vide");
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                    }

                }
            } else {
                // Only logs the event, as in the empty-action branch.
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("method", "Facture A Payer");
                bundle.putString("Statut", "Action 1 Statut KO No Error");
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                }
            }
        } catch (Throwable t) {
            // Catches any failure while parsing or building the request, including a missing JSON
            // key, and shows the billing error dialog.
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + response + "\"");
        }

    }

    /**
     * Builds a form-encoded body from {nom, valeur} pairs joined with &, each URL-encoded. For
     * example, [{nom:a,valeur:1},{nom:b,valeur:2}] gives "a=1&b=2", and a
     * null or empty array gives "".
     */
    private String postDataFromArray(JSONArray pArray) {
        StringBuilder postDataBuilder = new StringBuilder();
        Boolean isFirst = Boolean.TRUE;
        if (pArray != null) {
            for (int i = 0; i < pArray.length(); i++) {
                try {
                    JSONObject formValue = pArray.getJSONObject(i);
                    if (!isFirst) {
                        postDataBuilder.append("&");
                    } else {
                        isFirst = Boolean.FALSE;
                    }
                    // URLEncoder applies form encoding, so a space becomes + and an ampersand
                    // becomes %26; a value "a b" is sent as "a+b".
                    postDataBuilder.append(URLEncoder.encode(formValue.getString("nom"), "UTF-8"));
                    postDataBuilder.append("=");
                    postDataBuilder.append(URLEncoder.encode(formValue.getString("valeur"), "UTF-8"));

                } catch (JSONException | UnsupportedEncodingException e) {
                    // An element that fails to read is logged and the loop moves on to the next
                    // index.
                    ExceptionLogger.e(e);
                }
            }
        }
        return postDataBuilder.toString();
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token authentification) {
        // Resumes only when a cycle is pending, a saved object exists and fewer than three resumes
        // have run; with the counter already at 3, the fourth refresh ends in the billing error
        // dialog, which resets the counter to 0.
        if (isInInvalidTokenCycle && objectPaiementForInvalidToken != null && nbOfTryForInvalidTokenCycle < 3) {
            // Clears the flag before resuming, so a new invalid_token error must set it again to
            // start another resume.
            isInInvalidTokenCycle = Boolean.FALSE;
            nbOfTryForInvalidTokenCycle++;
            Object locObjectPaiement = objectPaiementForInvalidToken;
            // A saved String reruns phase 2 with that response; a saved FactureMensuelle reruns
            // phase 1 with the current mEdp; any other saved object, such as the EdpFacture stored
            // by phase 1, shows the billing error dialog.
            if (locObjectPaiement instanceof FactureMensuelle) {
                Map<String, String> mapCustomDimensionTC = new HashMap<>();
                mapCustomDimensionTC.put("FacturePaiement", "clic_btn_payer page détails facture");

                payerFacturePhase1(context, mEdp);
            } else if (locObjectPaiement instanceof String) {
                payerFacturePhase2(context, (String) locObjectPaiement);
            } else {
                displayBillingKO((FragmentActivity) context);
            }
        } else {
            displayBillingKO((FragmentActivity) context);
        }

    }

    @Override
    public void authenticationError(Exception e) {
        // Shows the dialog only when a token refresh was started by this class; a refresh error
        // outside such a cycle is ignored.
        if (isInInvalidTokenCycle) {
            displayBillingKO((FragmentActivity) context);
        }
    }

    /**
     * Resets the token retry state before showing the dialog, so any later invalid_token error
     * starts again with three attempts allowed.
     */
    public void displayBillingKO(FragmentActivity pContext) {

        // The saved object is not cleared here; a later resume uses whatever the next
        // invalid_token error stores.
        isInInvalidTokenCycle = Boolean.FALSE;
        nbOfTryForInvalidTokenCycle = 0;
        // The first button does nothing, and the second button, labelled from Wording, closes the
        // dialog; the dialog can also be cancelled.
        ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2((Wording.getString("bt_dialog_sortie_vers_bouygues_fermer")));
        dialog.setTextContent(Wording.getString("popup_Facture_Billing_KO"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {

            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(pContext);


    }

    /**
     * Entry point: it must run before any other method, because phases 1 and 2 and both callbacks
     * read the context, listener, person id and EdpFacture it stores.
     */
    public void payerTouteLesFactures(String paiementFrom, Context context, String mIdPersonne, EdpFacture mEdp, ArrayList<EdpFacture.EcheanceAvenir> listEchAvenir, ViewModelEcheancierEdp.onLoadListner listner) {

        this.context = context;
        this.mIdPersonne = mIdPersonne;
        this.mEdp = mEdp;
        this.listner = listner;

        // Copies the caller's list into a new ArrayList so that later changes to that list do not
        // change the request body; a null listEchAvenir throws here, before any request is sent.
        mListEcheanceAvenir = new ArrayList<>();
        mListEcheanceAvenir.addAll(listEchAvenir);
        this.paiementFrom = paiementFrom;
        payerFacturePhase1(context, this.mEdp);

    }
}
