package fr.allano.ecm.android.ecm.modules.utils.webview;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;

/**
 * The settings of the app's web pages: the session cookies go along, scripts and storage work,
 * and the app names itself in the user agent.
 */
public class WebViewConfigurator {

    public static void init(Activity activity, WebView webView) {
        WebView.setWebContentsDebuggingEnabled(ExceptionLogger.isDebug());
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setUserAgentString(ECMUserAgentUtils.mixUserAgent(activity));
    }

    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
    }
}
