/*
 * Prepares the chat page's session and decides whether the web chat is shown. The stored CASTGC
 * value is written as a cookie for the chat URL's host, and a wording regex is matched against the
 * person ids.
 */
package fr.allano.ecm.android.ecm.modules.assistance.im

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import java.net.MalformedURLException
import java.net.URL

object MessagingLoader {

    fun cookiesLoading(url: String) {
        var host: String? = null
        try {
            // Only the host is kept. On a malformed URL the error is logged, host stays null, and
            // the cookie is still written.
            host = URL(url).host
        } catch (e: MalformedURLException) {
            ExceptionLogger.e(e)
        }
        val cookieSyncManager = CookieSyncManager.getInstance()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(host, "CASTGC=" + AwsPersitanceHelper.getPayLoad()?.cookies?.CASTGC)
        cookieSyncManager.sync()
    }

    fun showImInWebView(): Boolean {
        return Wording.matches("flag_regex_web_chat", Authentification.getIdPersons())
    }
}
