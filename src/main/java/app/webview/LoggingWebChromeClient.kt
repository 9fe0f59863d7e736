/*
 * Wraps an existing WebChromeClient so that JavaScript console messages are written to the logger
 * at verbose level, and forwards each overridden callback to the wrapped client unchanged. Because
 * the wrapped client may be null, every forward uses a safe call: callbacks without a result then
 * do nothing, and callbacks returning Boolean fall back to false. The secondary constructor finds
 * the logger in the shared ServiceLocator and uses Logger.noOp when there is no locator instance
 * or the located object is not a Logger, so building the wrapper needs no logger from the caller.
 */
package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

/**
 * Pass through [WebChromeClient] used for intercepting console messages to the [Logger].
 *
 * All other methods are delegated to the original underlying [WebChromeClient] instance.
 */
internal class LoggingWebChromeClient(
    private val delegate: WebChromeClient?,
    private val logger: Logger
) : WebChromeClient() {

    /**
     * Resolve the [Logger] from the [ServiceLocator] during construction.
     */
    constructor(client: WebChromeClient?) : this(
        client,
        logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
    )

    /**
     * Returns null when there is no delegate; otherwise the delegate's poster is passed through as
     * is.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return delegate?.defaultVideoPoster
    }

    override fun getVideoLoadingProgressView(): View? {
        return delegate?.videoLoadingProgressView
    }

    /**
     * The callback is handed on rather than invoked here, so only the delegate can answer it; with
     * no delegate it is never called.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
        delegate?.getVisitedHistory(callback)
    }

    override fun onCloseWindow(window: WebView?) {
        delegate?.onCloseWindow(window)
    }

    /**
     * Older console overload. Logging happens before forwarding, so the message is recorded even
     * with no delegate; only the message text is logged, not the line number or the source ID.
     */
    override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
        logger.verbose { "JS Console Message: $message" }

        delegate?.onConsoleMessage(message, lineNumber, sourceID)
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // With no delegate this returns false and resultMsg is left untouched.
        return delegate?.onCreateWindow(view, isDialog, isUserGesture, resultMsg) ?: false
    }

    override fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuotaUsed: Long,
        quotaUpdater: WebStorage.QuotaUpdater?
    ) {
        // All quota figures and the updater are passed through unchanged; without a delegate the
        // updater is never called here.
        delegate?.onExceededDatabaseQuota(
            url,
            databaseIdentifier,
            quota,
            estimatedDatabaseSize,
            totalQuotaUsed,
            quotaUpdater
        )
    }

    override fun onGeolocationPermissionsHidePrompt() {
        delegate?.onGeolocationPermissionsHidePrompt()
    }

    /**
     * Without a delegate, the geolocation callback is never invoked, so no answer is given for the
     * origin.
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        delegate?.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onHideCustomView() {
        delegate?.onHideCustomView()
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // Returns the delegate's answer, or false when there is no delegate; the JsResult is never
        // confirmed or cancelled here.
        return delegate?.onJsAlert(
            view,
            url,
            message,
            result
        ) ?: false
    }

    override fun onJsBeforeUnload(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return delegate?.onJsBeforeUnload(
            view,
            url,
            message,
            result
        ) ?: false
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return delegate?.onJsConfirm(
            view,
            url,
            message,
            result
        ) ?: false
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return delegate?.onJsPrompt(
            view,
            url,
            message,
            defaultValue,
            result
        ) ?: false
    }

    /**
     * Falls back to false when there is no delegate.
     */
    override fun onJsTimeout(): Boolean {
        return delegate?.onJsTimeout() ?: false
    }

    /**
     * Only forwarded; without a delegate the request is neither granted nor denied here.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        delegate?.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        delegate?.onPermissionRequestCanceled(request)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        delegate?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        delegate?.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        delegate?.onReceivedTitle(view, title)
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        delegate?.onReceivedTouchIconUrl(view, url, precomposed)
    }

    override fun onRequestFocus(view: WebView?) {
        delegate?.onRequestFocus(view)
    }

    /**
     * Forwards the two-argument overload; the three-argument form with requestedOrientation is
     * forwarded separately below.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        delegate?.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a delegate this returns false and filePathCallback is never invoked here.
        return delegate?.onShowFileChooser(
            webView,
            filePathCallback,
            fileChooserParams
        ) ?: false
    }

    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
        delegate?.onShowCustomView(view, requestedOrientation, callback)
    }

    /**
     * Newer console overload taking a ConsoleMessage. A null message gives null through the safe
     * call, so the log line shows "null". The delegate's Boolean is returned, or false when there
     * is no delegate.
     */
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        logger.verbose { "JS Console Message: ${message?.message()}" }
        return delegate?.onConsoleMessage(message) ?: false
    }
}
