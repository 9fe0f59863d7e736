/*
 * Logs out by clearing WebView cookies and installing a fresh java.net cookie manager as the
 * process default. When a context exists, it also drops the static token and persons data and
 * clears the request cache and the cached preferences. With a fingerprint registration, the rmeId
 * is copied into shared preferences and no server call is made, so the listener is not called.
 * Otherwise the rmeId is deleted and LogoutAsync calls the server and reports to the listener. A
 * null context skips the local cleanup and goes straight to LogoutAsync.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.CookieHandler;
import java.net.CookiePolicy;

public class Logout {

    public static void logout(Context context, String userAgent, LogoutInterface listener) {

        // DECO WEBVIEW
        CookieManager cookieManager = CookieManager.getInstance();
        if (null != cookieManager) {
            cookieManager.removeAllCookie();
            // sync pushes the cookie removal to persistent storage.
            CookieSyncManager.getInstance().sync();
        }

        // DECO REQUETEUR
        java.net.CookieManager javaCookieManager = new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL);
        // Replaces the process-wide default handler with one that accepts all cookies, so later
        // connections start from this new store.
        CookieHandler.setDefault(javaCookieManager);
        javaCookieManager.getCookieStore().removeAll();

        // SUPPRIMER LES DONNEES DE SESSION
        if (context != null) {
            Authentification.token = null;
            Authentification.personnes = null;

            RequeteurApi360.clearCache();
            CachePreference.getInstance(context).cleanPreference();
            if(FingerprintPreference.getInstance(context).isFingerprintRegistred())
                SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId,
                                            FingerprintPreference.getInstance(context).getRmeID());
            else{
                SharedPreferencesManager.deleteValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId);
                new LogoutAsync(context, userAgent, listener).execute();
            }
        }
        else {
            new LogoutAsync(context, userAgent, listener).execute();
        }
    }

}
