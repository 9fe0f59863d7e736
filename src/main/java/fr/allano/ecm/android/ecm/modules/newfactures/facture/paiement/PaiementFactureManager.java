/*
 * Runs an invoice payment as three network steps, each started from the success callback of the
 * one before. The first POST asks for payment of the invoice and its attached EDP items. The
 * second POST sends the idCommande taken from that response's payerCommande action to get payment
 * form data. The last step opens a web view that posts that form. Failure paths show an error
 * dialog through displayBillingKO. An invalid_token error stores a resume point in static fields
 * and requests a new token, which authenticated then uses to replay the failed step. payerFacture
 * must run first, since the later steps and callbacks read the context, loader, title and button
 * it stores.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.WebApiCalls;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.ObjectPaiementWithEdp;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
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

public class PaiementFactureManager implements AuthentificationInterface {
    private Context context;
    private ImageView loadingImageView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String title;
    private String paiementFrom;
    /**
     * Static, so shared by every instance. It is set TRUE when a step fails with invalid_token,
     * and cleared before a replay or by displayBillingKO; authenticated and authenticationError
     * act on it.
     */
    private static Boolean isInInvalidTokenCycle;
    /**
     * Holds the resume point for a token refresh: a FactureMensuelle replays phase 1, and a String
     * (the phase 1 response) replays phase 2.
     */
    private static Object objectPaiementForInvalidToken = null;
    /**
     * Counts token-refresh replays; authenticated stops replaying once it reaches 3, and
     * displayBillingKO resets it to 0.
     */
    private static int nbOfTryForInvalidTokenCycle = 0;
    /**
     * Incremented each time the matching step runs, replays included.
     */
    private static int nbClicPhase1 = 0;
    private static int nbClicPhase2 = 0;
    private static int nbClicOpenWebView = 0;
    /**
     * Button whose loading animation displayBillingKO stops, and which is handed to the web view.
     */
    private ProgressButton mBtnPayer;

    /**
     * Stores the caller's context, loader, title, origin and button on this instance for later
     * steps, starts the loader, then sends phase 1. The loader is stopped by
     * openWebViewAndPostData or displayBillingKO.
     */
    public void payerFacture(String paiementFrom, Context context, final FactureMensuelle facture, ImageView loadingImageView, String title, ProgressButton button) {
        this.context = context;
        this.loadingImageView = loadingImageView;
        this.title = title;
        this.paiementFrom = paiementFrom;
        this.mBtnPayer = button;
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        payerFacturePhase1(context, facture, title);
    }

    private void payerFacturePhase1(final Context context, final FactureMensuelle facture, final String title) {
        nbClicPhase1++;
        final Map<String, String> params = new HashMap<>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The target is the invoice's actionDemanderPaiement link, made absolute by Url360.
        final String url = Url360.INSTANCE.absulotPath(facture.actionDemanderPaiement);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                (String response) -> {
                    EcmLog.d("payerFacturePhase1", "Success: " + response);
                    // The whole response body goes to phase 2, which reads _actions.payerCommande
                    // from it.
                    payerFacturePhase2(context, response);
                },
                error -> {
                    PrismManager.error(context, url, error);
                    // The error message is parsed as JSON with an "error" field; nothing further
                    // is done when the error or its message is null.
                    if (error != null && error.getMessage() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(error.getMessage());
                            String errorType = jsonObject.getString("error");
                            if (errorType != null) {
                                // Remembers the invoice so that authenticated can restart phase 1,
                                // then requests a fresh token with this manager as the callback.
                                if (errorType.equals("invalid_token")) {
                                    isInInvalidTokenCycle = Boolean.TRUE;
                                    objectPaiementForInvalidToken = facture;
                                    Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, Boolean.FALSE);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("method", "Facture A Payer");
                                    bundle.putString("Statut", "Action 1 invalid_token");
                                    mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                } else {
                                    displayBillingKO((FragmentActivity) context);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("method", "Facture A Payer");
                                    bundle.putString("Statut", "Action 1 KO");
                                    mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                }
                            }
                        } catch (JSONException e) {
                            // A message that is not JSON or has no "error" field is handled like
                            // any other failure.
                            ExceptionLogger.e(e);
                            displayBillingKO((FragmentActivity) context);
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "Facture A Payer");
                            bundle.putString("Statut", "Action 1 KO");
                            mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                        }
                    }
                }) {

            @Override
            public byte[] getBody() {
                // Body is {noPersonne, objetsPaiement}: the invoice's payment id typed "FACTURE",
                // added only when the person id is non-empty, then each EDP with a non-null id and
                // type. Example: an invoice plus two EDPs, one with a null type, gives two
                // entries.
                ObjectPaiementWithEdp objectPaiementWithEdp = new ObjectPaiementWithEdp();

                objectPaiementWithEdp.noPersonne = Authentification.getIdPersons();
                objectPaiementWithEdp.objetsPaiement = new ArrayList<>();

                if(StringUtils2.isNotEmpty(Authentification.getIdPersons())  && facture != null && facture.objetsPaiement != null) {
                    objectPaiementWithEdp.objetsPaiement.add(new ObjectPaiementWithEdp.ObjetPaiement(facture.objetsPaiement.id, "FACTURE"));
                }

                // ajout de la liste des EDP
                if(facture != null && facture.edps != null && facture.edps.size() > 0) {
                    for (FactureMensuelle.ObjetEdp objet : facture.edps) {
                        if (objet != null && objet.id != null && objet.type != null) {
                            objectPaiementWithEdp.objetsPaiement.add(new ObjectPaiementWithEdp.ObjetPaiement(objet.id, objet.type));
                        }
                    }
                }

                // If UTF-8 encoding fails, an empty body is sent.
                byte[] byteArrays = new byte[0];
                String json = new Gson().toJson(objectPaiementWithEdp);

                try {
                    byteArrays = json.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return byteArrays;
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Volley calls this before the error listener, so the listener above receives the
                // error as converted by VolleyUtils.
                return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
            }

            @Override
            public Map<String, String> getHeaders() {
                return VolleyUtils.INSTANCE.generateHeaders();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        WebApiCalls.getInstance().addToRequestQueue(request, "payerFacturePhase1");
    }

    /**
     * Missing keys make getJSONObject or getString throw, and that lands in the final catch. A
     * missing _actions or payerCommande object therefore shows the billing KO dialog.
     */
    private void payerFacturePhase2(final Context context, String jsonResponse) {
        nbClicPhase2++;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        try {
            JSONObject actionPayerCommande = null;
            JSONObject firstJSon = new JSONObject(jsonResponse);
            JSONObject action = firstJSon.getJSONObject("_actions");

            if(action != null) {
                // Payer commande
                actionPayerCommande = action.getJSONObject("payerCommande");
            }

            if (actionPayerCommande != null) {
                String url = actionPayerCommande.getString("action");
                final String idCommande = actionPayerCommande.getJSONObject("input").getString("idCommande");
                if (url != null && idCommande != null) {
                    final String finalUrl = Url360.INSTANCE.absulotPath(url);
                    StringRequest request = new StringRequest(Request.Method.POST, finalUrl,
                            (String response) -> {
                                // On ouvre la webview
                                EcmLog.d("payerFacturePhase2", "Success: " + response);
                                openWebViewAndPostData(paiementFrom, context, response);
                            },
                            error -> {
                                PrismManager.error(context, finalUrl, error);
                                if (error != null && error.getMessage() != null) {
                                    // A timeout first shows the timeout alert; the message is then
                                    // still parsed below, so a non-JSON message adds the billing
                                    // KO dialog.
                                    if (error instanceof TimeoutError) {
                                        try {
                                            // The cast requires a FragmentActivity context;
                                            // otherwise the alert is skipped and only the failure
                                            // is logged.
                                            FragmentActivity activity = (FragmentActivity) context;
                                            FragmentManager fm = activity.getSupportFragmentManager();
                                            UtilsMethod.displayAlertTimeOut(Wording.getString("label_dialog_error_time_out"), context, fm);
                                        } catch (ClassCastException ce) {
                                            ExceptionLogger.e(ce);
                                            EcmLog.e("payerFacturePhase2", "Can't get fragment manager");
                                        }
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(error.getMessage());
                                        String errorType = jsonObject.getString("error");
                                        if (errorType.equals("invalid_token")) {
                                            isInInvalidTokenCycle = Boolean.TRUE;
                                            // Here the resume point is the phase 1 response, so a
                                            // refreshed token replays phase 2 without requesting
                                            // payment again.
                                            objectPaiementForInvalidToken = jsonResponse;
                                            Authentification.getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this, Boolean.FALSE);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("method", "Facture A Payer");
                                            bundle.putString("Statut", "Action 2 invalid_token");
                                            mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                        } else {
                                            displayBillingKO((FragmentActivity) context);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("method", "Facture A Payer");
                                            bundle.putString("Statut", "Action 2 KO");
                                            mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                        }
                                    } catch (JSONException e) {
                                        ExceptionLogger.e(e);
                                        displayBillingKO((FragmentActivity) context);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("method", "Facture A Payer");
                                        bundle.putString("Statut", "Action 2 KO");
                                        mFirebaseAnalytics.logEvent("Facture_A_Payer", bundle);
                                    }
                                }
                            }) {

                        @Override
                        public byte[] getBody() {

                            // idCommande is inserted without quotes, so it is sent as a raw JSON
                            // token. Example: "123" gives
                            // {"idCommande":123,"modeIntegrationPSP":"IFRAME"}.
                            String data = "{\"idCommande\":" + idCommande + ",\"modeIntegrationPSP\":\"IFRAME\"}";
                            byte[] byteArrays = new byte[0];
                            try {
                                byteArrays = data.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return byteArrays;
                        }

                        @Override
                        protected VolleyError parseNetworkError(VolleyError volleyError) {
                            return VolleyUtils.INSTANCE.parseNetworkError(volleyError);
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            return VolleyUtils.INSTANCE.generateHeaders();
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }
                    }

                            ;
                    // A 60-second timeout with one retry. With Volley's default backoff multiplier
                    // of 1, the retry waits 60000 + 60000 × 1 = 120000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    WebApiCalls.getInstance().addToRequestQueue(request, "payerFacturePhase2");
                }
            }
        } catch (Throwable t) {
            // Catching Throwable routes any failure, whether from reading the response or building
            // the request, to the billing KO dialog.
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + jsonResponse + "\"");
        }
    }

    /**
     * Reads modeIntegrationPSPImpose, method and form_url from the phase 2 response. Only IFRAME
     * with POST opens WebviewActivity, passing the form fields as an encoded body. Any other
     * combination only stops the loader.
     */
    private void openWebViewAndPostData(String paiementFrom, final Context context, final String jsonResponse) {
        nbClicOpenWebView++;
        try {
            JSONObject firstJSon = new JSONObject(jsonResponse);
            String modeIntegrationPSP = firstJSon.getString("modeIntegrationPSPImpose");
            String method = firstJSon.getString("method");
            String formUrl = firstJSon.getString("form_url");

            // Seule l'intégration IFRAME en POST ouvre la webview
            if(modeIntegrationPSP.equals("IFRAME") && method.equals("POST")) {
                JSONArray inputForPostJSonArray = firstJSon.getJSONArray("form_input");

                WebviewActivity.showWebViewActivity(paiementFrom, context, formUrl, title, postDataFromArray(inputForPostJSonArray), mBtnPayer);
            }
        } catch (Throwable t) {
            displayBillingKO((FragmentActivity) context);
            EcmLog.e("My App", "Could not parsePages malformed JSON: \"" + jsonResponse + "\"");
        }
        // Runs after both the success and catch paths, so the loader stops whether or not the web
        // view opened.
        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);

    }

    /**
     * Common failure end. It clears the invalid-token cycle and replay count so that the next
     * payment starts fresh. It relies on mBtnPayer, which payerFacture sets.
     */
    public void displayBillingKO(FragmentActivity activity) {
        mBtnPayer.stopLoadingAnimation();
        isInInvalidTokenCycle = Boolean.FALSE;
        nbOfTryForInvalidTokenCycle = 0;
        if(loadingImageView != null)
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);

        // Dialog has a visible close button and can be cancelled; the second button dismisses it,
        // and the first does nothing.
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setBtnCloseVisibility(View.VISIBLE);
        dialog.setCancellable(true);
        dialog.setImageErr(R.drawable.img_oops);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("popup_Facture_Billing_KO"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn1() {
                // Do nothing
            }

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }
        });
        dialog.show(activity);
    }

    /**
     * Builds a form-urlencoded string from each entry's "nom" and "valeur", both URL-encoded as
     * UTF-8. Example: [{nom:"a b",valeur:"1"},{nom:"c",valeur:"x&y"}] gives "a+b=1&c=x%26y". A
     * null or empty array gives "".
     */
    private String postDataFromArray(JSONArray array) {
        StringBuilder builder = new StringBuilder();
        Boolean isFirst = Boolean.TRUE;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = null;
                try {
                    entry = array.getJSONObject(i);
                    // Puts "&" before every entry except the first.
                    if (!isFirst)
                        builder.append("&");
                    else isFirst = Boolean.FALSE;
                    builder.append(URLEncoder.encode(entry.getString("nom"), "UTF-8")).append("=").append(URLEncoder.encode(entry.getString("valeur"), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    // An entry that fails to read or encode is logged and the loop moves on.
                    ExceptionLogger.e(e);
                }
            }
        }
        return builder.toString();
    }



    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {
        //On a redemander un acess_token de manière totalement transparente on appel la facture
        if(isInInvalidTokenCycle && objectPaiementForInvalidToken != null && nbOfTryForInvalidTokenCycle<3) {
            // Clearing the flag first means a further invalid_token in the replayed step must set
            // it again to trigger another replay.
            isInInvalidTokenCycle = Boolean.FALSE;
            nbOfTryForInvalidTokenCycle++;
            if(objectPaiementForInvalidToken instanceof FactureMensuelle) {
                Map<String, String> params = new HashMap<>();
                params.put("FacturePaiement", "clic_btn_payer page détails facture");

                // The empty title does not reach the web view, which reads the title field set in
                // payerFacture.
                payerFacturePhase1(context,(FactureMensuelle)objectPaiementForInvalidToken, "");
            }else if(objectPaiementForInvalidToken instanceof String) {
                payerFacturePhase2(context, (String) objectPaiementForInvalidToken);
            }else{
                displayBillingKO((FragmentActivity)context);
            }
        } else {
            displayBillingKO((FragmentActivity)context);
        }
    }

    @Override
    public void authenticationError(Exception e) {
        // A failed token request shows the dialog only during an invalid-token cycle; otherwise it
        // is ignored here.
        if(isInInvalidTokenCycle){
            displayBillingKO((FragmentActivity)context);
        }
    }

}
