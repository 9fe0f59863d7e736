/*
 * Installs wrapping clients on WebViews as they attach: a LoggingWebChromeClient around the
 * current chrome client and an InteractionWebViewClient around the current view client. Attach
 * work always runs on the main thread, directly when already there and otherwise posted to the
 * main looper. Before wrapping, each client is checked for the wrapper type, so attaching again
 * does not nest wrappers. On detach, the current view client is passed to update. Exceptions and
 * NoSuchMethodError at each stage are logged through the located logger, or Logger.noOp, and are
 * not rethrown.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import app.logging3.Logger2 as Logger
import app.phoneconfig.MainThreads.isOnMainThread
import app.webview.WebViewHelper.Companion.addHierarchyChangeCallback
import app.webview.WebViewHelper.Companion.getWebChromeClient
import app.webview.WebViewHelper.Companion.getWebViewClient
import app.webview.WebViewHelper.Companion.setWebChromeClient
import app.webview.WebViewHelper.Companion.setWebViewClient
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import store.update

/**
 * Injects wrapping clients into WebViews
 */
internal object WebViewInjector : WebViewListener {

    /**
     * For example, the first attach wraps the current client, and a second attach sees a
     * LoggingWebChromeClient and leaves it alone. NoSuchMethodError is an Error, not an Exception,
     * so it needs its own catch clause.
     */
    private fun injectChromeClient(webView: WebView) {
        // Inject WebChromeClient
        try {
            val currentWebChromeClient = getWebChromeClient(webView)
            if (currentWebChromeClient !is LoggingWebChromeClient) {
                val wrappedWebChromeClient = LoggingWebChromeClient(currentWebChromeClient)
                setWebChromeClient(webView, wrappedWebChromeClient)
            }
        } catch (e: NoSuchMethodError) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_INJECTING_CHROME_CLIENT, e)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_INJECTING_CHROME_CLIENT, e)
        }
    }

    /**
     * Inject into WebViewClient
     */
    private fun injectViewClient(webView: WebView) {
        try {
            val currentWebViewClient = getWebViewClient(webView)
            // This type check stops wrappers from nesting and also means the hierarchy callback
            // below is registered only when a new wrapper is installed.
            if (currentWebViewClient !is InteractionWebViewClient) {
                val interactionWebViewClient = InteractionWebViewClient(webView, currentWebViewClient)

                setWebViewClient(webView, interactionWebViewClient)

                // React to hierarchy changes in which the WebView is the child
                addHierarchyChangeCallback(webView) { _, child ->
                    if (child == webView) {
                        // The callback ignores hierarchy changes for other children and reacts
                        // only when the child is this WebView, passing along the wrapper created
                        // above.
                        update(interactionWebViewClient)
                    }
                }
            }
        } catch (e: NoSuchMethodError) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_INJECTING_VIEW_CLIENT, e)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_INJECTING_VIEW_CLIENT, e)
        }
    }

    /**
     * The chrome client is handled before the view client. Each step catches its own failures, so
     * a failure in the first step does not stop the second.
     */
    private fun injectIntoWebView(webView: WebView) {
        try {
            injectChromeClient(webView)
            injectViewClient(webView)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_INJECTING_INTO_WEBVIEW, e)
        }
    }

    /**
     * Inject into the given WebView [webView] if it is on the main thread already, or post the injection
     * to the main thread otherwise
     */
    override fun onWebViewAttached(webView: WebView) {
        // WebView and its clients are expected to be touched on the UI thread, so injection is
        // never done from a background thread.
        if (isOnMainThread()) { // Already on the main thread, can inject
            injectIntoWebView(webView)
        } else {
            // Throw work on to the Main Thread
            Handler(Looper.getMainLooper()).post {
                // This runs later, on the main looper, so onWebViewAttached returns before
                // injection has happened.
                injectIntoWebView(webView)
            }
        }
    }

    override fun onWebViewDetached(webView: WebView) {
        try {
            // Nothing is unwrapped on detach; whichever client is set now, wrapper or not, is
            // passed to update.
            val currentWebViewClient = getWebViewClient(webView)
            update(currentWebViewClient)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp)
                .log(SystemCodeWebView.ERROR_REMOVING_INJECTION_FROM_WEBVIEW, e)
        }
    }
}
