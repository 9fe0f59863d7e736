/*
 * Routes every link the chat page tries to open. Web URLs open in WebviewActivity with each '#'
 * removed, and app schemes go to the deep-link handler.
 */
package fr.allano.ecm.android.ecm.modules.assistance.im

import android.webkit.WebView
import android.webkit.WebViewClient
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.utils.manageDeepLinks

class MessagingWebViewHandler : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
				WebviewActivity.showWebViewActivity(view?.context,url.replace("#", ""), Wording.getString("webchat_title"))
            } else if (url.startsWith("btecm://") || url.startsWith("btecmwvs://") || url.startsWith("btecmwv://")){
                manageDeepLinks(url, view?.context)
            }
        }
        // Returning true for all URLs, unmatched schemes included, keeps the chat view itself from
        // navigating.
        return true
    }
}
