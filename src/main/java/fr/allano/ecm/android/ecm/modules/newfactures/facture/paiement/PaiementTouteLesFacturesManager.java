/*
 * Runs a two-step payment request chain for the unpaid bills of an account or for moratorium
 * instalments, and ends by opening a web view that posts a payment form. A public entry point
 * stores the context, loader, title and origin in fields, starts the loader and sends a first
 * POST. The JSON reply of that POST goes to the second step, which reads an order action and id
 * and posts them. The reply of the second POST goes to the web view step, which turns its
 * form_input array into a URL-encoded body. When a server error says "invalid_token", the failed
 * step's input is kept in static fields and an asynchronous token refresh is requested;
 * authenticated then replays that step while a static try count stays below three. Other failures
 * show the billing error dialog, which also resets the retry state.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.Moratoire;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.ObjectPaiementTouteLesImpayees;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AuthentificationInterface lets this object receive the outcome of the token refresh
 * it starts. The instance fields below are set by the public entry points and read later from
 * network and authentication callbacks.
 */
public class PaiementTouteLesFacturesManager implements AuthentificationInterface {
    /**
     * Used by authenticated to replay a step. It is cast to FragmentActivity wherever the error
     * dialog is shown, so it has to be a FragmentActivity.
     */
    private  Context context;
    /**
     * Started by both entry points and stopped by openWebViewAndPostData or displayBillingKO.
     */
    private ImageView loadingImageView;
    /**
     * Passed to the web view as its page title.
     */
    private String title;
    /**
     * Passed through to WebviewActivity.showWebViewActivity as the first argument.
     */
    private String paiementFrom;
    /**
     * Set only by payerTouteLesFactures; displayBillingKO stops its animation when it is non-null.
     */
    private ProgressButton mBtnPayer;
    //An async authentification is triggered if the volley call return a invalid_token error
    private static Object objectPaiementForInvalidToken;
    /**
     * Set to true just before a token refresh is requested. Set back to false when authenticated
     * consumes it or when the error dialog is shown.
     */
    private static Boolean isInInvalidTokenCycle;
    /**
     * Counts replays after token refreshes. authenticated stops replaying at 3, and only
     * displayBillingKO resets it to 0.
     */
    private static int nbOfTryForInvalidTokenCycle = 0;


    /**
     * Static counters, each incremented on every run of the matching step.
     */
    private static int nbClicPhase1 = 0 ;
    private static int nbClicPhase2 = 0 ;
    private static int nbClicOpenWebView = 0 ;


    /**
     * Does nothing when the item, its _actions, demanderPaiement or that action is null. Otherwise
     * it POSTs the account's payment objects to the demanderPaiement action and chains into phase
     * 2 on success.
     */
    private void payerFacturePhase1(Context context, FacturesImpayees.ComptesFacturationPaiementImpaye itemImaye, String titlePage )
    {
        nbClicPhase1 = nbClicPhase1 + 1 ;
        final Map<String, String> headers = new HashMap<>();

        if (null != itemImaye
                && null != itemImaye._actions
                && null != itemImaye._actions.demanderPaiement
                && null != itemImaye._actions.demanderPaiement.action) {

            // Url360 turns the relative action path from the item into the absolute request URL.
            final String url = Url360.INSTANCE.absulotPath(itemImaye._actions.demanderPaiement.action);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    response -> {
                        EcmLog.d("payerFacturePhase1", "Success: " + response);
                        // The raw reply string is handed on as is. Phase 2 expects it to hold
                        // _actions.payerCommande.
                        payerFacturePhase2(context, response);
                    },
                    error -> {
                        // Every failure is reported to PrismManager before it is classified.
                        PrismManager.error(context, url, error);
                        EcmLog.d("payerFacturePhase1", "Error: " + String.valueOf(error));
                        // When there is no error or no message, the handler ends after logging and
                        // no dialog is shown.
                        if (error != null && error.getMessage() != null){
                            try {
                                // A message that is not JSON, or that has no "error" key, throws
                                // JSONException and ends in the billing error dialog below.
                                JSONObject jsonObjectError = new JSONObject(error.getMessage());
                                String errorDescription = jsonObjectError.getString("error");
                                if (errorDescription != null) {
                                    if (errorDescription.equals("invalid_token")) {
                                        isInInvalidTokenCycle = true;
                                        // The account item is kept so that authenticated can rerun
                                        // phase 1 with the same data once a new token arrives.
                                        objectPaiementForInvalidToken = itemImaye;
                                        Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, false);
                                    } else {
                                        // The cast needs the context to be a FragmentActivity.
                                        displayBillingKO((FragmentActivity) context);
                                    }
                                }
                            } catch(JSONException jsonExcp) {
                                ExceptionLogger.e(jsonExcp);
                                displayBillingKO((FragmentActivity) context);
                            }
                        }
                    })
            {
                @Override
                public byte[] getBody() {

                    // Volley calls getBody when it sends the request, so the body reflects the
                    // item's payment objects at send time.
                    ObjectPaiementTouteLesImpayees objectPayrPaiement = new ObjectPaiementTouteLesImpayees();
                    objectPayrPaiement.noPersonne = Authentification.getIdPersons();
                    // The account number is taken from the item id.
                    objectPayrPaiement.noCompte = itemImaye.id;

                    objectPayrPaiement.objetsPaiement = new ArrayList<>();
                    List<FacturesImpayees.FacturesImpayeesObjetsPaiement> listObjectsPaiement = itemImaye.objetsPaiement;
                    if (listObjectsPaiement != null) {
                        for (FacturesImpayees.FacturesImpayeesObjetsPaiement objetPaiement : listObjectsPaiement) {
                            // Null entries and entries with a null or empty type are skipped. For
                            // example, with three entries where one is null and one has an empty
                            // type, the body lists only the remaining id/type pair.
                            if (objetPaiement != null && objetPaiement.type != null && !objetPaiement.type.isEmpty()){
                                ObjectPaiementTouteLesImpayees.ObjetPaiement objet = new ObjectPaiementTouteLesImpayees.ObjetPaiement(objetPaiement.id, objetPaiement.type);
                                objectPayrPaiement.objetsPaiement.add(objet);
                            }
                        }
                    }

                    // UTF-8 is always supported by the JVM, so the catch that leaves an empty body
                    // is not reached in practice.
                    String requestBody = new Gson().toJson(objectPayrPaiement);
                    byte[] bodyAfterEncode = new byte[0];
                    try {
                        bodyAfterEncode = requestBody.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException uee) { ExceptionLogger.e(uee);}
                    return bodyAfterEncode;
                }
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    return VolleyUtils.INSTANCE.generateHeaders();
                }
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                   return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                }
                @Override
                public String getBodyContentType()
                {
                    return "application/json; charset=utf-8";
                }
            };
            // 60000 ms first timeout, one retry, backoff multiplier 1. Volley adds timeout times
            // multiplier before retrying, so the retry waits 60000 + 60000 = 120000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            // Queued under the phase name as tag.
            WebApiCalls.getInstance().addToRequestQueue(stringRequest, "payerFacturePhase1");
        }
    }

    /**
     * When echeance is null, every upcoming instalment of the first moratorium is sent. Otherwise
     * only the instalment whose id matches echeance's id is sent.
     */
    private void payerFactureMoratoirePhase1(Context context, Echeance echeance, AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire echeancierMoratoire )
    {
        nbClicPhase1 = nbClicPhase1 + 1 ;

        // Local aliases captured by the callbacks and by the replay Runnable.
        var contextPaie = context;
        var ec = echeance;

        // A null schedule ends the call before any request is built.
        if (echeancierMoratoire == null) return;

        if (null != echeancierMoratoire && null != echeancierMoratoire.demanderPaiement) {

            final String url = Url360.INSTANCE.absulotPath(echeancierMoratoire.demanderPaiement.action);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    response -> {
                        EcmLog.d("payerFacturePhase1", "Success: " + response);
                        payerFacturePhase2(contextPaie, response);
                    },
                    error -> {
                        PrismManager.error(contextPaie, url, error);
                        EcmLog.d("payerFacturePhase1", "Error: " + String.valueOf(error));
                        if (error != null && error.getMessage() != null){
                            try {
                                JSONObject jsonObjectError = new JSONObject(error.getMessage());
                                String errorDescription = jsonObjectError.getString("error");
                                if (errorDescription != null) {
                                    if (errorDescription.equals("invalid_token")) {
                                        isInInvalidTokenCycle = true;
                                        // Moratorium data has no dedicated replay branch, so a
                                        // Runnable captures the same three arguments and
                                        // authenticated runs it to rerun this whole phase.
                                        objectPaiementForInvalidToken = (Runnable) () -> payerFactureMoratoirePhase1(contextPaie, ec, echeancierMoratoire);
                                        Authentification.getAccessToken(contextPaie, ECMUserAgentUtils.getInstance().getUserAgent(), this, false);
                                    } else {
                                        displayBillingKO((FragmentActivity) contextPaie);
                                    }
                                }
                            } catch(JSONException jsonExcp) {
                                ExceptionLogger.e(jsonExcp);
                                displayBillingKO((FragmentActivity) contextPaie);
                            }
                        }
                    })
            {
                @Override
                public byte[] getBody() {

                    ObjectPaiementTouteLesImpayees objectPayrPaiement = new ObjectPaiementTouteLesImpayees();
                    // Unlike the bill path, noCompte is not set in this body.
                    objectPayrPaiement.noPersonne = Authentification.getIdPersons();
                    objectPayrPaiement.objetsPaiement = new ArrayList<>();

                    // Only the first moratorium in the schedule is read, so moratoires must hold
                    // at least one entry whose payment objects are present.
                    List<Moratoire.EcheancesProchaine> listObjectsPaiement = echeancierMoratoire.moratoires.get(0).getObjetsPaiement().getEcheancesProchaines();
                    if (listObjectsPaiement != null) {
                        for (Moratoire.EcheancesProchaine objetPaiement : listObjectsPaiement) {
                            // Entries need a non-null instalment id and a non-empty type. With
                            // upcoming ids A, B and C: a null echeance sends A, B and C; an
                            // echeance with id B sends only B; an echeance with a null id sends
                            // nothing.
                            if (objetPaiement != null && objetPaiement.getIdEchMoratoire() != null && objetPaiement.getType() != null && !objetPaiement.getType().isEmpty()){
                                if (ec == null) {
                                    ObjectPaiementTouteLesImpayees.ObjetPaiement objet = new ObjectPaiementTouteLesImpayees.ObjetPaiement(objetPaiement.getIdEchMoratoire(), objetPaiement.getType());
                                    objectPayrPaiement.objetsPaiement.add(objet);
                                } else if (ec != null && ec.getIdEcheance() != null && objetPaiement.getIdEchMoratoire().equals(ec.getIdEcheance())){
                                    ObjectPaiementTouteLesImpayees.ObjetPaiement objet = new ObjectPaiementTouteLesImpayees.ObjetPaiement(ec.getIdEcheance(), objetPaiement.getType());
                                    objectPayrPaiement.objetsPaiement.add(objet);
                                }
                            }
                        }
                    }

                    // Serialised with Gson and encoded as UTF-8, as in the bill path.
                    String requestBody = new Gson().toJson(objectPayrPaiement);
                    byte[] bodyAfterEncode = new byte[0];
                    try {
                        bodyAfterEncode = requestBody.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException uee) { ExceptionLogger.e(uee);}
                    return bodyAfterEncode;
                }
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    return VolleyUtils.INSTANCE.generateHeaders();
                }
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                }
                @Override
                public String getBodyContentType()
                {
                    return "application/json; charset=utf-8";
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            // Uses the same tag as bill phase 1, so both kinds of first request share it.
            WebApiCalls.getInstance().addToRequestQueue(stringRequest, "payerFacturePhase1");
        }
    }

    //Second phase of the request balance chain
    private void payerFacturePhase2(Context context, String response)
    {
        // Counts every run, including replays after a token refresh.
        nbClicPhase2 = nbClicPhase2 + 1 ;

        // getJSONObject and getString throw on a missing key instead of returning null. A reply
        // without _actions.payerCommande.action or input.idCommande therefore lands in the
        // Throwable catch and shows the billing error dialog.
        try {
            JSONObject jsonObject =  new JSONObject(response);
            JSONObject  actionObject = jsonObject.getJSONObject("_actions");
            if (null != actionObject) {
                JSONObject payObject = actionObject.getJSONObject("payerCommande");
                if (null != payObject){
                    String actionURL = payObject.getString("action");
                    // The order id is read as a string from payerCommande.input.
                    String idorder = payObject.getJSONObject("input").getString("idCommande");
                    if (actionURL != null && idorder != null) {
                        String url = Url360.INSTANCE.absulotPath(actionURL);
                        StringRequest sr = new StringRequest(Request.Method.POST, url,
                                s -> {
                                    EcmLog.d("payerFacturePhase2", "Success: " + s);
                                    // The success reply goes to the web view step together with
                                    // the paiementFrom field.
                                    openWebViewAndPostData(paiementFrom, context, s);
                                },
                                e -> {
                                    PrismManager.error(context, url, e);
                                    if (null != e && e.getMessage() != null){
                                        try {
                                            // A timeout first shows the timeout alert. If the
                                            // context is not a FragmentActivity, the
                                            // ClassCastException is only logged. The JSON parsing
                                            // below still runs, so a timeout whose message is not
                                            // JSON also shows the billing dialog.
                                            if (e instanceof TimeoutError) {
                                                try {
                                                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                                    UtilsMethod.displayAlertTimeOut(Wording.getString("label_dialog_error_time_out"), context, fragmentManager);
                                                } catch (ClassCastException ccex) {
                                                    ExceptionLogger.e(ccex);
                                                }
                                            }
                                            JSONObject jsonObjectError = new JSONObject(e.getMessage());
                                            String errorDescription = jsonObjectError.getString("error");
                                            if (null != errorDescription) {
                                                if (errorDescription.equals("invalid_token")) {
                                                    isInInvalidTokenCycle = true;
                                                    // The phase 1 reply is stored, so a replay reposts
                                                    // the same order id.
                                                    objectPaiementForInvalidToken = response;
                                                    Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, false);
                                                } else {
                                                    displayBillingKO((FragmentActivity) context);
                                                }
                                            }
                                        } catch (JSONException excp) {
                                            ExceptionLogger.e(excp);
                                            displayBillingKO((FragmentActivity) context);
                                        }
                                    }
                                })
                        {
                            @Override
                            public byte[] getBody() {
                                // The id is inserted as is, without quotes. For example, idorder
                                // "123" gives {"idCommande":123,"modeIntegrationPSP":"IFRAME"}.
                                String requestBody =  "{"+
                                        "\"idCommande\":" + idorder +","+
                                        "\"modeIntegrationPSP\":\"IFRAME\""+
                                "}";
                                byte[] bodyAfterEndcode = new byte[0];
                                try {
                                    bodyAfterEndcode = requestBody.getBytes("UTF-8");
                                } catch (UnsupportedEncodingException uee) { ExceptionLogger.e(uee);}
                                return bodyAfterEndcode;
                            }
                            /**
                             * Passing some request headers
                             * */
                            @Override
                            public Map<String, String> getHeaders() {
                                return VolleyUtils.INSTANCE.generateHeaders();
                            }
                            @Override
                            protected VolleyError parseNetworkError(VolleyError volleyError) {
                                return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                            }
                            @Override
                            public String getBodyContentType()
                            {
                                return "application/json; charset=utf-8";
                            }
                        };
                        // Same 60 s timeout with one 120 s retry as phase 1.
                        sr.setRetryPolicy(new DefaultRetryPolicy(60000,1,1));
                        WebApiCalls.getInstance().addToRequestQueue(sr, "payerFacturePhase2");
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Any parsing or request-building failure shows the billing error dialog and logs the
            // raw reply.
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + response + "\"");

        }
    }

    /**
     * Opens the payment web view only when the reply imposes IFRAME mode with method POST. Any
     * other combination opens nothing and shows no dialog, yet the loader is still stopped.
     */
    private void openWebViewAndPostData(String paiementFrom, Context context, String response){
        nbClicOpenWebView = nbClicOpenWebView + 1;

        try {
            JSONObject jsonObject = new JSONObject(response);
            String modeIntegrationPSPImpose = jsonObject.getString("modeIntegrationPSPImpose");
            String method = jsonObject.getString("method");
            String form_url = jsonObject.getString("form_url");
            if ((modeIntegrationPSPImpose.equals("IFRAME")) && (method.equals("POST"))) {
                // form_input is read only inside the IFRAME/POST branch, so it may be absent in
                // other replies.
                JSONArray form_inputs = jsonObject.getJSONArray("form_input");
                String postDataFormatted = postDataFromArray(form_inputs);
                // form_url is the target and the encoded form fields are the POST data.
                WebviewActivity.showWebViewActivity(paiementFrom, context, form_url, title, postDataFormatted, null);
            }
        } catch (Throwable t) {
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + response + "\"");
        }
        // Runs after both the success path and the catch, so the loader stops either way.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
    }

    //Rebuild the post data with the forms array returned in the chain
    private String postDataFromArray(JSONArray jsonArray) {
        // Joins each entry's "nom" and "valeur" as URL-encoded name=value pairs separated by "&".
        // For example, [{"nom":"a b","valeur":"x&y"},{"nom":"k","valeur":"v"}] gives
        // "a+b=x%26y&k=v". A null array gives an empty string.
        String postData = "";
        Boolean first = true;
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The separator goes before every entry except the first one read.
                    if (first == false) {
                        postData = postData + "&";
                    } else {
                        first = false;
                    }
                    postData = postData + URLEncoder.encode(jsonObject.getString("nom"), "UTF-8");
                    postData = postData + "=";
                    postData = postData + URLEncoder.encode(jsonObject.getString("valeur"), "UTF-8");
                }
                catch(JSONException | UnsupportedEncodingException excpt){
                    // A malformed entry is logged and the loop goes on with the next one.
                    ExceptionLogger.e(excpt);
                }
            }
        }
        return postData;
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token oAuth2) {
        // Replays only when a refresh was requested by this chain, something is stored to replay
        // and fewer than three replays have run. Any other token delivery shows the billing error
        // dialog. Example: the try count goes 0→1, 1→2, 2→3 over three replays, and a fourth
        // refresh sees 3 and shows the dialog.
        if ((isInInvalidTokenCycle == true) && (null != objectPaiementForInvalidToken) && (nbOfTryForInvalidTokenCycle < 3)){
            // Cleared before replaying, so a new invalid_token during the replay can start a fresh
            // refresh.
            isInInvalidTokenCycle = false ;
            nbOfTryForInvalidTokenCycle = nbOfTryForInvalidTokenCycle + 1;
            if (objectPaiementForInvalidToken instanceof FacturesImpayees.ComptesFacturationPaiementImpaye) {
                HashMap<String, String> param = new HashMap<>();
                param.put("FacturePaiement", "clic_btn_payer page d\u00e9tails facture");
                // The replay uses the context stored by the latest entry point call.
                payerFacturePhase1(context, (FacturesImpayees.ComptesFacturationPaiementImpaye) objectPaiementForInvalidToken, "");
            } else if (objectPaiementForInvalidToken instanceof String){
                // Reposts phase 2 from the stored phase 1 reply, without repeating phase 1.
                payerFacturePhase2(context, (String) objectPaiementForInvalidToken);
            } else if (objectPaiementForInvalidToken instanceof Runnable) {
                ((Runnable) objectPaiementForInvalidToken).run();
            }
            else {
                // A stored object of any other type cannot be replayed.
                displayBillingKO((FragmentActivity) context);
            }
        }
        else
        {
            displayBillingKO((FragmentActivity) context);
        }
    }

    @Override
    public void authenticationError(Exception e) {
        // Refresh failures are only reported when this chain asked for the refresh.
        if (isInInvalidTokenCycle == true){
            displayBillingKO((FragmentActivity) context);
        }
    }

    /**
     * Ends a payment attempt: stops the button and the loader, resets the token cycle flag and try
     * count so the next invalid_token starts from zero, and shows a cancellable error dialog.
     */
    public void displayBillingKO(FragmentActivity fragmentActivity){
        if (mBtnPayer != null){
            mBtnPayer.stopLoadingAnimation();
        }
        isInInvalidTokenCycle = false ;
        nbOfTryForInvalidTokenCycle = 0;
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        // The second button label and the content text come from Wording keys.
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("popup_Facture_Billing_KO"));

        // The first button does nothing; the second closes the dialog.
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() { }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(fragmentActivity);
    }

    /**
     * Entry point for paying all unpaid bills of one account. The fields must be set before phase
     * 1, because its callbacks, the web view step and the error dialog read them later.
     */
    public void payerTouteLesFactures(String paiementFrom, Context context, FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturationPaiementImpaye, ImageView loadingImageView, String title, ProgressButton button){
        this.context = context;
        this.loadingImageView = loadingImageView;
        this.title = title;
        this.paiementFrom = paiementFrom;
        this.mBtnPayer = button;
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        payerFacturePhase1(context, comptesFacturationPaiementImpaye, title);
    }

    /**
     * Entry point for moratorium instalments. It sets the same fields except mBtnPayer, which
     * keeps whatever value it already had on this instance.
     */
    public void payerTouteLesFacturesMoratoire(String paiementFrom, Context context, Echeance echeance, AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire echeancierMoratoire, ImageView loadingImageView, String title){
        this.context = context;
        this.loadingImageView = loadingImageView;
        this.title = title;
        this.paiementFrom = paiementFrom;
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        payerFactureMoratoirePhase1(this.context, echeance, echeancierMoratoire);
    }
}
