/*
 * Shows the signed-in user's invoices, grouped by billing account, with a month filter, and starts
 * payment of an unpaid balance or of a single invoice. onCreate leads to loadFacturesFromApi360,
 * which fetches the billing-account list and then each account's invoice list. When the countdown
 * in index reaches zero, afficheCompteFacturation builds the month spinner and runs a chain of
 * enrichment steps; several of them send further async requests whose callbacks call loadView
 * again. Payment runs through static methods that share static state with Authenticated: an
 * invalid_token error stores the pending object, requests a new token with this activity as
 * listener, and the step is replayed at most three times.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.objetjson.Factures;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SituationFinanciere;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.factures.spinner.FactureSpinner;
import fr.allano.ecm.android.ecm.modules.factures.spinner.PayerSpinner;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newFactures.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactureActivity extends AbstractFacture implements AdapterView.OnItemSelectedListener, AuthentificationInterface {


    private static String TAG = "FactureActivity";
    /**
     * Countdown of invoice lists still awaited. It stays -1 until the account list arrives, is
     * then set to the number of accounts, and drops by one for each invoice-list reply, success or
     * error. afficheCompteFacturation acts only when it reaches 0.
     */
    private int index = -1;
    ArrayList<String> arrayListeMois;
    protected FactureSpinner factureSpinner;
    protected PayerSpinner payerSpinner;
    protected RecyclerView rvListeFactures;
    protected TextView textNoTitulaire;
    public View v;
    /**
     * One Factures per billing account whose invoice list loaded successfully, in arrival order.
     * Every month, spinner and enrichment step reads from this list.
     */
    List<Factures> arraylistFactures;
    private Factures mfactures;
    ComptesFacturationList thisComptesFacturationList;
    /**
     * Rows the adapter shows. reloadDataWithMonthSelected clears and refills this list rather than
     * replacing it, so the object given to the adapter stays the same.
     */
    ArrayList<Facture> arraylistFacturesToShow;
    private LinearLayoutManager layoutManager;
    private ListeFacturesAdapter mAdapter;
    private Context mContext;
    private AppVarManager.EnmProfilUtilisateur profilUtilisateur;
    /**
     * Built-up invoices for FB contracts, filled by addLignesToFactureFofaitBloque.
     * reloadDataWithMonthSelected appends them to whatever month is selected.
     */
    private List<Facture> facturesFB;
    private ArrayList<Recouvrement> recouvrements;
    /**
     * Loaded invoices that getFacturesAPayer matched to a payable object. They feed the payer
     * spinner together with recouvrements.
     */
    private ArrayList<Facture> facturesAPayer;

    /**
     * Static, so these counts add up across every FactureActivity instance for the process
     * lifetime. They are only reported inside PrismManager event messages.
     */
    private static int nbClicPhase1 = 0;
    private static int nbClicPhase2 = 0;
    private static int nbClicOpenWebView = 0;
    /**
     * Decremented only on invoice-list errors, while index is decremented on every reply. So
     * indexError minus index equals the number of successful lists so far.
     */
    private int indexError;
    /**
     * Replays done in the current invalid-token cycle. Authenticated allows a replay only while
     * this is below 3, and displayBillingKO and afterViews reset it to 0.
     */
    private static int nbOfTryForInvalidTokenCycle=0;
    /**
     * Set true by a payment error whose body reports invalid_token. Authenticated clears it before
     * replaying, and only another invalid_token error sets it again.
     */
    private static Boolean isInInvalidTokenCycle;
    /**
     * Payment step to replay after a new token arrives. It holds a Recouvrement, a Facture (phase
     * 1) or the phase-1 response String (phase 2), and Authenticated dispatches on that type.
     */
    private static Object objectPaiementForInvalidToken=null;

    private static Context staticContext;

    /**
     * Main-looper handler assigned in onCreate. The static start and stop loading methods post
     * through it, so they need a FactureActivity to have been created first.
     */
    public static Handler  UIHandler;



    /**
     * Pays a recouvrement. With a complete payer action it POSTs ligne and type and opens the URL
     * from the response's "data" field in the unpaid-balance web view. With no _actions at all it
     * opens the first signed contract's unpaid-balance page. A partial action shows the billing
     * error dialog.
     */
    public static void payerRecouvrement(final Context ctx, final Recouvrement recouvrement)
    {
        // All four parts are needed, because getBody reads inputs.ligne and inputs.type and the
        // URL comes from action.
        if(recouvrement._actions != null && recouvrement._actions.payer != null &&
                recouvrement._actions.payer.action != null && recouvrement._actions.payer.inputs != null) {
            String url = recouvrement._actions.payer.action;
            // Request a string response from the provided URL.
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url,
                    response -> {
                        Log.d("payerRecouvrement", "Success: "+response);
                            if (response != null) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // JSONObject.getString throws JSONException when "data" is
                                    // missing, so that case reaches the catch below and shows the
                                    // error dialog.
                                    String dataUrl = obj.getString("data");
                                    if (dataUrl != null) {
                                        WebviewActivity.showImpayeWebViewActivity(ctx, "", dataUrl);
                                        Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                                                .putCustomAttribute("Statut", "OK"));
                                    } else {
                                        displayBillingKO((FragmentActivity) ctx);
                                    }
                                } catch (JSONException e) {
                                    CommunUtils.handleException(e);
                                    displayBillingKO((FragmentActivity) ctx);
                                }
                            }
                            else
                            {
                                displayBillingKO((FragmentActivity) ctx);
                            }
                        // Hides the loader after any outcome of the response branch, including the
                        // error-dialog paths.
                        stopLoadingAnimation();

                    },
                    error -> {
                        stopLoadingAnimation();

                        // A timeout shows its own alert. If ctx is not a FragmentActivity, the
                        // cast fails and only a log line is written.
                        if(error instanceof TimeoutError){
                            try {
                                FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
                                UtilsMethod.displayAlertTimeOut(WordingSearch.getInstance().getWordingValue("label_dialog_error_time_out"), ctx, fm);
                            }catch (ClassCastException cce){
                                Log.e("payerRecouvrement", "Can't get fragment manager");
                            }
                        }

                        // The error message is the response body that parseNetworkError put there.
                        // A body that is not JSON, or has no "error" key, lands in the catch and
                        // shows the error dialog.
                        try{
                            if (error != null && error.getMessage() != null) {
                                JSONObject obj = new JSONObject(error.getMessage());
                                String accessToken = obj.getString("error");
                                if (accessToken.equals("invalid_token"))
                                {
                                    isInInvalidTokenCycle = true;
                                    objectPaiementForInvalidToken = recouvrement;
                                    // The cast means this path needs ctx to be a FactureActivity,
                                    // which receives Authenticated or AuthentificationError once
                                    // the token request completes.
                                    Authentification.getAccessToken(ctx, ECMUserAgentUtils.getInstance().getUserAgent(),(FactureActivity)ctx,false );
                                    Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                                            .putCustomAttribute("Statut", "invalid_token"));

                                }
                                else
                                {
                                    displayBillingKO((FragmentActivity) ctx);
                                    Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                                            .putCustomAttribute("Statut", "Post KO"));
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            CommunUtils.handleException(e);
                            displayBillingKO((FragmentActivity) ctx);
                            Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                                    .putCustomAttribute("Statut", "Post KO"));
                        }


                    }
            ) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Built by string concatenation, so the two input values go into the JSON
                    // between quotes without any escaping.
                    String body = "{\"ligne\":\"" + recouvrement._actions.payer.inputs.ligne +
                            "\",\"type\":\"" + recouvrement._actions.payer.inputs.type + "\"}";
                    // If encoding fails, the request is sent with an empty body.
                    byte[] data = new byte[0];
                    try {
                        data = body.getBytes("UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        Log.e("payerRecouvrement", "Unable to gets bytes from JSON", e.fillInStackTrace());
                    }
                    return data;
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String>  params = new HashMap<>();
                    // Reads the current token on each call. A request replayed after Authenticated
                    // therefore carries the refreshed access token.
                    params.put("User-Agent", Authentification.userAgentUsed);
                    params.put("Authorization", "Bearer " + Authentification.token.accessToken);
                    return params;
                }
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {

                    // Replaces a failed response with a VolleyError whose message is the raw
                    // response body. This lets the error listener parse the server's JSON, for
                    // example an "error" value of invalid_token. Without a network response, the
                    // original error passes through.
                    return (volleyError.networkResponse != null) &&  volleyError.networkResponse.data!=null ? new VolleyError(new String(volleyError.networkResponse.data)) : volleyError;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Volley retry policy: 60000 ms initial timeout, one retry, backoff multiplier 1.0.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            //ADDING THE REQUEST TO THE QUEUE//
            WebApiCalls.getInstance().addToRequestQueue(jsObjRequest, "payerRecouvrement");
        }
        else if(recouvrement._actions == null)
        {
            stopLoadingAnimation();
            // Fallback when the recouvrement has no actions. It needs a signed-contract list whose
            // first entry is not null; otherwise nothing opens and the loader is already hidden.
            if(AppVarManager.getContratsSignes()!= null && AppVarManager.getContratsSignes().get(0)!=null)
            {
                // The web-view URL is built from the first signed contract's id, whichever account
                // the recouvrement belongs to.
                String url = Url360Utils.buildUrlEccoWithId("url_fai_impaye", AppVarManager.getContratsSignes().get(0).id);
                WebviewActivity.showWebViewActivity(ctx, url, "Paiement impayé");
                Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                        .putCustomAttribute("Statut", "OK"));
            }
        }
        else
        {
            // Actions exist but payer, its action or its inputs are missing.
            stopLoadingAnimation();
            displayBillingKO((FragmentActivity) ctx);
            Answers.getInstance().logCustom(new CustomEvent("recouvrement")
                    .putCustomAttribute("Statut", "Action KO"));
        }
    }

    /**
     * Phase 1 of paying one invoice. It POSTs the person number and the invoice's payment object
     * to demanderPaiement.action, then hands the raw response to phase 2. facture.demanderPaiement
     * and facture.objetsPaiement must already be set, which getFacturesAPayer does for payable
     * invoices.
     */
    public static void payerFacturePhase1(final Context ctx, final Facture facture) {
        nbClicPhase1++;
        final Map<String, String> params = new HashMap<>();
        // Url360.getAbsolutePath is applied to the action here, so the action may be a relative
        // path.
        String url = Url360.getAbsolutePath(facture.demanderPaiement.action);
        {
            // Request a string response from the provided URL.
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url,
                    response -> {
                        PrismManager.save(ctx,
                                new Event.Builder().
                                        severite("INFO").
                                        duration(System.currentTimeMillis()).
                                        nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                        message("payerFacturePhase1, Success=Phase1-Ok, nombreClic=" + nbClicPhase1).
                                        build());
                        Log.d("payerFacturePhase1", "Success: " + response);

                        // Phase 2 parses this response, and keeps it as the replay object if its
                        // own call hits invalid_token.
                        payerFacturePhase2(ctx, response);

                    },
                    error -> {
                        PrismManager.save(ctx,
                                new Event.Builder().
                                        severite("INFO").
                                        duration(System.currentTimeMillis()).
                                        nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                        message("payerFacturePhase1, Fail=Phase1-KO, nombreClic=" + nbClicPhase1).
                                        build());
                        // Same error handling as payerRecouvrement, but without the timeout alert.
                        // An invalid_token error stores the Facture so that Authenticated restarts
                        // at phase 1.
                        try{
                            if (error != null && error.getMessage() != null) {
                                JSONObject obj = new JSONObject(error.getMessage());
                                String accessToken = obj.getString("error");
                                if (accessToken != null) {
                                    if (accessToken.equals("invalid_token")) {
                                        isInInvalidTokenCycle = true;
                                        objectPaiementForInvalidToken = facture;
                                        Authentification.getAccessToken(ctx, ECMUserAgentUtils.getInstance().getUserAgent(), (FactureActivity) ctx, false);
                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 1 invalid_token"));
                                    } else {
                                        displayBillingKO((FragmentActivity) ctx);
                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 1 KO"));
                                    }
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            CommunUtils.handleException(e);
                            displayBillingKO((FragmentActivity) ctx);
                            Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                    .putCustomAttribute("Statut", "Action 1 KO"));
                        }

                    }
            ) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    Authentification authInstance = Authentification.getInstance();
                    // The person id and the payment-object id are inserted unquoted, so they
                    // appear in the JSON as numbers. The type is fixed to FACTURE.
                    String body = "{\"noPersonne\":" + Authentification.personnes.id + ", " +
                                  "\"objetsPaiement\": [{" + "\"id\":" + facture.objetsPaiement.id +
                                  ", \"type\" : \"FACTURE\"}]}";
                    byte[] data = new byte[0];
                    try {
                        data = body.getBytes("UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        Log.e("payerFacturePhase1", "Unable to gets bytes from JSON", e.fillInStackTrace());
                    }

                    return data;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String>  params = new HashMap<>();
                    params.put("User-Agent", Authentification.userAgentUsed);
                    params.put("Authorization", "Bearer " + Authentification.token.accessToken);
                    return params;
                }
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {

                    return (volleyError.networkResponse != null) &&  volleyError.networkResponse.data!=null ? new VolleyError(new String(volleyError.networkResponse.data)) : volleyError;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            //ADDING THE REQUEST TO THE QUEUE//
            WebApiCalls.getInstance().addToRequestQueue(jsObjRequest, "payerFacturePhase1");
        }
    }


    /**
     * Phase 2 reads _actions.payerCommande from the phase-1 response, POSTs its idCommande with
     * IFRAME integration to its action, and passes the response to openWebViewAndPostData.
     * Authenticated also calls it with the stored phase-1 response after a token refresh.
     */
    public static void payerFacturePhase2(final Context ctx, String returnPhase1) {
        nbClicPhase2++;
        final Map<String, String> params = new HashMap<>();
        try {
            JSONObject jObject = new JSONObject(returnPhase1);
            // getJSONObject throws when either key is missing, so a phase-1 response without
            // payerCommande goes to the Throwable catch at the end and shows the error dialog.
            JSONObject JsonAction = jObject.getJSONObject("_actions").getJSONObject("payerCommande");
            if (JsonAction!= null) {
                final String url = JsonAction.getString("action");
                // Read as text but inserted unquoted into the body, so the request body is only
                // valid JSON when this value is numeric text.
                final String idCommande = JsonAction.getJSONObject("input").getString("idCommande");

                if (url != null && idCommande != null) {
                    {
                            // Request a string response from the provided URL.
                            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, Url360.getAbsolutePath(url),
                                    response -> {
                                PrismManager.save(ctx,
                                        new Event.Builder().
                                                severite("INFO").
                                                duration(System.currentTimeMillis()).
                                                nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                                message("payerFacturePhase2, Success=Phase2-Ok, nombreClic=" + nbClicPhase2).
                                                build());
                                Log.d("payerFacturePhase2", "Success: " + response);
                                // Phase 3 gets the raw phase-2 response.
                                openWebViewAndPostData(ctx, response);

                            },
                            error -> {
                                // Errors with no message are dropped silently: no event, no
                                // dialog, and the loader stays visible.
                                if (error != null && error.getMessage() != null) {
                                    PrismManager.save(ctx,
                                            new Event.Builder().
                                                    severite("INFO").
                                                    duration(System.currentTimeMillis()).
                                                    nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                                    message("payerFacturePhase2, Fail=Phase2-KO, nombreClic=" + nbClicPhase2).
                                                    build());
                                    if(error instanceof TimeoutError){
                                        try {
                                            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
                                            UtilsMethod.displayAlertTimeOut(WordingSearch.getInstance().getWordingValue("label_dialog_error_time_out"), ctx, fm);
                                            }catch (ClassCastException cce){
                                            Log.e("payerFacturePhase2", "Can't get fragment manager");
                                        }
                                       }

                                    try {
                                       JSONObject obj = new JSONObject(error.getMessage());
                                       String accessToken = obj.getString("error");
                                       if (accessToken.equals("invalid_token")) {
                                           isInInvalidTokenCycle = true;
                                           // The replay object is the phase-1 response String, so
                                           // Authenticated calls payerFacturePhase2 again rather
                                           // than restarting phase 1.
                                           objectPaiementForInvalidToken = returnPhase1;
                                           Authentification.getAccessToken(ctx, ECMUserAgentUtils.getInstance().getUserAgent(), (FactureActivity) ctx, false);
                                           Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 2 invalid_token"));
                                       }
                                       else
                                       {
                                           displayBillingKO((FragmentActivity) ctx);
                                           Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                   .putCustomAttribute("Statut", "Action 2 KO"));
                                       }
                                    }
                                    catch (JSONException e)
                                    {
                                        CommunUtils.handleException(e);
                                        displayBillingKO((FragmentActivity) ctx);
                                        Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                                                .putCustomAttribute("Statut", "Action 2 KO"));
                                    }
                                }
                            }
                    ) {
                        @Override
                        public byte[] getBody() throws AuthFailureError {
                            // IFRAME is requested here; openWebViewAndPostData proceeds only if
                            // the reply imposes IFRAME too.
                            String body = "{\"idCommande\":" + idCommande + ",\"modeIntegrationPSP\":\"IFRAME\"}";
                            byte[] data = new byte[0];
                            try {
                                data = body.getBytes("UTF-8");

                            } catch (UnsupportedEncodingException e) {
                                Log.e("payerFacturePhase2", "Unable to gets bytes from JSON", e.fillInStackTrace());
                            }

                            return data;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String>  params = new HashMap<>();
                            params.put("User-Agent", Authentification.userAgentUsed);
                            params.put("Authorization", "Bearer " + Authentification.token.accessToken);
                            return params;
                        }

                        @Override
                        protected VolleyError parseNetworkError(VolleyError volleyError) {
                            return (volleyError.networkResponse != null) &&  volleyError.networkResponse.data!=null ? new VolleyError(new String(volleyError.networkResponse.data)) : volleyError;
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    };
                    // Same 60000 ms timeout with one retry as payerRecouvrement.
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                    //ADDING THE REQUEST TO THE QUEUE//
                    WebApiCalls.getInstance().addToRequestQueue(jsObjRequest, "payerFacturePhase2");
                }
                }
                else
                {
                    Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                            .putCustomAttribute("Statut", "Action Vide"));

                }

            }
            else
            {
                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 1 Statut KO No Error"));
            }

        } catch (Throwable t) {
            // Any parse failure, including the missing keys above, shows the billing error dialog.
            displayBillingKO((FragmentActivity) ctx);
            Log.e("My App", "Could not parsePages malformed JSON: \"" + returnPhase1 + "\"");
        }

    }



    /**
     * Phase 3. It reads the payment-form description returned by phase 2 and opens it in a web
     * view that POSTs the form fields. A missing key throws and shows the error dialog. The loader
     * is hidden at the end on every path.
     */
    public static void openWebViewAndPostData(final Context ctx, String returnPhase2) {
        nbClicOpenWebView++;
        final Map<String, String> params = new HashMap<>();
        try {
            JSONObject jObject = new JSONObject(returnPhase2);
            // All three keys are read before the check, so a reply lacking any of them throws,
            // even if the mode is not IFRAME.
            String modeIntegrationPSPImpose = jObject.getString("modeIntegrationPSPImpose");
            String method = jObject.getString("method");
            String formUrl = jObject.getString("form_url");
            // Only IFRAME with POST opens the form. Any other combination is logged as an event
            // and the user gets no dialog.
            if(modeIntegrationPSPImpose.equals("IFRAME") && method.equals("POST"))
            {
                // form_input is expected to be an array of objects with "nom" and "valeur" fields.
                String postData = postDataFromArray(jObject.getJSONArray("form_input"));
                WebviewActivity.showWebViewActivity(ctx, formUrl, "", postData);
                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "OK"));
                PrismManager.save(ctx,
                        new Event.Builder().
                                severite("INFO").
                                duration(System.currentTimeMillis()).
                                nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                message("openWebViewAndPostData, Success=Phase3-paiement Ok, nombreClic=" + nbClicOpenWebView).
                                build());
            }
            else
            {
                Answers.getInstance().logCustom(new CustomEvent("Facture A Payer")
                        .putCustomAttribute("Statut", "Action 2 IFRAME KO"));
                PrismManager.save(ctx,
                        new Event.Builder().
                                severite("INFO").
                                duration(System.currentTimeMillis()).
                                nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER").
                                message("openWebViewAndPostData, Fail=Phase3-paiement KO, nombreClic=" + nbClicOpenWebView).
                                build());
            }

        } catch (Throwable t) {
            displayBillingKO((FragmentActivity) ctx);
            Log.e("My App", "Could not parsePages malformed JSON: \"" + returnPhase2 + "\"");
        }
        // Runs after both the success path and the catch.
        stopLoadingAnimation();
    }


    /**
     * Turns an array of {nom, valeur} objects into an application/x-www-form-urlencoded string.
     * Each part is encoded with URLEncoder in UTF-8. For example, [{"nom":"a
     * b","valeur":"x&y"},{"nom":"k","valeur":"1"}] gives "a+b=x%26y&k=1". A null array gives an
     * empty string.
     */
    public static String postDataFromArray(JSONArray array)
    {
        StringBuilder postData = new StringBuilder();
        Boolean firstParameter = true;
        if(array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    // The separator goes before every pair except the first.
                    if (!firstParameter) {
                        postData.append("&");
                    }
                    else
                    {
                        firstParameter = false;
                    }
                    postData.append(URLEncoder.encode(obj.getString("nom"), "UTF-8"));
                    postData.append("=");
                    postData.append(URLEncoder.encode(obj.getString("valeur"), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    // An entry that fails to read is logged and skipped, and the loop goes on with
                    // the next index.
                    CommunUtils.handleException(e);
                }
            }
        }
        return postData.toString();
    }

    /**
     * Static and replaced by each onCreate, so the static loader methods act on the most recently
     * created FactureActivity's view.
     */
    private static ImageView loadingImageView;

    public static void startLoadingAnimation(){
        // Posted to the main looper so that callers on any thread can start the loader.
        UIHandler.post(() -> {
            if(loadingImageView != null) {
                loadingImageView.setVisibility(View.VISIBLE);
                loadingImageView.setBackgroundResource(R.drawable.loader_animation);
                loadingImageView.bringToFront();

                // Get the background, which has been compiled to an AnimationDrawable object.
                AnimationDrawable frameAnimation = (AnimationDrawable) loadingImageView.getBackground();
                // Start the animation (looped playback by default).
                frameAnimation.start();
            }
        });
    }
    /**
     * Posted like startLoadingAnimation. It only hides the view; the frame animation object is not
     * stopped.
     */
    public static void stopLoadingAnimation()
    {
        UIHandler.post(() -> {
            if(loadingImageView != null) {
                loadingImageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the billing error dialog. It first clears the invalid-token cycle and resets its try
     * count, so the next payment attempt starts with three replays available again.
     */
    public static void displayBillingKO(FragmentActivity activity)
    {
        isInInvalidTokenCycle = false;
        nbOfTryForInvalidTokenCycle = 0;
        stopLoadingAnimation();
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();

        dialog.setBtnCloseVisibility(View.VISIBLE);

        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);

        String btnPos = WordingSearch.getInstance().getWordingValue("bt_dialog_sortie_vers_bouygues_fermer");
        dialog.setTextBtn2(btnPos);

        String contenu = WordingSearch.getInstance().getWordingValue("popup_Facture_Billing_KO");
        dialog.setTextContent(contenu);

        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }

        });
        // Nothing is shown for a finishing activity, though the cycle reset and loader hiding
        // above have already happened.
        if (activity.isFinishing()) {
            return;
        }
        // DialogFragment.show throws IllegalStateException once the activity state has been saved.
        // The dialog is then skipped.
        try {
            dialog.show(activity.getSupportFragmentManager(), "fragment_dialog_billing_ko");
        } catch (IllegalStateException e) {
            return;
        }
    }


    // Opens the invoice screen chosen by the "flag_parcours_facture" wording value
    public static void openFactureWithDebrayabilite(Context ctx, String factureURL)
    {


        // A null wording value would throw NullPointerException in this String switch. Any value
        // other than the three cases opens nothing.
        switch (WordingSearch.getInstance().getWordingValue("flag_parcours_facture"))
        {
            // Classic invoice screen. A deep-link URL is passed as an extra only when one is
            // given.
            case "false":
                Intent intent = new Intent(ctx, FactureActivity.class);
                if(factureURL != null) {
                    intent.putExtra("KEY_DEEPLINK_FACTURE_URL", factureURL);
                }
                ctx.startActivity(intent);
                break;

            // NewFactureLocalActivity ignores factureURL.
            case "true":
                ctx.startActivity(new Intent(ctx, NewFactureLocalActivity.class));
                break;

            // Opens the invoices page in a web view, with its title taken from wording.
            case "webview":
                String urlFacture = Url360Utils.buildUrlFromBase("url_mes_factures");
                String titre = WordingSearch.getInstance().getWordingValue("titre_webview_factures");
                WebviewActivity.showWebViewActivity(ctx, urlFacture, titre);
                break;

        }

    }


    /**
     * Binds the views, creates the shared main-looper handler and empty lists, then starts
     * loading. The static loader fields must be set before afterViews, because
     * loadFacturesFromApi360 immediately posts through UIHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facture);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        NotificationHelper.directionNotifInApp(this);

        factureSpinner = (FactureSpinner) findViewById(R.id.activity_facture_sp_date_facture);
        payerSpinner = (PayerSpinner) findViewById(R.id.activity_facture_sp_payer);
        rvListeFactures = (RecyclerView) findViewById(R.id.recycle_list_factures);
        textNoTitulaire = (TextView) findViewById(R.id.textNoTitulaire);
        v = findViewById(R.id.container);

        // Assigned to the static field shared with the static payment methods. mLoaderImageView is
        // the one handed to the adapter.
        loadingImageView =  (ImageView) findViewById(R.id.loadingImageView);
        mLoaderImageView = (ImageView) findViewById(R.id.mLoaderFacture);

        layoutManager = new LinearLayoutManager(this);
        mContext = this;
        staticContext = this;
        // Created again on every onCreate and published statically for the static methods.
        UIHandler = new Handler(Looper.getMainLooper());

        rvListeFactures.setLayoutManager(layoutManager);
        factureSpinner.setDelegate(this);
        payerSpinner.setDelegate(this);

        arraylistFactures = new ArrayList<>();
        arrayListeMois = new ArrayList<>();
        arraylistFacturesToShow = new ArrayList<>();
        facturesFB = new ArrayList<>();
        recouvrements  = new ArrayList<>();
        facturesAPayer  = new ArrayList<>();
        profilUtilisateur = AppVarManager.getCategorieClient();

        // Must run last, because loading fills the lists created above.
        afterViews();

    }


    /**
     * Sends the consultation tag and resets the replay count. It loads invoices only when the
     * person has a billing-accounts link; otherwise it shows the empty view.
     */
    protected void afterViews() {
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_facture_dernieres_factures", "Dernieres_factures", false, false,
                new CommanderUtils.Data[] {
                        CommanderUtils.Data.create("ACTE", "Consult_factures"),
                        CommanderUtils.Data.create("CATEGORIEACTE", "Vie_client")

                });

            nbOfTryForInvalidTokenCycle = 0;
            if (Authentification.personnes != null && Authentification.personnes._links != null) {
                // No billing-accounts link means the empty view is shown and no requests are made.
                if (Authentification.personnes._links.comptesFacturation == null ) {
                    showViewNoData();
                } else {
                    loadFacturesFromApi360();
                }
            } else {

                showViewNoData();
            }


    }

    /**
     * Shows the empty-state view. For a known profile other than TITULAIRE it adds a non-holder
     * message. A null profile gets only the empty view.
     */
    private void showViewNoData() {
        runOnUiThread(() ->{
            findViewById(R.id.noFacture).setVisibility(View.VISIBLE);
            if (profilUtilisateur != null && profilUtilisateur != AppVarManager.EnmProfilUtilisateur.TITULAIRE) {
                textNoTitulaire.setText(WordingSearch.getInstance().getWordingValue("aucune_facture_non_titulaire"));
                textNoTitulaire.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Fetches the billing-account list. For each account it then fetches its recouvrement and its
     * invoice list in parallel. Invoice lists are counted down through index, and
     * afficheCompteFacturation finishes the screen once every reply is in.
     */
    protected void loadFacturesFromApi360() {

        // The loader is hidden by the error paths, by the empty-list branch, or later by
        // setImpayesEtFacturesAPayer.
        startLoadingAnimation();

            RequeteurApi360Utils requeteur;
            requeteur = new RequeteurApi360Utils(FactureActivity.this, false);

            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturationList>() {
                @Override
                public void EcmApi360Done(ComptesFacturationList objetJson) {
                    // The response is kept for the later steps addLignesToFacturesBbox and
                    // getImpayes, which iterate the same accounts again.
                    thisComptesFacturationList = objetJson;
                    index = thisComptesFacturationList.items.size();
                    // Both counters start at the account count. An account without a factures link
                    // never decrements them.
                    indexError = index;
                    if(thisComptesFacturationList != null && thisComptesFacturationList.items != null && thisComptesFacturationList.items.size() > 0) {
                        for(ComptesFacturationList.Item comptesFacturationItem : thisComptesFacturationList.items) {
                            if (comptesFacturationItem != null && comptesFacturationItem._links != null) {

                                //RECUPERATION DES IMPAYES
                                if (comptesFacturationItem._links.recouvrement != null &&
                                        comptesFacturationItem._links.recouvrement.href != null) {
                                    // The only effect of this request is in its error callback: a
                                    // message containing 404 sets the account's isImpaye to false.
                                    // When the invoice list arrives, each of its invoices copies
                                    // the value isImpaye holds at that moment.
                                    RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                                        @Override
                                        public void EcmApi360Done(Recouvrement objetJson) {
                                        }

                                        @Override
                                        public void EcmApi360Error(Exception e) {
                                            if (e != null) {

                                                Log.e(TAG, "recouvrement  error " + e.getMessage());
                                                if (e.getMessage()!= null && e.getMessage().contains("404")) {
                                                    comptesFacturationItem._links.isImpaye = false;
                                                }
                                            }
                                        }
                                    });
                                    requeteur.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(comptesFacturationItem._links.recouvrement.href), true);
                                }

                                //RECUPERATION DES FACTURES
                                if (comptesFacturationItem._links.factures != null &&
                                        comptesFacturationItem._links.factures.href != null) {
                                    RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Factures>() {
                                        @Override
                                        public void EcmApi360Done(Factures objetJson) {
                                            // Counted down before the null check, so an empty
                                            // reply still moves toward completion but is not added
                                            // to arraylistFactures.
                                            index--;
                                            mfactures = objetJson;
                                            if (mfactures != null && mfactures.items != null) {
                                                for (Facture itemFacture : mfactures.items) {
                                                    for (Facture.LignesFactures ligneFacture : itemFacture.lignes) {
                                                        getLigneLibelle(itemFacture, ligneFacture);
                                                    }
                                                    // Copies the account's isImpaye flag and id onto
                                                    // each invoice, so later steps can work on a single
                                                    // invoice without its account.
                                                    itemFacture.isImpaye = comptesFacturationItem._links.isImpaye;
                                                    itemFacture.idComptePayeur = comptesFacturationItem.id;
                                                }
                                                // Every successful list triggers the check, but
                                                // afficheCompteFacturation does its work only on the
                                                // reply that brings index to 0.
                                                arraylistFactures.add(mfactures);
                                                afficheCompteFacturation();
                                            }
                                        }

                                        @Override
                                        public void EcmApi360Error(Exception e) {
                                            // Worked case with two accounts: a success (index 1,
                                            // indexError 2) then an error (index 0, indexError 1)
                                            // differ, so the error still completes the screen. Two
                                            // errors give 0 and 0, and nothing is shown by this
                                            // path.
                                            index--;
                                            indexError--;
                                            stopLoadingAnimation();
                                            if (indexError != index) {
                                                afficheCompteFacturation();
                                            }

                                            Log.e(TAG, "recuperationFacture" + e.toString());
                                        }
                                    });

                                    // This local is only logged; the request builds the same
                                    // absolute URL again.
                                    final String url = Url360.getAbsolutePath(comptesFacturationItem._links.factures.href);
                                    EcmLog.d(FactureActivity.class, "Liste des factures : " + url);
                                    requeteur.GetOne360Objet(Factures.class, Url360.getAbsolutePath(comptesFacturationItem._links.factures.href), false);
                                }
                            }
                        }
                    }
                    else
                    {
                        // An account list with no items is treated as no invoices.
                        stopLoadingAnimation();
                        showViewNoData();
                    }
                }

                // Account-list failure. The link URL is logged only when the full path to it
                // exists.
                @Override
                public void EcmApi360Error(Exception e) {
                    stopLoadingAnimation();
                    showViewNoData();
                    if (Authentification.personnes != null && Authentification.personnes._links != null
                            && Authentification.personnes._links.comptesFacturation!= null
                            && Authentification.personnes._links.comptesFacturation.href != null  ) {

                        final String url = Authentification.personnes._links.comptesFacturation.href;
                        Log.e(TAG, "recuperationFacture" + e.toString()+ " url: "+ url);
                    }
                }
            });

            // Without the link, no request is sent and the loader started above keeps running.
            if (Authentification.personnes != null && Authentification.personnes._links != null
            && Authentification.personnes._links.comptesFacturation!= null) {
                requeteur.GetOne360Objet(ComptesFacturationList.class, Url360.getAbsolutePath(Authentification.personnes._links.comptesFacturation.href), true);
            }
    }


    /**
     * Runs the post-load chain once every invoice list has replied (index 0) and at least one
     * succeeded. It builds months, fills the month spinner, then runs checkAndAddIdeoAppaire,
     * which starts the further enrichment steps.
     */
    private void afficheCompteFacturation() {
        // With index 0 but no successful list, nothing is shown here, and the error callback has
        // already hidden the loader.
        if (index == 0 && arraylistFactures.size() > 0) {
            getAllUniqueOrderedMonthsFromFacturesLists();
            loadMoisSpinner();
            checkAndAddIdeoAppaire();
            Boolean hasItem = false;
            for(Factures facture : arraylistFactures)
            {
                if(facture.items.size()> 0)
                {
                    hasItem = true;
                    break;
                }
            }
            // Lists arrived but all are empty, so the empty view is shown on top of whatever the
            // enrichment steps later render.
            if(!hasItem)
            {
                showViewNoData();
            }

        }
    }

    /**
     * Fills a line's label from the signed contracts, resiliated ones included. Contracts are
     * matched by phone number, after formatFrom33 on both sides. One match is used as is. With
     * several, a contract counts if it was activated before the billing date and, when it has a
     * resiliation date, was resiliated after it. The last counting contract wins, since the loop
     * does not stop.
     */
    public void getLigneLibelle(Facture facture, Facture.LignesFactures ligne) {

        // A label already present is kept, so calling this again does not overwrite it.
        if (ligne != null && ligne.libelleLigne != null && !ligne.libelleLigne.equals("")) {
            return;
        }

        ligne.libelleLigne = "";
        ContratsList.Item contratFacture = null;
        List<ContratsList.Item> contratForNumeroTelFacture = new ArrayList<>();
        for (ContratsList.Item item : AppVarManager.getContratsSignesWithResilie()) {
            if (MsisdnFormat.formatFrom33(item.numeroTel).equals(MsisdnFormat.formatFrom33(ligne.numeroLigne))) {
                contratForNumeroTelFacture.add(item);
            }
        }

        // No matching contract leaves the label as the empty string set above.
        if (contratForNumeroTelFacture.size() == 1) {
            contratFacture = contratForNumeroTelFacture.get(0);
        } else if (contratForNumeroTelFacture.size() > 1) {
            //Plusieurs contrat avec ce numero de tel
            for (ContratsList.Item contrat : contratForNumeroTelFacture) {
                // Dates are parsed with the ISO parser. A contract with an empty activation date,
                // or an invoice with an empty billing date, is skipped.
                if (contrat != null && contrat.abonnement != null && !contrat.abonnement.dateActivation.isEmpty() && facture != null && !facture.dateFacturation.isEmpty()) {
                    Date dateActivation, dateFacturation;
                    dateActivation = UtilsMethod.parseStringISODateToDate(contrat.abonnement.dateActivation);
                    dateFacturation = UtilsMethod.parseStringISODateToDate(facture.dateFacturation);
                    // A null resiliation date means the contract is still active, so only
                    // activation before billing is needed.
                    if (contrat.dateResiliation == null) {
                        if (dateActivation != null && dateFacturation != null && dateActivation.compareTo(dateFacturation) < 0) {
                            contratFacture = contrat;
                        }
                    } else {
                        // An empty resiliation string excludes the contract, while a null one
                        // (above) does not.
                        if (!contrat.dateResiliation.isEmpty()) {
                            Date dateResiliation = UtilsMethod.parseStringISODateToDate(contrat.dateResiliation);
                            if (dateResiliation != null && dateActivation != null && dateFacturation != null && dateActivation.compareTo(dateFacturation) < 0 && dateResiliation.compareTo(dateFacturation) > 0) {
                                contratFacture = contrat;
                            }
                        }
                    }
                }
            }
        }
        if (contratFacture != null) {
            // Fixed lines that are not BBox4G get the wording label and the isBBox flag. Every
            // other contract uses its subscription label.
            if(contratFacture.typeLigne != null && contratFacture.typeLigne.contentEquals("FIXE") && ! contratFacture.isBBox4G()) {
                ligne.libelleLigne = WordingSearch.getInstance().getWordingValue("libelle_forfait_bbox");
                ligne.isBBox = true;

            }
            else {
                ligne.libelleLigne = contratFacture.abonnement.libelle;
            }
        }
    }


    /**
     * Rebuilds the month spinner entries. The first entry is always the "dernieres_factures"
     * wording. It is followed by each distinct month-and-year label of all loaded invoices, newest
     * first. For example, invoices from two dates in one month and one date in another give three
     * entries: the wording and two months.
     */
    public void getAllUniqueOrderedMonthsFromFacturesLists()
    {
        // Cleared first because this is called again from reloadDataWithMonthSelected.
        arrayListeMois.clear();
        List<String> listDate = new ArrayList<>();

        for (Factures factures : arraylistFactures) {
            for (Facture facture : factures.items) {
                listDate.add(facture.dateFacturation);
            }
        }
        //sort dateFacturation for the last first
        Collections.sort(listDate,new StringDateComparator());
        // Position 0 is the "latest invoices" entry that reloadDataWithMonthSelected treats
        // specially.
        arrayListeMois.add(0, WordingSearch.getInstance().getWordingValue("dernieres_factures"));
        for(String date : listDate)
        {
            // Dates are already sorted, so keeping only the first occurrence of each label keeps
            // the months in newest-first order.
            if(!arrayListeMois.contains(ConvertUtility.stringMontheAndYearDateFromDate(date)))
            arrayListeMois.add(ConvertUtility.stringMontheAndYearDateFromDate(date));
        }
    }


    /**
     * Hands the month list to the spinner on the UI thread. The spinner keeps the same list object
     * that onItemSelected indexes by position.
     */
    protected void loadMoisSpinner() {
        runOnUiThread(() -> {

            factureSpinner.setItems(arrayListeMois);

            // Caps the dropdown height through the spinner's private popup field
            try {
                // Relies on the platform Spinner's private mPopup field. Any reflection failure is
                // ignored and the default dropdown height is kept.
                final Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);

                final ListPopupWindow popupWindow = (ListPopupWindow) popup.get(factureSpinner);
                // ListPopupWindow.setHeight takes pixels.
                popupWindow.setHeight(850);
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException
                    | IllegalAccessException e) { }
        });
    }


    /**
     * Fills the payer spinner with recouvrements and payable invoices. It is called again each
     * time getImpayes or getFacturesAPayer adds an entry.
     */
    protected void loadPayerSpinner() {
        runOnUiThread(() -> {
            // With neither kind present, the spinner is left untouched.
            if(recouvrements.size() >0 || facturesAPayer.size() > 0) {


                payerSpinner.setItems(recouvrements, facturesAPayer);

                // Caps the dropdown height through reflection
                try {
                    final Field popup = Spinner.class.getDeclaredField("mPayerPopup");
                    popup.setAccessible(true);

                    final ListPopupWindow popupWindow = (ListPopupWindow) popup.get(payerSpinner);
                    popupWindow.setHeight(750);
                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException
                        | IllegalAccessException e) {
                }
            }
        });
    }

    /**
     * Refills arraylistFacturesToShow for a spinner label. "dernieres_factures" takes the first
     * invoice of each account list, as the server ordered it. Any other label takes every invoice
     * whose month-and-year label equals it. FB invoices are then appended to any selection.
     */
    public void reloadDataWithMonthSelected(String dateSelectionee) {
        arraylistFacturesToShow.clear();

        // The comparison goes through the wording value, so it matches the entry added at position
        // 0 of arrayListeMois.
        if(dateSelectionee.equals(WordingSearch.getInstance().getWordingValue("dernieres_factures"))){
            for (Factures factures : arraylistFactures) {
                if(factures != null && factures.items.size() > 0) {
                    // Uses index 0 of each account's list without sorting, so "latest" depends on
                    // the order the API returned.
                    arraylistFacturesToShow.add(factures.items.get(0));
                }
            }
        }
        else {
            for (Factures factures : arraylistFactures) {
                for (Facture facture : factures.items) {
                    if (facture != null && ConvertUtility.stringMontheAndYearDateFromDate(facture.dateFacturation)
                            .equals(dateSelectionee)) {
                        arraylistFacturesToShow.add(facture);
                    }
                }
            }
        }
        // When the month shows nothing but FB invoices exist, the month list and spinner are
        // rebuilt before the FB invoices are added.
        if (facturesFB.size()> 0 ) {
            if(arraylistFacturesToShow.size() == 0)
            {
                getAllUniqueOrderedMonthsFromFacturesLists();
                loadMoisSpinner();
            }
            arraylistFacturesToShow.addAll(facturesFB);
        }

        if ((arraylistFacturesToShow == null ) || arraylistFacturesToShow.size() == 0) {
            findViewById(R.id.noFacture).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Rebuilds the invoice list on the UI thread with the "dernieres_factures" selection, whatever
     * month the spinner currently shows. Several async callbacks call it, so the list is redrawn
     * as enrichment results arrive.
     */
    protected void loadView() {
        runOnUiThread(() ->
        {
            reloadDataWithMonthSelected(WordingSearch.getInstance().getWordingValue("dernieres_factures"));
            if(arraylistFacturesToShow != null && arraylistFacturesToShow.size() > 0) {

                // A new adapter is created on each call, and it is given the shared list and the
                // loader view.
                mAdapter = new ListeFacturesAdapter(FactureActivity.this, arraylistFacturesToShow, mLoaderImageView);
                rvListeFactures.setAdapter(mAdapter);




                rvListeFactures.setVisibility(View.VISIBLE);
                findViewById(R.id.noFacture).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.noFacture).setVisibility(View.VISIBLE);
            }
        }
        );
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Spinner callback, with position indexing arrayListeMois. The rows are refilled and the
     * current adapter is notified. Any exception is passed to CommunUtils.handleException instead
     * of crashing the screen.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1,
                               int position, long id) {
        try {
            // Guards against a position beyond the current month list, for example after it was
            // rebuilt with fewer entries.
            if (arrayListeMois != null && arrayListeMois.size() > 0 && position < arrayListeMois.size()) {
                reloadDataWithMonthSelected(arrayListeMois.get(position));
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar home button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Orders date strings newest first. The parameters are named in reverse, so compare(a, b)
     * returns date(b) compared with date(a). If a is newer than b, the result is negative and a
     * sorts first.
     */
    public class StringDateComparator implements Comparator<String>

    {
        @Override
        public int compare( String string2, String string1)
        {
            return ConvertUtility.dateFromString(string1).compareTo(
                    ConvertUtility.dateFromString(string2));
        }
    }

    /**
     * Returns the signed contracts (resiliated ones excluded) whose phone number equals numeroTel
     * after formatFrom33 on both, possibly none.
     */
    public ArrayList<ContratsList.Item> getContratsWithNumeroTel(String numeroTel)
    {
        ArrayList<ContratsList.Item> contratsMatchingList = new ArrayList<>();
        for( ContratsList.Item contrat : AppVarManager.getContratsSignes())
        {
            if(contrat != null &&
                    MsisdnFormat.formatFrom33(contrat.numeroTel).
                            equals(MsisdnFormat.formatFrom33(numeroTel)))
            {
                contratsMatchingList.add(contrat);
            }
        }
        return contratsMatchingList;
    }

    /**
     * Picks the contract for a phone number and billing date. A single match is returned without
     * checking dates. With several, the first one activated before the billing date (and, if
     * resiliated, resiliated after it) is returned. Returns null when no contract fits.
     */
    public ContratsList.Item contratForDateFacturation(String dateFacturation, String numeroTel)
    {
        List<ContratsList.Item> contratsMathMag = getContratsWithNumeroTel(numeroTel);

        if(contratsMathMag.size() == 1)
        {
            return contratsMathMag.get(0);
        }
        else if(contratsMathMag.size() > 1)
        {
            try {
                // Expects dd/MM/yyyy strings. Any ParseException stops the whole search and gives
                // null, even if a later contract would fit.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                for (ContratsList.Item contrat : contratsMathMag) {
                    if(contrat.dateResiliation == null)
                    {
                        Date dateActivation = dateFormat.parse(contrat.abonnement.dateActivation);
                        Date dateFactu = dateFormat.parse(dateFacturation);
                        if(dateActivation.compareTo(dateFactu) < 0)
                        {
                            return contrat;
                        }
                    }
                    else {

                        Date dateFactu = dateFormat.parse(dateFacturation);
                        Date dateActivation = dateFormat.parse(contrat.abonnement.dateActivation);
                        Date dateResiliation = dateFormat.parse(contrat.dateResiliation);
                        // Both bounds are strict: an invoice dated on the activation or
                        // resiliation day does not match.
                        if(dateActivation.compareTo(dateFactu) < 0 && dateFactu.compareTo(dateResiliation) < 0)
                        {
                            return contrat;
                        }
                    }
                }
            } catch (ParseException e) {

            }
        }
        return null;
    }

    /**
     * Finds a signed contract by exact id, or returns null when the list is null, empty or has no
     * match.
     */
    public ContratsList.Item searchForContratIdeo(String idContrat)
    {
        if(AppVarManager.getContratsSignes() != null
                && AppVarManager.getContratsSignes().size() > 0)
        {
            for ( ContratsList.Item contrat : AppVarManager.getContratsSignes())
            {
                if(contrat.id.equals(idContrat))
                {
                    return contrat;
                }
            }
        }
        return null;
    }


    /**
     * Adds a zero-amount BBox line for each invoice line whose dated contract has a
     * contratAppaireIdeo link pointing to a signed contract. It then runs, in order, the FB,
     * no-line invoice, payment and delegate steps. This is the only entry point to that chain.
     */
    public void checkAndAddIdeoAppaire()
    {

        for (Factures factures : arraylistFactures) {
            for (Facture facture : factures.items) {

                if(facture != null && facture.lignes != null )
                {
                    List<Facture.LignesFactures> ligneFacturesIdeo = new ArrayList<>();
                    for(Facture.LignesFactures ligne : facture.lignes) {

                        // The dated contract lookup means a line only gets a paired line when its
                        // contract fits the invoice date.
                        ContratsList.Item contratMatching = contratForDateFacturation( facture.dateFacturation, ligne.numeroLigne);


                        if(contratMatching != null &&
                                contratMatching._links != null &&
                                contratMatching._links.contratAppaireIdeo != null) {
                            String id = contratMatching._links.contratAppaireIdeo.href.toString();
                            // The paired contract id is the last path segment of the link, for
                            // example "a/b/42" gives "42".
                            id = id.substring(id.lastIndexOf("/")+1);

                            ContratsList.Item contratIdeo = searchForContratIdeo(id);
                            if(contratIdeo != null )
                            {
                                // A synthetic line flagged isBBox and isIDO, with one rubrique
                                // holding one sub-rubrique, all with amount 0.
                                Facture.LignesFactures ligneFactureIdeo = new Facture.LignesFactures();
                                ligneFactureIdeo.libelleLigne = WordingSearch.getInstance().
                                        getWordingValue("libelle_forfait_bbox");
                                ligneFactureIdeo.isBBox = true;
                                ligneFactureIdeo.numeroLigne = MsisdnFormat.formatFrom33(contratIdeo.numeroTel);
                                ligneFactureIdeo.mntTotalLigne = 0.0f;
                                ligneFactureIdeo.isIDO = true;

                                Facture.SousRubriques sousRuIdeo = new Facture.SousRubriques();
                                sousRuIdeo.libelle =  "Vos abonnements, Forfaits et options";
                                sousRuIdeo.montant = 0.0f;
                                sousRuIdeo.type = "RubriqueTypeIdeo";
                                ArrayList<Facture.SousRubriques> sousRuIdeoList = new ArrayList<>();
                                sousRuIdeoList.add(sousRuIdeo);

                                Facture.Rubriques rubIdeo = new Facture.Rubriques();
                                rubIdeo.type = "RubriquesTypeIdeo";
                                rubIdeo.sousRubriques = sousRuIdeoList;
                                ArrayList<Facture.Rubriques> rubriquesList = new ArrayList<>();
                                rubriquesList.add(rubIdeo);
                                ligneFactureIdeo.rubriques = rubriquesList;
                                ligneFacturesIdeo.add(ligneFactureIdeo);

                            }
                        }
                    }
                    // New lines are collected separately and added after the loop. Adding to
                    // facture.lignes while iterating it would throw
                    // ConcurrentModificationException.
                    facture.lignes.addAll(ligneFacturesIdeo);
                }
            }
        }
        // Order matters: FB invoices go into their own list, lines are filled for invoices without
        // lines, payment data is attached, and then delegate filtering prunes lines of the loaded
        // invoices.
        addLignesToFactureFofaitBloque();
        addLignesToFacturesBbox();
        setImpayesEtFacturesAPayer();
        deleteLigneForUserDelegue();

    }

    /**
     * Collects loaded invoices with a null or empty line list and marks one of them as the last
     * invoice.
     */
    private ArrayList<Facture> getFactureBBox()
    {
        ArrayList<Facture> facturesBboxList = new ArrayList<>();
        for (Factures factures : arraylistFactures) {
            for (Facture facture : factures.items) {
                // These invoices receive their single line later in setDetailFacture.
                if (facture != null && (facture.lignes == null || facture.lignes.size() == 0)) {
                    facturesBboxList.add(facture);
                }
            }

        }
        setLastFacture(facturesBboxList);
        return facturesBboxList;
    }

    private List<Facture> setLastFacture(ArrayList<Facture> facturesBboxList)
    {
        // Sorts by the raw dateFacturation strings in descending lexical order.
        java.util.Collections.sort(facturesBboxList, (t1, t2) -> t2.dateFacturation.compareTo(t1.dateFacturation));
        if (facturesBboxList != null && facturesBboxList.size() > 0
                && facturesBboxList.get(facturesBboxList.size() - 1) != null) {
            // The flag goes on the final element, the one with the smallest date string.
            facturesBboxList.get(facturesBboxList.size() - 1).isLastFacture = true;
        }
        return facturesBboxList;
    }

    /**
     * For each invoice without lines, it refetches every account's invoice list to find which
     * account holds that invoice id. For each fixed contract billed to that account, it fetches
     * the subscription and builds the line in setDetailFacture. This costs one request per no-line
     * invoice and account, plus one per matching contract.
     */
    private void addLignesToFacturesBbox()
    {
        for(final Facture facture : getFactureBBox()) {
            if(thisComptesFacturationList != null &&
                    thisComptesFacturationList.items != null && thisComptesFacturationList.items.size() > 0) {
                for (final ComptesFacturationList.Item comptesFacturationItem : thisComptesFacturationList.items) {
                    if (comptesFacturationItem != null && comptesFacturationItem._links != null &&
                            comptesFacturationItem._links.factures != null &&
                            comptesFacturationItem._links.factures.href != null) {
                        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Factures>() {
                            @Override
                            public void EcmApi360Done(Factures factures) {


                                if (factures != null && factures.items.size() > 0) {
                                    for (Facture fact : factures.items) {
                                        // Invoices are matched by idFacture only, across accounts.
                                        if (fact.idFacture.equals(facture.idFacture)) {
                                            for (final ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                                                // A contract belongs to the account when its
                                                // compteFacturation href equals the account's self
                                                // href, and it must have a subscription link to
                                                // fetch.
                                                if (contrat != null && contrat.typeLigne != null && contrat.typeLigne.equals("FIXE") && contrat._links != null &&
                                                        contrat._links.compteFacturation != null &&
                                                        contrat._links.compteFacturation.href != null &&
                                                        comptesFacturationItem._links.self != null &&
                                                        comptesFacturationItem._links.self.href != null &&
                                                        contrat._links.compteFacturation.href.equals(comptesFacturationItem._links.self.href) &&
                                                        StringUtils.isNotEmpty(contrat.getAbonnementLink())) {
                                                    RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                                                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
                                                        @Override
                                                        public void EcmApi360Done(Abonnement abon) {
                                                            //faire le contrat -> appeler methode du set prix rubriques
                                                            setDetailFacture("libelle_forfait_bbox", true, contrat, facture, abon);
                                                        }


                                                        @Override
                                                        public void EcmApi360Error(Exception e) {
                                                            Log.e(TAG, "addLignesToFacturesBbox - Abonnement :" + e.toString());
                                                            // A failed subscription still produces the line,
                                                            // with errorAbonnement set instead of an amount.
                                                            setDetailFacture("libelle_forfait_bbox", true, contrat, facture, null);
                                                        }
                                                    });
                                                    requeteur.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(contrat.getAbonnementLink()), true);
                                                }
                                            }
                                        }
                                    }
                                }


                            }

                            @Override
                            public void EcmApi360Error(Exception e) {
                                Log.e(TAG, "addLignesToFacturesBbox recuperationFacture" + e.toString()
                                        +" "+comptesFacturationItem._links.factures.href);
                            }
                        });
                        requeteur.GetOne360Objet(Factures.class, Url360.getAbsolutePath(comptesFacturationItem._links.factures.href), true);
                    }
                }
            }
        }

        // Runs right after queuing the requests, before any reply, so the list first shows the
        // invoices without their lines; setDetailFacture calls loadView again later.
        loadView();

    }


    /**
     * Replaces the invoice's lines with one line for the contract's number, labelled from
     * libelleKey. Its amount is the subscription's montantPaye, or errorAbonnement is set when
     * abon is null. The invoice is marked isFAI and the list is redrawn.
     */
    private void setDetailFacture(String libelleKey, boolean isBBox, ContratsList.Item contratAssociedWithTheLigne, Facture fact, Abonnement abon)
    {
        Facture.LignesFactures ligneFacture = new Facture.LignesFactures();
        ligneFacture.libelleLigne = WordingSearch.getInstance().getWordingValue(libelleKey);
        ligneFacture.isBBox = isBBox;
        ligneFacture.rubriques = new ArrayList<Facture.Rubriques>();
        ligneFacture.numeroLigne = MsisdnFormat.formatFrom33(contratAssociedWithTheLigne.numeroTel);
        if(abon != null) {
            ligneFacture.mntTotalLigne = abon.montantPaye;
        }
        else
        {
            ligneFacture.errorAbonnement = true;
        }
        List<Facture.LignesFactures> ligneFactureList= new ArrayList<>();
        ligneFactureList.add(ligneFacture);

        // Assigns a new list, so a second matching contract for the same invoice replaces the
        // first one's line instead of adding to it.
        fact.lignes = new ArrayList<>();
        fact.lignes.addAll(ligneFactureList);
        fact.isFAI = true;
        loadView();
    }


    /**
     * Builds one pseudo-invoice per signed FB contract that is not RESILIE, from its subscription.
     * The amount is tarifTTC, with one line labelled from wording with amount 0. These go to
     * facturesFB instead of arraylistFactures.
     */
    private void addLignesToFactureFofaitBloque()
    {
        final List<ContratsList.Item> contratsFb = new ArrayList<>();
        for( ContratsList.Item contrat : AppVarManager.getContratsSignes())
        {
            // A contract with a null status is excluded as well as resiliated ones.
            if(contrat != null && contrat.ligneMarche != null && contrat.ligneMarche.equals("FB")
                    && contrat.statut != null && !contrat.statut.equals("RESILIE")) {
                    contratsFb.add(contrat);
            }
        }
        if(contratsFb.size() > 0)
        {
            for( final ContratsList.Item contrat : contratsFb)
            {
                if(contrat != null && contrat.typeLigne != null &&
                        StringUtils.isNotEmpty(contrat.getAbonnementLink()))
                {
                    RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
                        @Override
                        public void EcmApi360Done(Abonnement abon) {

                            Facture fact = new Facture();
                            // This pseudo-invoice has no billing date or idFacture. It is tied to
                            // its contract only through contratReferenceId.
                            fact.mntTotFacture = abon.tarifTTC;
                            fact.isForFB = true;
                            fact.contratReferenceId = contrat.id;
                            Facture.LignesFactures ligneFacture = new Facture.LignesFactures();
                            ligneFacture.libelleLigne = WordingSearch.getInstance().getWordingValue("text_libelle_facture_ligne_forfait_bloque") ;
                            ligneFacture.mntTotalLigne = 0.0f;
                            ligneFacture.numeroLigne = MsisdnFormat.formatFrom33(contrat.numeroTel);
                            fact.lignes = new ArrayList<Facture.LignesFactures>();
                            fact.lignes.add(ligneFacture);
                            // Each reply adds one entry and redraws the list, so
                            // reloadDataWithMonthSelected appends it to the shown rows.
                            facturesFB.add(fact);
                            loadView();
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            // A failed subscription fetch adds no pseudo-invoice for that
                            // contract.
                            Log.e(TAG, "addLignesToFactureFofaitBloque recuperationFacture" + e.toString()
                                 + contrat.getAbonnementLink());

                        }
                    });
                    requeteur.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(contrat.getAbonnementLink()), true);

                }
            }
        }
    }

    /**
     * Only for the DELEGUE profile. Each loaded invoice keeps at most one line, the first whose
     * number and billing date resolve to a signed contract through contratForDateFacturation. An
     * invoice with no such line is left with an empty list.
     */
    public void deleteLigneForUserDelegue()
    {
        if(profilUtilisateur != null &&
           profilUtilisateur.equals(AppVarManager.EnmProfilUtilisateur.DELEGUE))
        {
            for(Factures factures : arraylistFactures)
            {
                if(factures != null && factures.items != null && factures.items.size() > 0) {
                    for (Facture fact : factures.items) {
                        ArrayList<Facture.LignesFactures> lignesFactures = new ArrayList<>();
                        for (Facture.LignesFactures ligne : fact.lignes) {

                            ContratsList.Item contrat =
                                    contratForDateFacturation(fact.dateFacturation, ligne.numeroLigne);
                            if(contrat != null)
                            {
                                lignesFactures.add(ligne);
                                break;
                            }
                        }
                        // A new list is assigned rather than edited in place, because the loop
                        // above is still iterating the old one.
                        fact.lignes = lignesFactures;
                    }
                }
            }
        }

    }

    /**
     * Fetches each account's recouvrement and keeps those with montantAPayer above zero. A balance
     * is flagged isMobile when a mobile contract's billing-account href contains the account id.
     * Each kept balance refreshes the payer spinner.
     */
    public void getImpayes() {
        if(thisComptesFacturationList != null &&
                thisComptesFacturationList.items != null && thisComptesFacturationList.items.size() > 0) {
            for (final ComptesFacturationList.Item comptesFacturationItem : thisComptesFacturationList.items) {
                if (comptesFacturationItem != null && comptesFacturationItem._links != null &&
                        comptesFacturationItem._links.recouvrement != null &&
                        comptesFacturationItem._links.recouvrement.href != null) {
                    RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                        @Override
                        public void EcmApi360Done(Recouvrement recouvrement) {


                            if (recouvrement != null &&  recouvrement.montantAPayer > 0) {
                                for (final ContratsList.Item contrat : AppVarManager.getContratsSignesTypeMobile()) {
                                    Log.i(TAG, " contrat  " +
                                            contrat._links.compteFacturation.href.toString());


                                    // A substring test on the href: any mobile contract whose link
                                    // contains the account id counts.
                                    if (contrat != null && contrat._links != null &&
                                            contrat._links.compteFacturation.href != null &&
                                            contrat._links.compteFacturation.href.toString().contains(comptesFacturationItem.id)) {
                                        recouvrement.isMobile = true;
                                        break;
                                    }
                                }
                                Log.i(TAG, " recouvrement  " +
                                            recouvrement.isMobile);
                                    // Every positive reply is appended; a second call of
                                    // getImpayes would add the same account again.
                                    recouvrements.add(recouvrement);
                                    loadPayerSpinner();

                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            if (e != null) {
                                Log.e(TAG, "getImpayes recouvrement error: "
                                        + e.getMessage() + " ");

                            }
                        }
                    });
                    requeteur.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(comptesFacturationItem._links.recouvrement.href), true);
                }
            }
        }
    }



    /**
     * Fetches the person's financial situation and, for every FACTURE payment object whose id
     * equals a loaded invoice id, attaches the object and the account's demanderPaiement action to
     * that invoice. payerFacturePhase1 later reads these two fields.
     */
    public void getFacturesAPayer()
    {
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(FactureActivity.this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SituationFinanciere>() {
            @Override
            public void EcmApi360Done(SituationFinanciere sitFin) {

                if(sitFin != null && sitFin.comptesFacturation != null &&
                        sitFin.comptesFacturation.size() > 0)
                {
                    for(SituationFinanciere.ComptesFacturationPaiement compteFact: sitFin.comptesFacturation)
                    {
                        if(compteFact != null &&
                                compteFact.objetsPaiement != null &&
                                compteFact.objetsPaiement.size() > 0)
                        {
                            for(SituationFinanciere.ObjetsPaiement objetPaie : compteFact.objetsPaiement)
                            {
                                for(Factures factures : arraylistFactures) {
                                    for (Facture fact : factures.items) {
                                        // The account's action must be a JSON POST, the only form
                                        // payerFacturePhase1 sends.
                                        if(objetPaie != null &&
                                                objetPaie.type != null && objetPaie.id != null
                                           && objetPaie.type.compareTo("FACTURE") == 0 &&
                                           objetPaie.id.compareTo(fact.idFacture) == 0 &&
                                           compteFact._actions != null &&
                                                compteFact._actions.demanderPaiement != null &&
                                                compteFact._actions.demanderPaiement.type != null &&
                                                compteFact._actions.demanderPaiement.type.
                                                        contentEquals("application/json") &&
                                                compteFact._actions.demanderPaiement.method.
                                                        contentEquals("POST"))
                                        {
                                            // This marks the invoice as payable in place, so the
                                            // same Facture shown in the list can start payment.
                                            fact.objetsPaiement = objetPaie;
                                            fact.demanderPaiement = compteFact._actions.demanderPaiement;
                                            facturesAPayer.add(fact);
                                            loadView();
                                            loadPayerSpinner();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void EcmApi360Error(Exception e) {
                Log.e(TAG, "getFacturesAPayer situation finaciere exception", e );

            }
        });
        // Without a situationFinanciere link no request is sent and nothing becomes payable.
        if(Authentification.personnes != null && Authentification.personnes._links != null &&
                Authentification.personnes._links.situationFinanciere != null) {
            requeteur.GetOne360Objet(SituationFinanciere.class,
                    Url360.getAbsolutePath(Authentification.personnes._links.situationFinanciere.href), true);
        }
    }

    /**
     * Starts both payment lookups; each fills its list and refreshes the payer spinner on its own
     * reply.
     */
    public void setImpayesEtFacturesAPayer() {
        getImpayes();
        getFacturesAPayer();
        // Hides the loader right after queuing, without waiting for either reply.
        stopLoadingAnimation();


    }


    /**
     * Handles the storage permission asked for with request code 2 in askForPermission. Only the
     * first result is checked. If granted, the pending download starts. On API 23 and up, a
     * refusal where the system would no longer show a rationale (the user chose not to be asked
     * again) points to app settings; other refusals offer to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // Check if the storage permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // shouldShowRequestPermissionRationale returns false once the user has chosen
                    // not to be asked again, so only the settings screen can grant it then.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        displayOptions();
                    } else {
                        explain();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the download loader and shows a snackbar whose action asks for the permission again.
     */
    private void explain() {
        if (APIDwonloadFacture.getmLooder() != null) {
            APIDwonloadFacture.getmLooder().setVisibility(View.GONE);

        }
        Snackbar.make(v, WordingSearch.getInstance().getWordingValue("permission_download_facture_deny"), Snackbar.LENGTH_LONG)
                .setAction("Activer", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        askForPermission();
                    }
                })
                .show();
    }

    /**
     * Requests write and read storage together, with request code 2, which
     * onRequestPermissionsResult checks. Below API 23 nothing is requested.
     */
    private void askForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    private void call() {
        APIDwonloadFacture.downloadFile();
    }

    /**
     * Hides the download loader and shows a snackbar whose action opens this app's system details
     * settings page.
     */
    private void displayOptions() {
        if (APIDwonloadFacture.getmLooder() != null) {
            APIDwonloadFacture.getmLooder().setVisibility(View.GONE);

        }
        Snackbar.make(v, WordingSearch.getInstance().getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
                .setAction("Paramètres", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", FactureActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        FactureActivity.this.startActivity(intent);

                    }
                })
                .show();
    }


    /**
     * Token-refresh callback. Inside an invalid-token cycle with a stored object and fewer than 3
     * replays, it clears the cycle flag, counts the replay and reruns the stored step by its type.
     * Any other call, including a fourth refresh in one cycle, shows the billing error dialog.
     */
    @Override
    public void Authenticated(AuthentificationAsync.OAuth2Token token) {

        // Clearing the flag first means a new invalid_token error must set it again before another
        // replay. Three replays gives at most four attempts of the step per cycle.
        if(isInInvalidTokenCycle && objectPaiementForInvalidToken != null && nbOfTryForInvalidTokenCycle < 3) {
            isInInvalidTokenCycle = false;
            nbOfTryForInvalidTokenCycle++;
            // The type decides the step: Recouvrement means a direct recouvrement payment, Facture
            // restarts phase 1, and String is the phase-1 response for phase 2.
            if (objectPaiementForInvalidToken instanceof Recouvrement) {
                payerRecouvrement(this, (Recouvrement) objectPaiementForInvalidToken);
            } else if (objectPaiementForInvalidToken instanceof Facture) {
                final Map<String, String> params = new HashMap<>();
                params.put("FacturePaiement", "clic_btn_payer page détails facture");
                payerFacturePhase1(this, (Facture) objectPaiementForInvalidToken);
            } else if (objectPaiementForInvalidToken instanceof String) {
                payerFacturePhase2(this, (String) objectPaiementForInvalidToken);
            } else {
                displayBillingKO(this);
            }
        }
        else
        {
            // Reached when no cycle is active or the replay limit is used up; displayBillingKO
            // then resets the cycle state.
            displayBillingKO(this);
        }
    }

    /**
     * Token failures outside a payment cycle are ignored; inside one they end the cycle with the
     * error dialog.
     */
    @Override
    public void AuthentificationError(Exception e) {
        if(isInInvalidTokenCycle) {
            displayBillingKO(this);
        }
    }


}
