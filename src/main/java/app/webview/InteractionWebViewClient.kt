/*
 * Wraps an optional delegate WebViewClient, forwarding each WebViewClient callback it overrides,
 * and keeps the WebView's registered interaction and tagged properties in step with the page URL.
 * Init tags the view from its current URL and builds a disconnect action that removes that
 * interaction from the selected activity's interactions context. doUpdateVisitedHistory runs that
 * action on each navigation to a new URL, then registers the new host and stores a fresh action.
 * The forwarding overrides share one guard: a StackOverflowError from the delegate sets
 * overflowed, and from then on delegate calls are skipped and only logged. currentUrl,
 * disconnectAction and overflowed are plain mutable fields shared by init and every callback.
 */
package app.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.BEGIN_WEBVIEW_HISTORY_UPDATE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.ERROR_PROCESSING_WEBVIEW_HISTORY
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.ERROR_WEB_VIEW_CLIENT_INIT
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.ERROR_WEB_VIEW_CLIENT_NO_URL
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.FINISHED_WEBVIEW_HISTORY_UPDATE
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.SET_WEBVIEW_INTERACTION
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.SET_WEBVIEW_INTERACTION_ON_INJECTION
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.STACKOVERFLOW
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.URL_RELOADED
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.WEBVIEW_HISTORY_UPDATE_MISSING_DATA
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView.WEB_VIEW_INTERACTION_REMOVED
import app.interaction.LegacyInteractionsContext
import app.logging3.Logger2
import app.convert.toInteractionString
import app.convert.toProperties
import app.lifecycle2.ActivityProvider.getActivitySelector as selectActivity
import app.consent.EntitySerializer
import app.webview.WebViewHelper.Companion.getPropertiesFromUrl
import app.webview.WebViewHelper.Companion.getUrlHost
import app.model2.copyToProperties
import app.model2.setInteractionString

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState

import store.Store
import store.StateObserver

import java.net.URL

/**
 * Wraps a developer-specified [WebViewClient] and monitors the [WebView]'s history for changes, updating the
 * interaction registered for the view and the properties tagged on it.
 */
class InteractionWebViewClient(
    webView: WebView,
    private val delegate: WebViewClient?,
    private val store: Store = ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty,
    private val onScreenInteractionsManager: Map<Activity, LegacyInteractionsContext> = ServiceLocator.getInstance()?.locate(ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS_MANAGER) as? Map<Activity, LegacyInteractionsContext> ?: emptyMap(),
    private val logger: Logger2 = ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
) : WebViewClient(), StateObserver {

    /**
     * Only ever set to true, never reset, so once a delegate call overflows the stack this client
     * stops forwarding for the rest of its life.
     */
    private var overflowed = false
    /**
     * Last URL seen, first from webView.url in init and then from the finally block of each
     * doUpdateVisitedHistory call, including reloads and null URLs.
     */
    private var currentUrl: String? = null
    /**
     * Removes the interaction registered by init or by the latest history update; null before any
     * registration and between clearing the old action and storing a new one.
     */
    private var disconnectAction: (() -> Unit)? = null

    /**
     * Takes the store from the service locator the same way the primary default does; the
     * interactions map and logger keep their default values.
     */
    constructor(webView: WebView, delegate: WebViewClient?) : this(
        webView,
        delegate,
        ServiceLocator.getInstance()?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.empty
    )

    /**
     * Unlike doUpdateVisitedHistory, init does not add the view to a context; it only tags the
     * view and prepares a removal. Any exception is logged and swallowed, so building the client
     * never throws, and disconnectAction may stay null.
     */
    init {
        try {
            currentUrl = webView.url
            // also returns the host itself, so the elvis branch runs only when getUrlHost yields
            // null; then no action is stored and disconnect does nothing until a history update
            // registers one.
            getUrlHost(webView)?.also { urlHost ->
                setInteractionString(webView, urlHost)
                // doUpdateVisitedHistory overwrites this same tag key when the page changes.
                webView.setTag(EntitySerializer.PROPERTIES_TAG_KEY, getPropertiesFromUrl(webView))
                logger.log(SET_WEBVIEW_INTERACTION_ON_INJECTION, null, urlHost)
                // The activity and its interactions context are looked up now, not when the action
                // runs, so removal goes to the context of the activity selected at creation time.
                val interactionsContext = selectActivity().invoke(store.state)?.let { activity ->
                    onScreenInteractionsManager[activity]
                }
                // Stored even when interactionsContext is null; the action then runs as a no-op,
                // but it is still non-null, so doUpdateVisitedHistory invokes and clears it.
                disconnectAction = {
                    interactionsContext?.also { context ->
                        context.remove(urlHost, webView)
                        logger.log(WEB_VIEW_INTERACTION_REMOVED, null, urlHost)
                    }
                }
            } ?: logger.log(ERROR_WEB_VIEW_CLIENT_NO_URL)
        } catch (t: Exception) {
            logger.log(ERROR_WEB_VIEW_CLIENT_INIT, t)
        }
    }

    /**
     * Runs the removal but leaves disconnectAction set, so a second call runs the same removal
     * again; errors are logged rather than thrown into the state observer caller.
     */
    override fun disconnect() {
        try {
            disconnectAction?.invoke()
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Each forwarding override has this shape: call the delegate only while overflowed is false,
     * log STACKOVERFLOW instead once it is true, and catch StackOverflowError separately so it
     * flips the flag; other exceptions are logged and dropped.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        try {
            if (!overflowed) {
                delegate?.onPageStarted(view, url, favicon)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            // Example: a delegate whose onPageStarted recurses until the stack overflows fails
            // once here; afterwards onPageFinished, shouldOverrideUrlLoading and the rest skip the
            // delegate.
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        try {
            if (!overflowed) {
                delegate?.onPageFinished(view, url)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Returns null when there is no delegate, after an overflow, or on an exception, which leaves
     * the WebView to load the resource itself.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return try {
            if (!overflowed) {
                delegate?.shouldInterceptRequest(view, url)
            } else {
                logger.log(STACKOVERFLOW)
                null
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            null
        } catch (e: Exception) {
            logger.error(e)
            null
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        try {
            logger.log(BEGIN_WEBVIEW_HISTORY_UPDATE, null, url)
            // Compared against the field updated in finally, so each call sees the URL reported by
            // the previous call even if that call failed.
            if (url != currentUrl && !isReload) {
                /* get the disconnect action and disconnect the current interaction if it exists */
                disconnectAction?.invoke()
                // Cleared right after running so the old removal cannot run again if registering
                // the new interaction fails below; a null url or view thus leaves no interaction
                // registered.
                disconnectAction = null
                /* finally, get the activity, interactions context (to update), url, and host (to create interaction and
                set tag with) */
                if (url != null && view != null) {
                    // With no selected activity, or no context mapped to it, nothing is registered
                    // and nothing is logged, and disconnectAction stays null.
                    selectActivity().invoke(store.state)?.also { activity ->
                        onScreenInteractionsManager[activity]?.also {
                            // URL(url) throws MalformedURLException for strings without a
                            // recognised protocol; the catch below logs it, with the old
                            // interaction already removed.
                            toInteractionString(URL(url))?.also { urlHost ->
                                val properties = toProperties(URL(url)).copyToProperties()
                                setInteractionString(view, urlHost)
                                view.setTag(EntitySerializer.PROPERTIES_TAG_KEY, properties)
                                /* update the interactions context with the new interaction, set a disconnect action for
                                the interaction we just created */
                                it.add(urlHost, view)
                                logger.log(
                                    SET_WEBVIEW_INTERACTION,
                                    null,
                                    urlHost
                                )
                                // As in init, this keeps the context captured here, so removal
                                // goes to the context the interaction was added to.
                                disconnectAction = {
                                    it.remove(urlHost, view)
                                    logger.log(
                                        WEB_VIEW_INTERACTION_REMOVED,
                                        null,
                                        urlHost
                                    )
                                }
                            } ?: logger.log(ERROR_WEB_VIEW_CLIENT_NO_URL)
                        }
                    }
                } else {
                    // -1 in place of the view's hash code marks a missing view in the log.
                    logger.log(
                        WEBVIEW_HISTORY_UPDATE_MISSING_DATA,
                        null,
                        url,
                        view?.hashCode() ?: -1
                    )
                }
            } else {
                // Logs both the previous and the new URL with the reload flag, which tells an
                // unchanged URL apart from a reload.
                logger.log(URL_RELOADED, null, currentUrl, url, isReload)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.log(ERROR_PROCESSING_WEBVIEW_HISTORY, e)
        } finally {
            // Runs on success, on exceptions and on overflow, so currentUrl always follows the
            // WebView even when registration fails.
            currentUrl = url
            logger.log(FINISHED_WEBVIEW_HISTORY_UPDATE, null, url)
        }
        // Separate try so a failure in the bookkeeping above never stops the delegate from getting
        // the callback, unless that failure was an overflow.
        try {
            if (!overflowed) {
                delegate?.doUpdateVisitedHistory(view, url, isReload)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * The delegate call returns Unit, so the elvis falls back to the base class only when there is
     * no delegate; with a delegate, only the delegate handles the messages.
     */
    override fun onFormResubmission(view: WebView?, resendMessage: Message?, dontResendMessage: Message?) {
        try {
            if (!overflowed) {
                delegate?.onFormResubmission(view, resendMessage, dontResendMessage)
                    ?: super.onFormResubmission(view, resendMessage, dontResendMessage)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * No base-class fallback here: with a null delegate this callback does nothing.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        try {
            if (!overflowed) {
                delegate?.onLoadResource(view, url)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        try {
            if (!overflowed) {
                delegate?.onPageCommitVisible(view, url)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Same fallback rule as onFormResubmission: the base handling of the certificate request runs
     * only when no delegate exists.
     */
    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedClientCertRequest(view, request)
                    ?: super.onReceivedClientCertRequest(view, request)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Forwards the older error overload; the WebResourceRequest overload below forwards
     * separately.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedError(view, errorCode, description, failingUrl)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Base handling of the auth request runs only when no delegate is set.
     */
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedHttpAuthRequest(view, handler, host, realm)
                    ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedHttpError(view, request, response)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedLoginRequest(view, realm, account, args)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Base SSL error handling runs only without a delegate; with one, the delegate alone decides
     * what happens to the handler.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
        try {
            if (!overflowed) {
                delegate?.onReceivedSslError(view, handler, sslError)
                    ?: super.onReceivedSslError(view, handler, sslError)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Returns false when there is no delegate, after an overflow, or on an exception, reporting
     * the render process loss to the WebView as unhandled.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) = try {
            if (!overflowed) {
                delegate?.onRenderProcessGone(view, detail) ?: false
            } else {
                logger.log(STACKOVERFLOW)
                false
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            false
        } catch (e: Exception) {
            logger.error(e)
            false
        }

    /**
     * Base Safe Browsing handling runs only when no delegate is set.
     */
    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
        try {
            if (!overflowed) {
                delegate?.onSafeBrowsingHit(view, request, threatType, response)
                    ?: super.onSafeBrowsingHit(view, request, threatType, response)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        try {
            if (!overflowed) {
                delegate?.onScaleChanged(view, oldScale, newScale)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * No base-class fallback here: with a null delegate the redirect messages are left untouched
     * by this client.
     */
    override fun onTooManyRedirects(view: WebView?, resendMessage: Message?, dontResendMessage: Message?) {
        try {
            if (!overflowed) {
                delegate?.onTooManyRedirects(view, resendMessage, dontResendMessage)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        try {
            if (!overflowed) {
                delegate?.onUnhandledKeyEvent(view, event)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * false lets the WebView handle the key itself in every fallback case.
     */
    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?) = try {
            if (!overflowed) {
                delegate?.shouldOverrideKeyEvent(view, event) ?: false
            } else {
                logger.log(STACKOVERFLOW)
                false
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            false
        } catch (e: Exception) {
            logger.error(e)
            false
        }

    /**
     * false lets the WebView load the URL itself, so navigation keeps working after an overflow or
     * when the delegate throws.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = try {
            if (!overflowed) {
                delegate?.shouldOverrideUrlLoading(view, url) ?: false
            } else {
                logger.log(STACKOVERFLOW)
                false
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            false
        } catch (e: Exception) {
            logger.error(e)
            false
        }

    // Overloads taking a WebResourceRequest
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Annotated for API level M and forwards only this overload to the delegate.
        try {
            if (!overflowed) {
                delegate?.onReceivedError(view, request, error)
            } else {
                logger.log(STACKOVERFLOW)
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
        } catch (e: Exception) {
            logger.error(e)
        }
    }

    /**
     * Same null fallback as the string overload: null leaves the request to the WebView.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?) = try {
            if (!overflowed) {
                delegate?.shouldInterceptRequest(view, request)
            } else {
                logger.log(STACKOVERFLOW)
                null
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            null
        } catch (e: Exception) {
            logger.error(e)
            null
        }

    /**
     * Same false fallback as the string overload, so the WebView loads the request whenever the
     * delegate is absent, overflowed or throws.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = try {
            if (!overflowed) {
                delegate?.shouldOverrideUrlLoading(view, request) ?: false
            } else {
                logger.log(STACKOVERFLOW)
                false
            }
        } catch (e: StackOverflowError) {
            logger.log(STACKOVERFLOW, e)
            overflowed = true
            false
        } catch (e: Exception) {
            logger.error(e)
            false
        }
}
