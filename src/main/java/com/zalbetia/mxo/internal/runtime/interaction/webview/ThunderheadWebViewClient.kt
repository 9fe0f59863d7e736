package com.zalbetia.mxo.internal.runtime.interaction.webview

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
import com.zalbetia.mxo.internal.activitylifecycle.ActivityLifecycleSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeWebView
import connection.Disconnectable
import java.net.URL
import app.logging3.Logger2 as Logger
import onscreen.OnScreenInteractions
import tagging.PropertiesMapper
import tagging.WebViewTagUtils
import tagging.WifiInformationListener
import urls.toInteraction
import urls.toQueryParameters

/**
 * A [WebViewClient] that wraps another client and intercepts calls to [WebViewClient.doUpdateVisitedHistory] to add the
 * interaction and properties to the webview object.
 *
 * @property delegate        The [WebViewClient] to wrap. You should include it here to continue working with your prior WebViewClient.
 */
class ThunderheadWebViewClient constructor(
  webView: WebView,
  private val delegate: WebViewClient?,
  private val store: Store = ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.EMPTY_STORE,
  private val onScreenInteractionsManager: Map<Any, Any?> = ServiceLocator.instance?.locate(ServiceLocatorKeyLegacy.LEGACY_ONSCREEN_INTERACTIONS_MANAGER) as? Map<Any, Any?>
    ?: emptyMap(),
  private val sdkVersion: Int = Build.VERSION.SDK_INT,
  private val logger: Logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger,
) : WebViewClient(), Disconnectable {

  /**
   * Indicates if a [java.lang.StackOverflowError] has occurred.
   */
  private var stackOverflowed: Boolean = false

  /**
   * The last url loaded into the webview. Used to not create duplicate actions.
   */
  private var lastUrl: String? = null

  /**
   * Action that removes the interaction currently set on the webview.
   */
  private var disconnectAction: (() -> Unit)? = null

  constructor(webView: WebView, delegate: WebViewClient?) : this(
    webView,
    delegate,
    ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store ?: Store.EMPTY_STORE,
  )

  init {
    try {
      // Seeding lastUrl with the current url means a later history update for that same url is
      // skipped rather than re-registered.
      lastUrl = webView.url
      val interaction = WebViewUtils.getInteraction(webView)
      if (interaction != null) {
        // set the interaction and properties already present on the injected webview
        WebViewTagUtils.setInteraction(webView, interaction)
        webView.setTag(WifiInformationListener.propertiesTag, WebViewUtils.getProperties(webView))
        logger.log(SystemCodeWebView.SET_WEBVIEW_INTERACTION_ON_INJECTION, null, interaction)

        // As in doUpdateVisitedHistory, the resumed activity is looked up now, not when the
        // action runs. If no activity is resumed now, nothing is removed. This block only tags
        // the webView; it never calls addInteraction.
        val resumedActivity = ActivityLifecycleSelectors.getActivityLifecycleResumedActivity().invoke(store.state) as Activity?
        disconnectAction = {
          if (resumedActivity != null) {
            val onscreenInteractionsManager = onScreenInteractionsManager[resumedActivity] as OnScreenInteractions?
            onscreenInteractionsManager?.removeInteraction(interaction, webView)
            logger.log(SystemCodeWebView.WEB_VIEW_INTERACTION_REMOVED, null, interaction)
          }
        }
      } else {
        // The injected webView carried no interaction. disconnectAction stays null until a history
        // update registers one.
        logger.warn(SystemCodeWebView.ERROR_WEB_VIEW_CLIENT_NO_URL)
      }
    } catch (e: Exception) {
      // Any failure here leaves disconnectAction null, so disconnect does nothing. Every callback
      // is still forwarded to the delegate.
      logger.log(SystemCodeWebView.ERROR_WEB_VIEW_CLIENT_INIT, e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.doUpdateVisitedHistory].
   *
   * If the provided [url] maps to an interaction, it is set on the [webView] object as a tag and registered with the
   * onscreen interactions manager. The interaction is removed again on the next history update or on [disconnect].
   */
  override fun doUpdateVisitedHistory(webView: WebView?, url: String?, isReload: Boolean) {
    try {
      logger.log(SystemCodeWebView.BEGIN_WEBVIEW_HISTORY_UPDATE, null, url)
      // different url should create new action on view
      if (url != lastUrl && !isReload) {
        // clear any existing action
        disconnectAction?.invoke()
        // Cleared before the lookups below. If the new url yields no interaction, or no resumed
        // activity or manager is found, nothing stays registered and disconnect has nothing to
        // remove.
        disconnectAction = null
        if (url != null && webView != null) {
          // grab the resumed activity
          val resumedActivity = ActivityLifecycleSelectors.getActivityLifecycleResumedActivity().invoke(store.state) as Activity?
          if (resumedActivity != null) {

            // get the onscreen interactions manager for this activity
            val onscreenInteractionsManager = onScreenInteractionsManager[resumedActivity] as OnScreenInteractions?
            if (onscreenInteractionsManager != null) {
              // check if there's an interaction
              val urlObj = URL(url)
              // URL(url) throws MalformedURLException for an unknown protocol. The Exception catch
              // below logs it, and lastUrl still advances in finally.
              val interaction = urlObj.toInteraction()
              if (interaction != null) {
                val properties = PropertiesMapper.map(urlObj.toQueryParameters())
                // set the interaction and properties on the webview
                WebViewTagUtils.setInteraction(webView, interaction)
                webView.setTag(WifiInformationListener.propertiesTag, properties)

                // register the interaction with the manager
                onscreenInteractionsManager.addInteraction(interaction, webView)
                // The removal lambda captures this manager and webView. It unregisters from the
                // same manager even if a different activity is resumed by the time it runs.
                logger.log(SystemCodeWebView.SET_WEBVIEW_INTERACTION, null, interaction)

                // store an action to remove this when the webview history updates or disconnects
                disconnectAction = {
                  // unregister the interaction from the manager
                  onscreenInteractionsManager.removeInteraction(interaction, webView)
                  logger.log(SystemCodeWebView.WEB_VIEW_INTERACTION_REMOVED, null, interaction)
                }
              } else {
                // The url mapped to no interaction. The previous one is already removed, so this
                // webView keeps no active action.
                logger.warn(SystemCodeWebView.ERROR_WEB_VIEW_CLIENT_NO_URL)
              }
            }
          }
        } else {
          // -1 stands in for the hash when webView is null, so the log still has a value. This
          // branch runs only after any previous interaction has been removed.
          logger.log(SystemCodeWebView.WEBVIEW_HISTORY_UPDATE_MISSING_DATA, null, url, webView?.hashCode() ?: -1)
        }
      } else {
        // Same url or a reload: the current interaction stays registered and disconnectAction is
        // untouched.
        logger.log(SystemCodeWebView.URL_RELOADED, null, lastUrl, url, isReload)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      // StackOverflowError is an Error, not an Exception, so it needs its own catch. Setting the
      // flag here also skips the delegate call further down in this same invocation, and every
      // delegated callback after it.
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.log(SystemCodeWebView.ERROR_PROCESSING_WEBVIEW_HISTORY, e)
    } finally {
      // Runs on every path, including reloads, missing data and caught errors, so each update is
      // compared only with the one just before it. For example, after an update to "a", a reload
      // of "b", then an update to "b", the third call is treated as a repeat and registers
      // nothing.
      lastUrl = url
      logger.log(SystemCodeWebView.FINISHED_WEBVIEW_HISTORY_UPDATE, null, url)
    }
    // Kept in a separate try, after the tagging. A failure while tagging still lets the delegate
    // see the history update, unless it was a stack overflow.
    try {
      if (!stackOverflowed) {
        // When delegate is null the history update is only used for tagging, and nothing else is
        // called.
        delegate?.doUpdateVisitedHistory(webView, url, isReload)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Removes the last interaction processed.
   */
  public override fun disconnect() {
    // disconnectAction is not cleared here. StackOverflowError is not caught here, and this method
    // does not check the stackOverflowed flag.
    try {
      // disconnect from active interaction
      disconnectAction?.invoke()
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onFormResubmission].
   */
  override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
    try {
      // The pattern used by every callback from here on. Forward to the delegate until a
      // StackOverflowError has been seen, then only log a warning. Exceptions from the delegate
      // are logged and never reach WebView.
      if (!stackOverflowed) {
        delegate?.onFormResubmission(view, dontResend, resend)
          ?: super.onFormResubmission(view, dontResend, resend)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onLoadResource].
   */
  override fun onLoadResource(view: WebView?, url: String?) {
    try {
      if (!stackOverflowed) {
        delegate?.onLoadResource(view, url)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onPageCommitVisible].
   */
  override fun onPageCommitVisible(view: WebView?, url: String?) {
    try {
      if (!stackOverflowed) {
        // onPageCommitVisible, the request-based onReceivedError and onReceivedHttpError were
        // added in API 23. On older levels the delegate is silently not called.
        if (sdkVersion >= Build.VERSION_CODES.M) {
          delegate?.onPageCommitVisible(view, url)
        }
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onPageFinished].
   */
  override fun onPageFinished(view: WebView?, url: String?) {
    try {
      if (!stackOverflowed) {
        delegate?.onPageFinished(view, url)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onPageStarted].
   */
  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    try {
      if (!stackOverflowed) {
        delegate?.onPageStarted(view, url, favicon)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedClientCertRequest].
   */
  override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
    try {
      if (!stackOverflowed) {
        delegate?.onReceivedClientCertRequest(view, request)
          ?: super.onReceivedClientCertRequest(view, request)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedError].
   */
  override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    try {
      if (!stackOverflowed) {
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedHttpAuthRequest].
   */
  override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
    try {
      if (!stackOverflowed) {
        delegate?.onReceivedHttpAuthRequest(view, handler, host, realm)
          ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedError].
   */
  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    try {
      if (!stackOverflowed) {
        if (sdkVersion >= Build.VERSION_CODES.M) {
          delegate?.onReceivedError(view, request, error)
        }
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedHttpError].
   */
  override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
    try {
      if (!stackOverflowed) {
        if (sdkVersion >= Build.VERSION_CODES.M) {
          delegate?.onReceivedHttpError(view, request, errorResponse)
        }
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedLoginRequest].
   */
  override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
    try {
      if (!stackOverflowed) {
        delegate?.onReceivedLoginRequest(view, realm, account, args)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onReceivedSslError].
   */
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    try {
      if (!stackOverflowed) {
        delegate?.onReceivedSslError(view, handler, error)
          ?: super.onReceivedSslError(view, handler, error)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onRenderProcessGone].
   */
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    try {
      if (!stackOverflowed) {
        if (sdkVersion >= Build.VERSION_CODES.O) {
          // The result is false with a null delegate, below API 26, or after an overflow. WebView
          // then treats the render process crash as unhandled, and the platform ends the app
          // process.
          return delegate?.onRenderProcessGone(view, detail)
            ?: return false
        }
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    // Reached below API 26, after an overflow, or when the delegate throws.
    return false
  }

  /**
   * Instrumentation of [WebViewClient.onSafeBrowsingHit].
   */
  override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
    try {
      if (!stackOverflowed) {
        if (sdkVersion >= Build.VERSION_CODES.O_MR1) {
          delegate?.onSafeBrowsingHit(view, request, threatType, callback)
            ?: super.onSafeBrowsingHit(view, request, threatType, callback)
        }
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onScaleChanged].
   */
  override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
    try {
      if (!stackOverflowed) {
        delegate?.onScaleChanged(view, oldScale, newScale)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onTooManyRedirects].
   */
  @Suppress("DEPRECATION")
  override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
    try {
      if (!stackOverflowed) {
        delegate?.onTooManyRedirects(view, cancelMsg, continueMsg)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.onUnhandledKeyEvent].
   */
  override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
    try {
      if (!stackOverflowed) {
        delegate?.onUnhandledKeyEvent(view, event)
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  /**
   * Instrumentation of [WebViewClient.shouldInterceptRequest].
   */
  @Suppress("DEPRECATION")
  override fun shouldInterceptRequest(view: WebView?, url: kotlin.String?): WebResourceResponse? {
    try {
      if (!stackOverflowed) {
        // Null, from the delegate or a null delegate, lets WebView load the resource itself. Every
        // error path below also falls through to null.
        return delegate?.shouldInterceptRequest(view, url)
          ?: return null
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    return null
  }

  /**
   * Instrumentation of [WebViewClient.shouldOverrideKeyEvent].
   */
  override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
    try {
      if (!stackOverflowed) {
        return delegate?.shouldOverrideKeyEvent(view, event)
          ?: return false
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    return false
  }

  /**
   * Instrumentation of [WebViewClient.shouldOverrideUrlLoading].
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: kotlin.String?): Boolean {
    try {
      if (!stackOverflowed) {
        // False, including for a null delegate or after an error, lets WebView load the url
        // itself.
        return delegate?.shouldOverrideUrlLoading(view, url)
          ?: return false
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    return false
  }

  /**
   * Instrumentation of [WebViewClient.shouldInterceptRequest].
   */
  override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
    try {
      if (!stackOverflowed) {
        return delegate?.shouldInterceptRequest(view, request)
          ?: return null
      } else {
        logger.warn(SystemCodeWebView.STACKOVERFLOW)
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    return null
  }

  /**
   * Instrumentation of [WebViewClient.shouldOverrideUrlLoading].
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    try {
      // Below API 24 this overload is never forwarded and returns false. The flag check sits
      // inside the version check, so no overflow warning is logged there.
      if (sdkVersion >= Build.VERSION_CODES.N) {
        if (!stackOverflowed) {
          return delegate?.shouldOverrideUrlLoading(view, request)
            ?: return false
        } else {
          logger.warn(SystemCodeWebView.STACKOVERFLOW)
        }
      }
    } catch (e: StackOverflowError) {
      logger.log(SystemCodeWebView.STACKOVERFLOW, e)
      stackOverflowed = true // prevent subsequent calls in this instance
    } catch (e: Exception) {
      logger.error(e)
    }
    return false
  }
}
