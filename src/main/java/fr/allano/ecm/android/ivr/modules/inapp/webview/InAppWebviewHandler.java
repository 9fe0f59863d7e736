/*
 * Intercepts navigation in an in-app WebView. Special pages open a dedicated activity, login pages
 * trigger a token refresh, and every other page is reloaded with an extra request header.
 * shouldOverrideUrlLoading stores the target in urlToLoad and picks a branch. When reAuth starts a
 * token request, the load is stopped, and authenticated or authenticationError later reloads the
 * stored URL. skipReauth and urlToLoad are shared across callbacks. skipReauth stops repeated
 * re-authentication, and onPageFinished clears urlToLoad once a load has been let through.
 * currentWeb is captured in each WebView callback because loadUrlWithHeaders has no view argument
 * of its own.
 */
package fr.allano.ecm.android.ivr.modules.inapp.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.specialpage.SpecialPageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler Webview
 */
public class InAppWebviewHandler extends WebViewClient implements AuthentificationInterface {
    /**
     * Last WebView seen by shouldOverrideUrlLoading or onPageStarted; loadUrlWithHeaders,
     * including calls from the authentication callbacks, needs it set first.
     */
    private WebView currentWeb;
    /**
     * URL currently being handled; a request for the same URL is not intercepted a second time.
     */
    private String urlToLoad;
    /**
     * When true, a login page is loaded as it is instead of starting another token request, so a
     * failed re-authentication does not loop.
     */
    private Boolean skipReauth = false;

    private NavigationInterface mNavigationInterface;

    public InAppWebviewHandler(NavigationInterface navigationInterface) {
        this.mNavigationInterface = navigationInterface;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        currentWeb = view;
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] url : %s", url);
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] urlToLoad : %s", urlToLoad);
        //Pas de chargement infini
        if (!url.equals(urlToLoad)) {
            // Stored before branching so the authentication callbacks know which URL to reload and
            // a repeat request for it falls through to return false.
            urlToLoad = url;
            // isSpecialPage has already launched the special activity here, so returning true
            // keeps the WebView from loading the page.
            if (isSpecialPage(url, view.getContext())) {
                EcmLog.d(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] oui : page spéciale");
            } else if (isPageLogin(url, view) && !skipReauth) {
                EcmLog.d(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] oui : page de login");
                // reAuth only starts an asynchronous token request, so the current load is
                // stopped; the page is reloaded later from authenticated or authenticationError.
                if (reAuth(view.getContext())) {
                    EcmLog.v(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] Pas de deco");
                    view.stopLoading();
                    skipReauth = false;
                } else {
                    EcmLog.v(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] Pas bon !");
                    // No token request could be started, so the login page is loaded directly and
                    // the next login page will not retry.
                    skipReauth = true;
                    loadUrlWithHeaders(url);
                }
            } else {
                EcmLog.w(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] oui : défaut");
                skipReauth = true;
                loadUrlWithHeaders(url);
            }
            // True tells the WebView that this handler took over the navigation.
            return true;
        }
        EcmLog.w(getClass(), "[INAPP-WEBVIEW][shouldOverrideUrlLoading] non");
        // Same URL as the one just handled: the WebView loads it itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        currentWeb = view;
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][START] url : %s", url);
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][START] cookies : %s", CookieManager.getInstance().getCookie(url));
        // Les pages spéciales s'ouvrent dans leur propre activité : on revient en arrière
        if (isSpecialPage(url, view.getContext())) {
            // isSpecialPage has launched the special activity again at this point, so the WebView
            // returns to the previous page.
            view.stopLoading();
            view.goBack();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][END] url : %s", url);
        EcmLog.d(getClass(), "[INAPP-WEBVIEW][END] cookies : %s", CookieManager.getInstance().getCookie(url));
        if (mNavigationInterface != null)
            mNavigationInterface.updateNavigationbutton(view.canGoBack(), view.canGoForward());

        // Once a load has been let through, clearing urlToLoad makes the next navigation, even to
        // the same URL, go through the checks again.
        if (skipReauth) {
            urlToLoad = null;
        }
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token token) {
        // Reloads the URL whose load was stopped when the token request started.
        loadUrlWithHeaders(urlToLoad);
    }

    @Override
    public void authenticationError(Exception e) {
        // A failed token request sets skipReauth so the reloaded login page is shown rather than
        // starting another request.
        skipReauth = true;
        loadUrlWithHeaders(urlToLoad);
    }

    /*
        Utils
     */
    private Boolean isSpecialPage(String url, Context context) {
        // The forgotten-code check runs before the first-visit check, and a match starts
        // SpecialPageActivity as a side effect of the test itself.
        if (Path.getInstance().isPageBloqueOublie(url)) {
            EcmLog.d(getClass(), "[INAPP-WEBVIEW][isSpecial] Oui : Code oublié");
            openCodeOublie(context);
            return true;
        } else if (Path.getInstance().isPagePremiereVisite(url)) {
            EcmLog.d(getClass(), "[INAPP-WEBVIEW][isSpecial] Oui : Premiere visite");
            openPremiereVisite(context);
            return true;
        } else {
            EcmLog.d(getClass(), "[INAPP-WEBVIEW][isSpecial] Non");
            return false;
        }
    }

    private void openPremiereVisite(Context context) {
        Intent i = new Intent(context, SpecialPageActivity.class);
        i.putExtra("EXTRA_TYPE", SpecialPageActivity.PageType.IVR_PREMIERE_VISITE);
        context.startActivity(i);
    }

    private void openCodeOublie(Context context) {
        Intent i = new Intent(context, SpecialPageActivity.class);
        i.putExtra("EXTRA_TYPE", SpecialPageActivity.PageType.IVR_CODE_OUBLIE);
        context.startActivity(i);
    }

    private Boolean isPageLogin(String url, WebView view) {
        Boolean isLoginPage = Path.getInstance().isPageLoginHorsImpl(url);
        if (isLoginPage) {
            EcmLog.d(getClass(), "[INAPP-WEBVIEW][isPageLogin] Oui");
        } else {
            EcmLog.d(getClass(), "[INAPP-WEBVIEW][isPageLogin] Non");
        }
        return isLoginPage;
    }

    private Boolean reAuth(Context context) {
        Boolean status = false;
        if (Authentification.checkIfIsRme(context)) {
            // status only reports that a token request was started, not that it succeeded; the
            // result arrives through this handler's callbacks.
            Authentification.getInstance().getAccessToken(context, ECMUserAgentUtils.getInstance().getUserAgent(),this, false );
            status = true;
        }
        return status;
    }

    private void loadUrlWithHeaders(String url) {
        Map<String, String> header = new HashMap<>();
        // Every load issued by this handler carries the sans_footer header.
        header.put("sans_footer", "true");

        currentWeb.loadUrl(url, header);
    }

    /**
     * Callback that lets the host enable or disable its back and forward buttons after each
     * finished page.
     */
    public interface NavigationInterface {
        void updateNavigationbutton(boolean canGoBack, boolean canGoForward);
    }
}
