/*
 * Handles browser-side callbacks for the chat web view: it swallows console output and answers
 * each popup window request with a new WebView.
 */
package fr.allano.ecm.android.ecm.modules.assistance.im

import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

class MessagingChromeClient: WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean { return true }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val newWebView = WebView(view?.context)
        (resultMsg?.obj as WebView.WebViewTransport).webView = newWebView
        // Sending the message hands the new view back so the popup can load into it.
        resultMsg.sendToTarget()
        return true
    }
}
