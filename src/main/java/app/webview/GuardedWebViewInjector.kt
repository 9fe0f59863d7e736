package app.webview

import store.MapState
import android.webkit.WebView
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCodeless
import app.logging3.Logger2 as Logger
import app.release.readySelector
import store.Store

/**
 * Used for guarding injection into WebViews -- skips the delegate and logs when WebView interaction tracking is disabled.
 * Essentially a decorator around a [WebViewListener]
 */
internal class GuardedWebViewInjector(
    private val delegate: WebViewListener?,
    private val store: Store,
    private val logger: Logger
) : WebViewListener {

    /**
     * Read from the store on every callback, so a state change takes effect on the next attach or
     * detach without rebuilding this wrapper.
     */
    private val isInjectionDisabled: Boolean
        get() = readySelector(store.state as MapState?)

    override fun onWebViewAttached(webView: WebView) {
        if (!isInjectionDisabled) {
            // A null delegate makes this branch a no-op, and nothing is logged.
            delegate?.onWebViewAttached(webView)
        } else {
            logger.debug(SystemCodeCodeless.WEB_VIEW_INTERACTION_TRACKING_DISABLED)
        }
    }

    override fun onWebViewDetached(webView: WebView) {
        if (!isInjectionDisabled) {
            delegate?.onWebViewDetached(webView)
        } else {
            logger.debug(SystemCodeCodeless.WEB_VIEW_INTERACTION_TRACKING_DISABLED)
        }
    }

}
