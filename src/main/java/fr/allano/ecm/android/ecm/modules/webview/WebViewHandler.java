/*
 * Drives an in-app WebView session. It tracks which URL each navigation should end on and shows a
 * loading splash around each load. Special URLs are routed to native screens or dialogs instead of
 * being loaded: external-browser links, mandate signature callbacks, payment and recovery results,
 * tel links and logout pages. shouldOverrideUrlLoading records the WebView and its context and
 * sets urlToLoad, onPageStarted refreshes it for non-login pages, and onPageFinished compares the
 * landed URL with it. Landing on the login page starts a silent token refresh whose authenticated
 * callback reloads urlToLoad. The context is cast to WebviewActivity in several places, so it must
 * be that activity.
 */
package fr.allano.ecm.android.ecm.modules.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.dialog.OnClickOkTelOk;
import fr.allano.ecm.android.ecm.dialog.OnclickKoAlertTelKo;
import fr.allano.ecm.android.ecm.interfaces.DeconnexionInterface;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.interfaces.ObserveTDB;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.ccb.SaisiIBANActivity;
import fr.allano.ecm.android.ecm.modules.ccb.ValidationCCBActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementCallbackFactureActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaymentUtils;
import fr.allano.ecm.android.ecm.modules.utils.DialogFactory;
import fr.allano.ecm.android.ecm.modules.utils.ECMCookieManager;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.webview.KeyboardUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewHandler extends WebViewClient implements AuthentificationInterface, PicassoTgtIdListener {

    /**
     * Compiled once when the class loads, from regexes held in the wording resources; the recovery
     * pair is tested with matches(), so a URL must match a whole pattern, not just contain it.
     */
    private static final Pattern sImpayePatternOK = Pattern.compile(Wording.getString("IMPAYE_REGEX_OK"));
    private static final Pattern sImpayePatternKO = Pattern.compile(Wording.getString("IMPAYE_REGEX_KO"));
    private static final Pattern isOkPattern = Pattern.compile(Wording.getString("FACTURE_A_PAYER_REGEX_OK"));
    private static final Pattern isKoPattern = Pattern.compile(Wording.getString("FACTURE_A_PAYER_REGEX_KO"));

    private WebViewErrorInterface errorInterface;
    private LoadingAnimationInterface loadInterface;
    private DeconnexionInterface deconnexionInterface;
    private Context context;
    /**
     * Set to the first external-browser URL caught; while it is non-null, later such URLs are no
     * longer intercepted, and onTgtSuccess opens this stored URL.
     */
    public String urlIntercepted;
    /**
     * The URL the current navigation is expected to end on. It is written by
     * shouldOverrideUrlLoading for ordinary links and by onPageStarted for any non-login page,
     * compared in onPageFinished, and reloaded after reauthentication.
     */
    private String urlToLoad;
    /**
     * Recorded on each intercepted navigation; until one happens it stays null and authenticated()
     * loads nothing.
     */
    private WebView currentWeb;
    /**
     * Counts login-page landings that tried a silent reauthentication; it is never reset, so the
     * handler makes at most three attempts in its lifetime before logging out directly.
     */
    private int reauthRetryCount = 0;
    /**
     * Once a mandate callback has been handled (the last OK, a KO or a cancellation), this blocks
     * any further mandate callback handling on this handler.
     */
    private boolean isRedirected =false;
    private ObserveTDB observeTDB;
    private String mExtras;
    private List<ContratsList.Item> mListContratExtra;


    /**
     * extra and mListContrat are kept as given and forwarded to the validation screen and the
     * payment helpers; context is replaced by the WebView's own context on each intercepted
     * navigation.
     */
    public WebViewHandler(DeconnexionInterface deconnexionInterface, LoadingAnimationInterface loadInterface, WebViewErrorInterface errorInterface, Context context,String extra,ArrayList<ContratsList.Item> mListContrat) {
        this.context = context;
        this.loadInterface = loadInterface;
        this.errorInterface = errorInterface;
        this.deconnexionInterface = deconnexionInterface;
        this.mExtras=extra;
        this.mListContratExtra=mListContrat;
    }

    /**
     * Shows an error dialog whose title, body and button text are looked up as wording keys, with
     * the title upper-cased. Its button closes the dialog, starts the account screen with the
     * activities above it cleared, then finishes the webview activity and navigates up.
     */
    private void displayCallBackKO(String musttitlestring, String mustbodystring, String mustbtnstring, int image) {
        final IdUniqueDialog dialogIdUnique = IdUniqueDialog.errorDialog(Wording.getString(musttitlestring).toUpperCase(), Wording.getString(mustbodystring), Wording.getString(mustbtnstring), image);
        IdUniqueDialog.setClickListenerbtn2(v -> {
            dialogIdUnique.dismiss();
            if(context!=null){
                final Intent intent = new Intent(context, AccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((WebviewActivity)context).finish();
                NavUtils.navigateUpFromSameTask(((WebviewActivity) context));
            }

        });
        
        dialogIdUnique.setCancelable(true);
        dialogIdUnique.show(context);
    }

    private boolean isRecouvrementPaimentKO(CharSequence url) {
        return sImpayePatternKO.matcher(url).matches();
    }

    private boolean isRecouvrementPaimentOK(CharSequence url) {
        return sImpayePatternOK.matcher(url).matches();
    }

    /**
     * Requests a new access token only when checkIfIsRme allows it and returns true when a request
     * was sent; the outcome arrives later through authenticated or authenticationError, not in
     * this call.
     */
    private Boolean reAuth() {
        Boolean ret = false;
        if (Authentification.checkIfIsRme(context)) {
            Authentification.getInstance().getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(), this,false);
            ret = true;
        }
        return ret;
    }

    /**
     * Set de la clé rgpd iab, rappel du set de localstorage
     */
    private void rgpdIab(WebView iWebView, String fClef, String fValue){
        // Clé et valeur passées comme littéraux JS échappés
        String js = "window.localStorage.setItem("+JSONObject.quote(fClef)+","+JSONObject.quote(fValue)+");";

        // The script is built before the checks but only run when the WebView, key and value are
        // all non-null; the result callback is null, so the script's outcome is not observed.
        if(iWebView != null && fClef != null && fValue != null){
            iWebView.evaluateJavascript(js, null);
        }
    }

    /**
     * Both splash helpers do nothing when no loading interface was given.
     */
    private void startSplash() {
        if (loadInterface != null) {
            loadInterface.startSplash(false);
            EcmLog.i("WebView", " startSplash ");
        }
    }

    private void stopSplash() {
        if (loadInterface != null) {
            loadInterface.stopSplash(false);
            EcmLog.i("WebView", " stopSplash ");
        }

    }

    /**
     * The token is not used here; the method only reloads the page that led to the login redirect,
     * in the WebView recorded by the last intercepted navigation.
     */
    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token token) {
        EcmLog.d(WebViewHandler.class, "[WEBVIEW] Authenticated, loading %s", urlToLoad);
        if(currentWeb!=null){
            currentWeb.loadUrl(urlToLoad);
        }

    }

    /**
     * Any failure of the silent refresh ends the session through the logout interface.
     */
    @Override
    public void authenticationError(Exception e)
    {
        EcmLog.d(WebViewHandler.class, "[WEBVIEW] AuthentificationError : %s", e.getMessage());
        deconnexionInterface.deconnexion();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Only URLs ending exactly in .pdf are sent to an external PDF viewer, so one with a query
        // string after the extension is not. When no app handles PDF, the exception is only
        // logged, and the WebView still loads the resource afterwards.
        if (url.endsWith(".pdf")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "application/pdf");
            try {
                view.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                ExceptionLogger.logException(e);
            }
        }
        super.onLoadResource(view, url);
    }

    /**
     * Runs after every page load: hides the activity's placeholder image and the keyboard. Then,
     * only when the page has a title, it injects consent data and decides what to do with the
     * landed URL.
     */
    @Override
    public void onPageFinished(WebView view, String finalUrlLoaded) {
        //Fin du chargement de la page
        ((WebviewActivity) context).webViewIV.setVisibility(View.GONE);
        //On ferme le clavier systématiquement et on vérifie qu'il n'est pas visible
        KeyboardUtils.hideKeyboard(((WebviewActivity) context).tvUrl, WebviewActivity.imm);
        if (view != null && view.getTitle() != null)
        {

            // The consent JSON is written under the rgpd_iab localStorage key on every finished
            // page, so it is present again after each navigation.
            String text  = CommanderUtils.getConsentAsJson();
            rgpdIab(view, "rgpd_iab", text);
            //Lorsque la page est chargée, éteint le splash et fais appel a demander la note si on est sur la page home

            EcmLog.d(WebViewHandler.class, "[WEBVIEW][END] url : %s", finalUrlLoaded);
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][END] cookies : %s", CookieManager.getInstance().getCookie(finalUrlLoaded));
            //On met à jour la variable
            WebviewActivity.finalUrlLoaded = finalUrlLoaded;
            // Example: a link to page A sets urlToLoad to A. If the load lands on A, the splash
            // stops. If it redirects to the login page, the branch below runs. Any other final URL
            // leaves the splash as it is.
            if (finalUrlLoaded.equals(urlToLoad))
            {
                stopSplash();
                // On the dashboard, the page's whole HTML is passed to the shouldPromptForRating
                // method of the JavaScript interface object, which decides on asking for a rating.
                if (Path.getInstance().isTDB(finalUrlLoaded))
                    view.loadUrl("javascript:window.interface.shouldPromptForRating('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            else if (Path.getInstance().isPageLogin(finalUrlLoaded))
            {
                // Loading stops on the login page. For the first three landings a token refresh is
                // started and the method returns, leaving authenticated() to reload urlToLoad.
                // After that, or when no refresh can be requested, the user is logged out.
                view.stopLoading();
                if (reauthRetryCount < 3)
                {
                    reauthRetryCount++;
                    if (reAuth())
                    {
                        EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] oui : pas de deco");
                        return;
                    }
                }
                EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] oui : deco");
                deconnexionInterface.deconnexion();
            }

            CookieManager.getInstance().getCookie(finalUrlLoaded);

        }

    }

    @Override
    public void onPageStarted(WebView view, String urlToLoad, Bitmap favicon) {
        EcmLog.d(WebViewHandler.class, "[WEBVIEW][START] url : %s", urlToLoad);
        EcmLog.d(WebViewHandler.class, "[WEBVIEW][START] cookies : %s", CookieManager.getInstance().getCookie(urlToLoad));
        // Login pages never overwrite urlToLoad, so after a redirect to login it still holds the
        // page to return to.
        if (!Path.getInstance().isPageLogin(urlToLoad))
            this.urlToLoad = urlToLoad;
        startSplash();

    }

    /**
     * Uses the older error callback signature. Timeouts and unknown hosts are reported as
     * connection errors and any other code as a service error; the WebView then steps back one
     * page when ExceptionLogger.canGoBack allows it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        EcmLog.d(WebViewHandler.class, "[WEBVIEW] onReceiveError errorCode:%d Description:%s FailingUrl:%s", errorCode, description, failingUrl);
        stopSplash();
        if (errorInterface != null)
        {
            if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP)
            {
                errorInterface.onConnexionError();
            }
            else
            {
                errorInterface.onServiceError();
            }
        }

        if (ExceptionLogger.canGoBack(view))
        {
            view.goBack();
        }
    }

    /**
     * HTTP error statuses get only the default handling, so they neither stop the splash nor reach
     * the error interface.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; the error interface is not called and the splash is
        // not stopped here.
        handler.cancel();
    }

    @Override
    public void onTgtSuccess(AuthentificationAsync.PicassoToken demandeToken) {
        // Called when the token request started for an intercepted URL succeeds; hands that URL
        // and the token to the external-browser helper.
        UtilsMethod.sortieNavigateurExterne(urlIntercepted, demandeToken, context);
    }

    @Override
    public void onTgtError() {
    }

    /**
     * Optional; when set, it is told whether each intercepted navigation goes to the dashboard.
     */
    public void setObserveTDB(ObserveTDB observeTDB) {
        this.observeTDB = observeTDB;
    }

    /**
     * Returning true keeps the WebView from loading the URL. The checks run in order and the first
     * matching branch returns, except that the mandate and forgotten-code checks fall through to
     * the later ones.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] url : %s", url);
        EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] urlToLoad : %s", urlToLoad);
        // The WebView and context are refreshed on every call, so authenticated(), the dialogs and
        // the started activities use the latest ones.
        this.currentWeb=webView;
        context=webView.getContext();
        //Synchronisation des cookies
        if (url != null)
            ECMCookieManager.SyncCookie(url);
                    /*
            Ouverture des URL dans le navigateur, contient openInSafari
             */
        if ((url.contains("openInSafari=true")
                || url.contains("openInSafari=1")
                || url.startsWith("market://")) && urlIntercepted == null) {
            // Only the first such URL is taken: it is stored for onTgtSuccess, a token is
            // requested asynchronously, and the activity is finished at once, before the token
            // arrives.
            urlIntercepted = url;
            Authentification.getTgtIdFromPicasso(context, ECMUserAgentUtils.getInstance().getUserAgent(), false, this);
            ((WebviewActivity)context).finish();
            return true;
        }

        //Gestion des callbacks de banque
        if (SaisiIBANActivity.nbMandatASigner==0&&!isRedirected&&SaisiIBANActivity.nbUrltoLoad>0){
            if ((url.contains("http://fakesignaturemandat.example/OK/"))){
                // Each OK callback counts down the expected URLs. For example, with nbUrltoLoad at
                // 2, the first OK leaves 1 and the page keeps loading, and the second reaches 0
                // and opens the validation screen.
                SaisiIBANActivity.nbUrltoLoad--;
                if (SaisiIBANActivity.nbUrltoLoad==0){
                    final Intent intent = new Intent(context, ValidationCCBActivity.class);
                    // The extras are forwarded only when both are present.
                    if(mExtras!=null&&mListContratExtra!=null){
                        intent.putExtra("dataInExtra",mExtras);
                        intent.putExtra("contratsExtra",(Serializable)mListContratExtra);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    ((WebviewActivity)context).finish();
                    isRedirected=true;
                }
            }else if(url.contains("http://fakesignaturemandat.example/KO/")){
                isRedirected=true;
                displayCallBackKO("bt_dialog_sortie_vers_bouygues_fermer","text_popup_ccb_title_callbackKO","text_popup_ccb_body_callbackKO", R.drawable.img_oops);

            }else if(url.contains("http://fakesignaturemandat.example/ANNULATION/")){
                displayCallBackKO("bt_dialog_sortie_vers_bouygues_fermer","text_popup_ccb_title_callbackAnnulation","text_popup_ccb_body_callbackAnnulation", 0);
                isRedirected=true;
            }
        }

        EcmLog.i("URL_WebView", " URL: " +  url);

        // An exact, case-insensitive match with the forgotten-code callback finishes the activity
        // but does not return, so the checks below still run on the same URL.
        if(url.compareToIgnoreCase(Wording.getString("ecm_url_code_oublie_callback")) == 0){
            ((AppCompatActivity)context).finish();
        }

        //Gestion du call back de paiement
        if (PaymentUtils.isCancel(url)){
            PaymentUtils.back(mExtras, context);
            return true;
        }else if(PaymentUtils.isSuccess(url)) {
            NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT="LOAD";
            PaiementCallbackFactureActivity.Companion.setReloadAfterPayement(true);
            PaymentUtils.showResult(mExtras, context, true);
            return  true;
        }else if(PaymentUtils.isFailure(url)){
            PaymentUtils.showResult(mExtras, context, false);
            return  true;
        }else if (Path.getInstance().isTel(url)){
            DialogFactory.showOutAppDialog(context, R.string.bt_dialog_sortie_vers_bouygues, new OnClickOkTelOk((Activity)webView.getContext(), url), new OnclickKoAlertTelKo());
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] oui : url commence par tel");
            return true;
        }
        else if (Path.getInstance().isTDB(url))
        {
            // Dashboard links load in the WebView under the splash, but urlToLoad is not set here;
            // onPageStarted sets it when the load begins.
            if (observeTDB != null)
                observeTDB.isTdb(true);

            startSplash();
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] non : TDB");
            return false;
        }
        else if (Path.getInstance().isPagePDF(url))
        {
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] non : PDF");
            return false;
        }
        else if (Path.getInstance().isDeco(url))
        {
            // Both logout-style URL checks end the session without loading the page.
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] non : decoUrl");
            deconnexionInterface.deconnexion();
            return true;
        }
        else if (Path.getInstance().isNonFnB(url))
        {
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] non : decoUrl 2");
            deconnexionInterface.deconnexion();
            return true;
        }else if(this.isRecouvrementPaimentOK(url)) {
            PaymentUtils.showResult(mExtras, context, true);
            return true;
        } else if(this.isRecouvrementPaimentKO(url)) {
            PaymentUtils.showResult(mExtras, context, false);
            return true;
        }else if (StringUtils2.isNotEmpty(Wording.getUrl("url_close_formulaire_eloquant")) && url.contains(Wording.getUrl("url_close_formulaire_eloquant")))
        {
            ((AppCompatActivity) context).finish();
            // The form-closing URL is only checked when its wording entry is non-empty, since an
            // empty entry would be contained in every URL.
            return true;
        }
        else
        {
            // Any other URL loads in the WebView under the splash and becomes the page expected by
            // onPageFinished.
            startSplash();
            //Si c'est un autre lien, on mets à jour le lien a utiliser et on charge la page dans la webView
            if (observeTDB != null) observeTDB.isTdb(false);
            //Marquage de l'URL comme la page à recharger
            EcmLog.d(WebViewHandler.class, "[WEBVIEW][shouldOverrideUrlLoading] set urlToLoad : %s", url);
            urlToLoad = url;
            return false;
        }


    }


}
