/*
 * Callbacks that receive a WebView when it is attached and when it is detached.
 */
package app.webview;

import android.webkit.WebView;

public interface WebViewListener {
    void onWebViewAttached(WebView webView);
    void onWebViewDetached(WebView webView);
}
