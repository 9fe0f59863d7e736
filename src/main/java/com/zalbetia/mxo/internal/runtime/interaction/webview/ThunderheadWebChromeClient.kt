/*
 * Wraps an existing WebChromeClient, forwarding every overridden callback to it unchanged while
 * also copying page console messages to the shared logger. When there is no delegate, Boolean
 * callbacks answer false, getters return null and the other callbacks do nothing. The secondary
 * constructor resolves the logger through locateLogger at construction time, so an instance keeps
 * that logger even if a different one is registered later.
 */
package com.zalbetia.mxo.internal.runtime.interaction.webview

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
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.logging3.Logger2 as Logger

/**
 * delegate is the client that was installed before wrapping and may be null. logger receives
 * console output.
 */
internal class ThunderheadWebChromeClient internal constructor(
    private val delegate: WebChromeClient?,
    private val logger: Logger,
) : WebChromeClient() {
    internal constructor(client: WebChromeClient?) : this(client, locateLogger())

    /**
     * Getters pass the delegate's value through and yield null when there is no delegate.
     */
    override fun getDefaultVideoPoster() = delegate?.defaultVideoPoster

    @Suppress("DEPRECATION")
    override fun getVideoLoadingProgressView() = delegate?.videoLoadingProgressView

    @Suppress("DEPRECATION")
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) =
        delegate?.getVisitedHistory(callback) ?: Unit

    /**
     * The ?: Unit turns the nullable result of the safe call into Unit, so the expression body
     * matches the void signature of the overridden method.
     */
    override fun onCloseWindow(view: WebView?) = delegate?.onCloseWindow(view) ?: Unit

    @Suppress("DEPRECATION")
    override fun onConsoleMessage(
        message: String?,
        lineNumber: Int,
        sourceId: String?,
    ) {
        // Logging happens before forwarding, so messages are recorded even without a delegate. A
        // null message is logged as an empty string.
        logger.log { message.orEmpty() }
        delegate?.onConsoleMessage(message, lineNumber, sourceId)
    }

    /**
     * Without a delegate this answers false, which tells WebView that no new window was created.
     */
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ) = delegate?.onCreateWindow(view, isDialog, isUserGesture, resultMsg) ?: false

    @Suppress("DEPRECATION")
    override fun onExceededDatabaseQuota(
        url: String?,
        databaseIdentifier: String?,
        quota: Long,
        estimatedDatabaseSize: Long,
        totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater?,
    ) = delegate?.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)
        ?: Unit

    override fun onGeolocationPermissionsHidePrompt() = delegate?.onGeolocationPermissionsHidePrompt() ?: Unit

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) = delegate?.onGeolocationPermissionsShowPrompt(origin, callback) ?: Unit

    override fun onHideCustomView() = delegate?.onHideCustomView() ?: Unit

    /**
     * For each JS dialog callback, answering false when there is no delegate tells WebView the
     * dialog was not handled, so it shows its default one.
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ) = delegate?.onJsAlert(view, url, message, result) ?: false

    override fun onJsBeforeUnload(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ) = delegate?.onJsBeforeUnload(view, url, message, result) ?: false

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ) = delegate?.onJsConfirm(view, url, message, result) ?: false

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?,
    ) = delegate?.onJsPrompt(view, url, message, defaultValue, result) ?: false

    @Suppress("DEPRECATION")
    override fun onJsTimeout() = delegate?.onJsTimeout() ?: false

    override fun onPermissionRequest(request: PermissionRequest?) = delegate?.onPermissionRequest(request) ?: Unit

    override fun onPermissionRequestCanceled(request: PermissionRequest?) =
        delegate?.onPermissionRequestCanceled(request) ?: Unit

    override fun onProgressChanged(
        view: WebView?,
        newProgress: Int,
    ) = delegate?.onProgressChanged(view, newProgress) ?: Unit

    override fun onReceivedIcon(
        view: WebView?,
        icon: Bitmap?,
    ) = delegate?.onReceivedIcon(view, icon) ?: Unit

    override fun onReceivedTitle(
        view: WebView?,
        title: String?,
    ) = delegate?.onReceivedTitle(view, title) ?: Unit

    override fun onReceivedTouchIconUrl(
        view: WebView?,
        url: String?,
        precomposed: Boolean,
    ) = delegate?.onReceivedTouchIconUrl(view, url, precomposed) ?: Unit

    override fun onRequestFocus(view: WebView?) = delegate?.onRequestFocus(view) ?: Unit

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) =
        delegate?.onShowCustomView(view, callback) ?: Unit

    /**
     * Without a delegate this answers false, meaning this client will not invoke filePathCallback
     * and WebView's default handling applies.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ) = delegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false

    /**
     * The deprecated overload with an orientation is forwarded separately, and each overload
     * reaches only the delegate's matching overload.
     */
    @Suppress("DEPRECATION")
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) =
        delegate?.onShowCustomView(view, requestedOrientation, callback) ?: Unit

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null consoleMessage is logged as an empty string. The delegate's answer decides
        // whether the message counts as handled, and it is false when there is no delegate.
        logger.log { consoleMessage?.message().orEmpty() }
        return delegate?.onConsoleMessage(consoleMessage) ?: false
    }
}

/**
 * Falls back to the no-op logger both when no service locator exists and when the registered entry
 * is missing or not a Logger, so the wrapper always has a logger to call.
 */
private fun locateLogger(): Logger {
    val serviceLocator = ServiceLocator.instance
    return if (serviceLocator != null) {
        serviceLocator.locate(key = ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
    } else {
        Logger.NoOpLogger
    }
}
