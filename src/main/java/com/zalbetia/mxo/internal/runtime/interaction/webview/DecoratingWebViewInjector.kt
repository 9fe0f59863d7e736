/*
 * Installs wrapping chrome and view clients onto a WebView and later removes the view client
 * again, doing nothing at API levels up to N_MR1. Injection runs on the main thread, and calls
 * made from other threads are posted to the main looper. A client is wrapped only if the current
 * one is not already a wrapper, so repeated inject calls do not stack layers. Exceptions at each
 * step are logged under a system code through the shared logger, or a no-op logger when none is
 * registered, instead of being rethrown.
 */
package com.zalbetia.mxo.internal.runtime.interaction.webview

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import cleanup.dispose
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import injection.WebViewInjector
import app.logging3.Logger2 as Logger
import threading.ThreadUtils

internal object DecoratingWebViewInjector : WebViewInjector {
    override fun inject(webView: WebView) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (ThreadUtils.isMainThread) {
                injectIntoWebView(webView)
            } else {
                // WebView methods must be called on the UI thread, so a background call is moved
                // there. The injection then happens later, after inject has returned.
                Handler(Looper.getMainLooper()).post { injectFromHandler(webView) }
            }
        }
    }

    override fun removeInjection(webView: WebView) {
        try {
            // Only the view client is disposed here, and the chrome wrapper stays installed.
            webView.locateWebViewClient().dispose()
        } catch (exception: Exception) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_REMOVING_INJECTION_FROM_WEBVIEW, exception)
        }
    }

    private fun injectFromHandler(webView: WebView) = injectIntoWebView(webView)

    private fun injectIntoWebView(view: WebView) {
        try {
            // The chrome client goes first. Its own catch blocks mean a failure there still lets
            // the view client be injected.
            injectChromeClient(view)
            injectViewClient(view)
        } catch (e: Exception) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_INJECTING_INTO_WEBVIEW, e)
        }
    }

    private fun injectChromeClient(view: WebView) {
        try {
            val existingChromeClient = view.locateWebChromeClient()
            // Skipping an existing wrapper keeps repeated inject calls from nesting wrappers. The
            // wrapper accepts a null previous client.
            if (existingChromeClient !is ThunderheadWebChromeClient) {
                val newChromeClient = ThunderheadWebChromeClient(existingChromeClient)
                view.injectWebChromeClient(newChromeClient)
            }
        } catch (e: NoSuchMethodError) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_INJECTING_CHROME_CLIENT, e)
        } catch (e: Exception) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_INJECTING_CHROME_CLIENT, e)
        }
    }

    private fun injectViewClient(view: WebView) {
        try {
            val existingViewClient = view.locateWebViewClient()
            if (existingViewClient !is ThunderheadWebViewClient) {
                val newViewClient = ThunderheadWebViewClient(view, existingViewClient)
                view.injectWebViewClient(newViewClient)
                // Disposes the injected client once the callback reports this WebView as the affected child
                view.addHierarchyChangeListener { _, child ->
                    if (child == view) {
                        newViewClient.dispose()
                    }
                }
            }
        } catch (e: NoSuchMethodError) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_INJECTING_VIEW_CLIENT, e)
        } catch (exception: Exception) {
            val logger = ServiceLocator.instance?.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                ?: Logger.NoOpLogger
            logger.error(SystemCodeWebView.ERROR_INJECTING_VIEW_CLIENT, exception)
        }
    }
}
