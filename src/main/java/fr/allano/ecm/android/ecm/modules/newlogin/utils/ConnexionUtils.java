/*
 * Static helpers for the login module. displayBanc gives a debug label for the selected
 * environment, and initUrl360 configures the API URLs. setConnexion takes an authentication
 * payload and spreads it into the process-wide session: the persistence helper, shared
 * preferences, the Authentification statics, the WebView cookie setting and the default java.net
 * cookie handler.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.utils;

import android.content.Context;
import android.webkit.CookieManager;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.FingerprintPreference;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.FactureFilterUtils;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;

import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

public class ConnexionUtils {
    /**
     * Returns text only in debug mode and only when both preferences exist. For example, the
     * stored values "B1" and "W2" give "B1 / W2". Otherwise it returns "".
     */
    public static String displayBanc(Context context) {
        if (ExceptionLogger.isModeDebug()) {
            String banc = SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE) ?
                    (String) SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE) : null;
            String env = SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.S_WEB_TYPE) ?
                    (String) SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_WEB_TYPE) : null;
            return banc != null && env != null ? banc + " / " + env : "";
        }
        return "";
    }

    /**
     * Applies the environment, then the web environment, then forces SSL on the shared Url360
     * instance.
     */
    public static void initUrl360(Context context) {
        Url360.INSTANCE.banc(context);
        Url360Utils.INSTANCE.setWebEnveronnement(context);
        Url360.INSTANCE.protocolSSL(true);
    }

    /**
     * Stores the payload globally before anything else, because the cookie loop below reads it
     * back through AwsPersitanceHelper.getPayLoad(). The fingerprint entry is written only when
     * context is non-null.
     */
    public static void setConnexion(Context context, PayLoad payLoad, boolean rme) {
        AwsPersitanceHelper.setPayLoad(payLoad);
        AwsPersitanceHelper.setModeDebug(ExceptionLogger.isModeDebug());
        SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId, payLoad.getRmeId());
        if (context != null)
            FingerprintPreference.getInstance(context).addEntry("senseRmeId", Authentification.getRme(context));
        FactureFilterUtils.setIsFirstLoad(context, true);
        Authentification.isRme = rme;
        RequeteurApi360.clearCache();

        // Copies the payload's ID and access tokens, and its RME and TGT ids, into fresh token
        // objects, which then replace the static ones on Authentification.
        AuthentificationAsync.OAuth2Token oAuth2Token = new AuthentificationAsync.OAuth2Token();
        oAuth2Token.iDToken = payLoad.getIdToken();
        oAuth2Token.accessToken = payLoad.getAccessToken();
        AuthentificationAsync.PicassoToken picassoToken = new AuthentificationAsync.PicassoToken();
        picassoToken.rmeId = payLoad.getRmeId();
        picassoToken.tgtId = payLoad.getTgtId();
        Authentification.picasso = picassoToken;
        Authentification.token = oAuth2Token;
        // Enables cookies for the Android WebView cookie manager. The java.net store below is
        // separate from it.
        CookieManager.getInstance().setAcceptCookie(true);

        // A null store argument makes java.net.CookieManager use its default in-memory store, so
        // any cookies from a previous session are dropped.
        Authentification.cookieManager = new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL);
        for (String cookieString : AwsPersitanceHelper.getPayLoad().getCookies().PICASSO_COOKIES) {
            for (HttpCookie cookie : HttpCookie.parse(cookieString))
                Authentification.cookieManager.getCookieStore().add(URI.create("www" + cookie.getDomain()), cookie);
        }

        // Makes this manager the JVM-wide default, so java.net HTTP connections send the stored
        // cookies.
        CookieHandler.setDefault(Authentification.cookieManager);
        ContratPreference.setToken(context, oAuth2Token);
    }
}
