/*
 * Copies the cookie strings held in the AwsPersitanceHelper payload into the WebView CookieManager
 * for a given URL. The copy happens only when a default java.net CookieHandler is installed, the
 * URL parses with a non-empty path and the payload's cookie list exists. Cookie acceptance is
 * switched on in every case.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.webkit.CookieManager;

import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;

public class ECMCookieManager {

    /**
     * Syncronisation des cookies
     */
    public static void SyncCookie(String urlFront) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (CookieHandler.getDefault() != null) {
            URI uri = null;
            try {
                uri = new URI(urlFront);
            } catch (URISyntaxException e) {
                ExceptionLogger.e(e);
            }
            // A URL with only a scheme and host has an empty path and skips the copy; a malformed
            // URL leaves uri null and does the same.
            if (uri != null && uri.getPath() != null && !uri.getPath().isEmpty()
                    && AwsPersitanceHelper.getPayLoad() != null
                    && AwsPersitanceHelper.getPayLoad().getCookies().PICASSO_COOKIES != null) {
                for (int i = 0; i < AwsPersitanceHelper.getPayLoad().getCookies().PICASSO_COOKIES.size(); i++) {
                    // Each entry is set against urlFront as a full cookie string, in list order.
                    cookieManager.setCookie(urlFront, AwsPersitanceHelper.getPayLoad().getCookies().PICASSO_COOKIES.get(i));
                }
            }
        }
    }
}
