package app.webview

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.MainThread
import app.convert.getFieldValue
import app.convert.setFieldValue
import app.convert.toInteractionString
import app.convert.toProperties
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import app.logging3.Logger2
import app.model2.copyToProperties
import app.phoneconfig.MainThreads
import com.zalbetia.mxo.internal.runtime.Properties
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.net.URL

/**
 * A helper class for interacting with a [WebView].
 */
abstract class WebViewHelper {
    companion object {
        /**
         * Get the internal [ViewGroup.OnHierarchyChangeListener] of the given [WebView].
         *
         * Only the private `mOnHierarchyChangeListener` field of the [WebView.getParent] is accessed. Reflection is only used if the [WebView]
         * is not null and it has a parent.
         *
         * @param[view] A [WebView].
         * @return The `mOnHierarchyChangeListener` field or null.
         */
        @MainThread
        @Throws(IllegalAccessException::class)
        fun getOnHierarchyChangeListener(view: WebView?): ViewGroup.OnHierarchyChangeListener? {
            var onHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

            // Off the main thread nothing is read and null comes back, the same result as a
            // WebView without a parent.
            if (MainThreads.isOnMainThread()) {
                val parent = view?.parent
                if (parent != null) {
                    // The field is declared on android.view.ViewGroup, so the lookup names that
                    // class rather than the parent's runtime subclass.
                    onHierarchyChangeListener = getFieldValue(
                        parent,
                        "mOnHierarchyChangeListener",
                        "android.view.ViewGroup"
                    ) as ViewGroup.OnHierarchyChangeListener?
                }
            } else {
                // Falls back to the no-op logger when there is no locator or no registered logger,
                // so this branch never throws.
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }

            return onHierarchyChangeListener
        }

        @MainThread
        @Throws(IllegalAccessException::class)
        private fun getContentsClientAdapter(view: WebView?): Any? {
            // Reads the WebView's private provider, then the adapter inside it; only the below-26
            // paths use this chain.
            return getFieldValue(getFieldValue(view, "mProvider"), "mContentsClientAdapter")
        }

        @MainThread
        @Throws(IllegalAccessException::class)
        private fun getInternalWebChromeClient(view: WebView?): WebChromeClient? {
            return getFieldValue(getContentsClientAdapter(view), "mWebChromeClient") as WebChromeClient?
        }

        @MainThread
        @Throws(IllegalAccessException::class)
        private fun getInternalWebViewClient(view: WebView?): WebViewClient? {
            return getFieldValue(getContentsClientAdapter(view), "mWebViewClient") as WebViewClient?
        }

        /**
         * Set the internal [ViewGroup.OnHierarchyChangeListener] of the given [WebView].
         *
         * Only the private `mOnHierarchyChangeListener` field of the [WebView.getParent] is accessed. Reflection is only used if the [WebView]
         * is not null and it has a parent.
         *
         * @param[view] A [WebView].
         * @param[newListener] A [ViewGroup.OnHierarchyChangeListener].
         */
        @MainThread
        @Throws(IllegalAccessException::class)
        fun setOnHierarchyChangeListener(view: WebView?, newListener: ViewGroup.OnHierarchyChangeListener) {
            if (MainThreads.isOnMainThread()) {
                val parent = view?.parent
                if (parent != null) {
                    setFieldValue(
                        parent,
                        "mOnHierarchyChangeListener",
                        newListener,
                        "android.view.ViewGroup"
                    )
                }
            } else {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }
        }

        /**
         * Set the [WebChromeClient] of the given [WebView].
         *
         * If [apiLevel] is 26 or higher, the [WebView.setWebChromeClient] method is called.
         * Otherwise, the reflection based [WebViewHelper.setInternalWebChromeClient] method is called.
         *
         * @param[view] A [WebView].
         * @param[newClient] The [WebChromeClient] to set.
         * @param[apiLevel] The [Build.VERSION.SDK_INT] value to use.
         */
        @MainThread
        @Throws(IllegalAccessException::class)
        fun setWebChromeClient(view: WebView?, newClient: WebChromeClient, apiLevel: Int = Build.VERSION.SDK_INT) {
            if (MainThreads.isOnMainThread()) {
                // VERSION_CODES.O is 26. The apiLevel parameter picks the branch apart from the
                // device's real level.
                if (apiLevel >= Build.VERSION_CODES.O) {
                    view?.webChromeClient = newClient
                } else {
                    // A null view reaches the reflection path here, unlike the 26+ branch, where
                    // the safe call skips it.
                    setInternalWebChromeClient(view, newClient)
                }
            } else {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }
        }

        /**
         * Set the [WebViewClient] of the given [WebView].
         *
         * The [WebView.setWebViewClient] method is called.
         *
         * @param[view] A [WebView].
         * @param[newClient] The [WebViewClient] to set.
         */
        @MainThread
        fun setWebViewClient(view: WebView?, newClient: WebViewClient) {
            if (MainThreads.isOnMainThread()) {
                // Unlike the chrome client, this setter has no API-level branch.
                view?.webViewClient = newClient
            } else {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }
        }

        /**
         * Get the [WebChromeClient] of the given [WebView].
         *
         * If [apiLevel] is 26 or higher, the [WebView.getWebChromeClient] method is called.
         * Otherwise, the reflection based [WebViewHelper.getInternalWebChromeClient] method is called.
         *
         * @param[view] A [WebView].
         * @param[apiLevel] The [Build.VERSION.SDK_INT] value to use.
         * @return The [WebChromeClient] or null.
         */
        @MainThread
        @Throws(IllegalAccessException::class)
        fun getWebChromeClient(view: WebView?, apiLevel: Int = Build.VERSION.SDK_INT): WebChromeClient? {
            var webChromeClient: WebChromeClient? = null

            if (MainThreads.isOnMainThread()) {
                // WebView.getWebChromeClient exists only from API 26; older levels read the
                // adapter field.
                if (apiLevel >= Build.VERSION_CODES.O) {
                    webChromeClient = view?.webChromeClient
                } else {
                    webChromeClient = getInternalWebChromeClient(view)
                }
            } else {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }

            return webChromeClient
        }

        /**
         * Get the [WebViewClient] of the given [WebView].
         *
         * If [apiLevel] is 26 or higher, the [WebView.getWebViewClient] method is called.
         * Otherwise, the reflection based [WebViewHelper.getInternalWebViewClient] method is called.
         *
         * @param[view] A [WebView].
         * @param[apiLevel] The [Build.VERSION.SDK_INT] value to use.
         * @return The [WebViewClient] or null.
         */
        @MainThread
        @Throws(IllegalAccessException::class)
        fun getWebViewClient(view: WebView?, apiLevel: Int = Build.VERSION.SDK_INT): WebViewClient? {
            var webViewClient: WebViewClient? = null
            if (MainThreads.isOnMainThread()) {
                // WebView.getWebViewClient exists only from API 26; older levels read the adapter
                // field.
                if (apiLevel >= Build.VERSION_CODES.O) {
                    webViewClient = view?.webViewClient
                } else {
                    webViewClient = getInternalWebViewClient(view)
                }
            } else {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error { "Must be on UI thread to perform this action." }
            }
            return webViewClient
        }

        @MainThread
        @Throws(IllegalAccessException::class)
        private fun setInternalWebChromeClient(view: WebView?, client: WebChromeClient) {
            // Writes the adapter's private field directly, so WebView.setWebChromeClient is not
            // called on this path.
            setFieldValue(getContentsClientAdapter(view), "mWebChromeClient", client)
        }

        /**
         * Add a parent change callback to a [WebView].
         *
         * This is done by setting the [android.view.ViewGroup.OnHierarchyChangeListener] of the parent of the [WebView].
         * It should be invoked with the [WebView.post] method to ensure the main thread.
         *
         * @param[view] A [WebView].
         * @param[passedListener] The callback function to invoke.
         */
        @MainThread
        fun addHierarchyChangeCallback(view: WebView?, passedListener: (parent: View?, child: View?) -> Unit) {
            try {
                // This is null off the main thread or when the WebView has no parent; a dispatcher
                // then wraps null, and the set call below also does nothing in those cases.
                val originalListener = getOnHierarchyChangeListener(view)
                var hierarchyChangeDispatcher: HierarchyChangeDispatcher

                // Reusing an existing dispatcher stacks the new callback on it, instead of
                // wrapping one dispatcher in another each time this is called.
                if (originalListener is HierarchyChangeDispatcher) {
                    // We can assume a callback was already set because it was the result of the injection below.
                    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                    // This is only logged; the new callback is still added below.
                    logger.log(SystemCodeWebView.ERROR_PARENT_CHANGE_LISTENER_ALREADY_SET)
                    hierarchyChangeDispatcher = originalListener
                        // Add the requested callback to the existing dispatcher.
                    hierarchyChangeDispatcher.addCallback(passedListener)
                } else {
                    // Create a new dispatcher, passing in the current listener.
                    hierarchyChangeDispatcher = HierarchyChangeDispatcher(originalListener)
                    // Add the requested call-back to the dispatcher.
                    hierarchyChangeDispatcher.addCallback(passedListener)
                }

                // Inject the dispatcher into the parent of the WebView.
                WebViewHelper.setOnHierarchyChangeListener(view, hierarchyChangeDispatcher)
            } catch (e: Exception) {
                // Reflection failures are logged, not rethrown, so a caller posting this through
                // WebView.post does not crash.
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.logError(SystemCodeWebView.ERROR_INJECTING_WEBVIEW_PARENT_CHANGE_LISTENER, e)
            }
        }

        /**
         * Gets a [Properties] object generated from the [WebView.getUrl] property.
         *
         * @param[view] A [WebView].
         * @return [Properties] or null.
         */
        fun getPropertiesFromUrl(view: WebView?): Properties? {
            // Stays null when the view or its url is null, or when parsing or conversion throws.
            var properties: Properties? = null
            try {
                properties = view?.url?.let {
                    // URL() throws MalformedURLException for schemes without a handler, such as
                    // about:blank. The catch turns that into a logged error and a null result.
                    val url = URL(it)
                    toProperties(url).copyToProperties()
                }
            } catch (e: Exception) {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error(e)
            }
            return properties
        }

        /**
         * Gets a [String] converted from the [WebView.getUrl] property.
         *
         * @param[view] A [WebView].
         * @return The converted URL or null.
         */
        fun getUrlHost(view: WebView?): String? {
            var urlHost: String? = null
            try {
                // Stays null when the view or its url is null, or when URL() or the conversion
                // throws.
                urlHost = view?.url?.let {
                    val url = URL(it)
                    toInteractionString(url)
                }
            } catch (e: Exception) {
                val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                logger.error(e)
            }
            return urlHost
        }
    }
}
