@file:JvmName("WebViewUtils")

package com.zalbetia.mxo.internal.runtime.interaction.webview

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalbetia.mxo.internal.getDeclaredFieldValue
import com.zalbetia.mxo.internal.getFieldValue
import com.zalbetia.mxo.internal.runtime.Properties
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.setDeclaredFieldValue
import com.zalbetia.mxo.internal.setFieldValue
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import hierarchy.HierarchyChangeListenerWrapper
import app.logging3.Logger2 as Logger
import properties.PropertiesMapper
import threading.ThreadUtils
import urls.ConfigurationData
import java.net.URL

/**
 * Helpers for reading and injecting the clients of a WebView and the hierarchy listener of its parent.
 */

/**
 * Retrieve the OnHierarchyChangeListener that was added to the parent of the WebView.
 * @param webView
 * @return OnHierarchyChangeListener to be used in HierarchyChangeListenerWrapper to allow multiple listeners to be called
 */
@Throws(IllegalAccessException::class)
fun getParentOnHierarchyChangeListener(webView: WebView?): ViewGroup.OnHierarchyChangeListener? {
    var listener: ViewGroup.OnHierarchyChangeListener? = null
    // Off the main thread nothing is read and null is returned. This is indistinguishable from a
    // parent that has no listener.
    if (ThreadUtils.isMainThread()) {
        val field = "mOnHierarchyChangeListener"
        val parent = webView?.parent
        if (parent != null) {
            // The field is declared on ViewGroup rather than on the parent's concrete subclass, so
            // the lookup names ViewGroup as the declaring class.
            listener = parent.getDeclaredFieldValue(field, "android.view.ViewGroup") as ViewGroup.OnHierarchyChangeListener?
        }
    } else {
        // Logger.DEFAULT is used when no ServiceLocator instance exists or no logger is
        // registered.
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
    return listener
}

@Throws(IllegalAccessException::class)
private fun getContentsClientAdapter(view: WebView?): Any? {
   // This reaches two levels of private state, the WebView's provider and then its contents client
   // adapter, where both clients are kept below API 26.
   return view.getFieldValue("mProvider").getFieldValue("mContentsClientAdapter")
}

@Throws(IllegalAccessException::class)
private fun getInternalWebChromeClient(view: WebView?): WebChromeClient? {
    val contentsClientAdapter: Any? = getContentsClientAdapter(view)
    return contentsClientAdapter.getFieldValue("mWebChromeClient") as WebChromeClient?
}

@Throws(IllegalAccessException::class)
private fun getInternalWebViewClient(view: WebView?): WebViewClient? {
    val contentsClientAdapter: Any? = getContentsClientAdapter(view)
    return contentsClientAdapter.getFieldValue("mWebViewClient") as WebViewClient?
}

/**
 * Inject the listener into the parent of the WebView so that its hierarchy changes are captured.
 * @param webView
 * @param newListener
 */
@Throws(IllegalAccessException::class)
fun injectParentOnHierarchyChangeListener(webView: WebView?, newListener: ViewGroup.OnHierarchyChangeListener) {
    if (ThreadUtils.isMainThread()) {
        val parent = webView?.parent
        if (parent != null) {
            parent.setDeclaredFieldValue("mOnHierarchyChangeListener", newListener, "android.view.ViewGroup")
        }
    } else {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
}

/**
 * Injects the WebChromeClient into a WebView object.
 * @receiver The target object to perform the injection on
 * @param newClient The object to inject
 * @param buildVersion The version of the SDK
 */
@Throws(IllegalAccessException::class)
fun WebView?.injectWebChromeClient(
    newClient: WebChromeClient,
    buildVersion: Int = Build.VERSION.SDK_INT
) {
    if (ThreadUtils.isMainThread()) {
        // Only the write path depends on the version, and it mirrors the getter split in
        // locateWebChromeClient.
        if (buildVersion >= Build.VERSION_CODES.O) {
            this?.setWebChromeClient(newClient)
        } else {
            // Below API 26 the client field is written through reflection
            setInternalWebChromeClient(this, newClient)
        }
    } else {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
}

/**
 * Injects the WebViewClient into a WebView object.
 * We don't need to check the version as this is public on all supported SDKs.
 * @param webView The target object to perform the injection on
 * @param newClient The object to inject
 */
fun injectWebViewClient(
    webView: WebView?,
    newClient: WebViewClient,
) {
    if (ThreadUtils.isMainThread()) {
        // setWebViewClient is public, so this path uses no reflection and declares no
        // IllegalAccessException.
        webView?.setWebViewClient(newClient)
    } else {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
}

/**
 * Locates the WebChromeClient currently being used in a WebView object. This function considers the API level to determine how to retrieve the information.
 * @receiver The WebView object to access
 * @param buildVersion The version of the SDK
 * @return The WebChromeClient object
 */
@Throws(IllegalAccessException::class)
fun WebView?.locateWebChromeClient(buildVersion: Int = Build.VERSION.SDK_INT): WebChromeClient? {
    var client: WebChromeClient? = null
    if (ThreadUtils.isMainThread()) {
        // WebView.getWebChromeClient and getWebViewClient are public from API 26 (O). Below that
        // level, the value is read from the adapter's private field.
        if (buildVersion >= Build.VERSION_CODES.O) {
            client = this?.webChromeClient
        } else {
            client = getInternalWebChromeClient(this)
        }
    } else {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
    return client
}

/**
 * Locates the WebViewClient currently being used in a WebView object.
 * This function considers the API level to determine how to retrieve the information.
 * @receiver The WebView object to access
 * @param buildVersion The version of the SDK
 * @return The WebViewClient object
 */
@Throws(IllegalAccessException::class)
fun WebView?.locateWebViewClient(buildVersion: Int = Build.VERSION.SDK_INT): WebViewClient? {
    var client : WebViewClient? = null
    if (ThreadUtils.isMainThread()) {
        if (buildVersion >= Build.VERSION_CODES.O) {
            client = this?.webViewClient
        } else {
            client = getInternalWebViewClient(this)
        } } else {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn { "Must be on UI thread to perform this action." }
    }
    return client
}

/**
 * Sets the WebChromeClient for a WebView using an internal field access.
 * @param view The WebView object to access
 * @param client The WebChromeClient to set
 */
@Throws(IllegalAccessException::class)
private fun setInternalWebChromeClient(view: WebView?, client: WebChromeClient?) {
    // The adapter field is written directly, bypassing WebView.setWebChromeClient.
    getContentsClientAdapter(view).setFieldValue("mWebChromeClient", client)
}

fun addParentOnHierarchyChangeListener(webView: WebView?, passedListener: (View?, View?) -> Unit) {
   try {
        var listener = getParentOnHierarchyChangeListener(webView)
        val wrapper : HierarchyChangeListenerWrapper
        // If a wrapper is already installed, the new listener joins it. Wrapping it again would
        // nest wrappers on every call. The repeat is logged, but the listener is still added.
        if (listener is HierarchyChangeListenerWrapper) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logger.log(SystemCodeWebView.ERROR_PARENT_CHANGE_LISTENER_ALREADY_SET)
            listener.addListener(passedListener)
            wrapper = listener
        } else {
            // The previous listener, which may be null, is kept inside the wrapper so it is still
            // called after the field is replaced.
            wrapper = HierarchyChangeListenerWrapper(listener)
            wrapper.addListener(passedListener)
        }

        // This overwrites the parent's listener field, so the wrapper must already hold the
        // previous listener at this point.
        injectParentOnHierarchyChangeListener(webView, wrapper)
   } catch (e: Exception){
      val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
      logger.error(SystemCodeWebView.ERROR_INJECTING_WEBVIEW_PARENT_CHANGE_LISTENER, e)
   }

}

/**
 * Returns the query parameters associated with the URL that is loaded in the WebView
 */
fun WebView?.getUrlProperties() : Properties? {
    // This stays null when the WebView or its url is null, or when the url cannot be parsed. A
    // MalformedURLException is caught and only logged.
    var properties: Properties? = null
    try {
        this?.url?.let { url ->
            properties = PropertiesMapper.toProperties(ConfigurationData.getUrlParameters(URL(url)))
        }
    } catch (e: Exception) {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn(e)
    }
    return properties
}

/**
 * Returns the current URL of the WebView
 */
fun WebView?.getCurrentUrlString() : String? {
    // This stays null when the WebView or its url is null, or when URL parsing or the lookup
    // throws.
    var urlString: String? = null
    try {
        this?.url?.let { url ->
            urlString = ConfigurationData.getUrlString(URL(url))
        }
    } catch (e: Exception) {
        val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
        logger.warn(e)
    }
    return urlString
}
