package fr.allano.ecm.android.ecm.modules.utils.cookies;

import android.webkit.CookieManager;

import fr.allano.a360dataloader.Authentification;

/**
 * The session cookies of the web pages (CAS, Picasso): the web views' store and the one the app's
 * own requests use.
 */
public class WebViewCookies {

    /**
     * Forgets every cookie, so that no web page stays signed in after a logout.
     */
    public static void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        if (Authentification.cookieManager != null) {
            Authentification.cookieManager.getCookieStore().removeAll();
        }
    }
}
