/*
 * Hosts the web chat screen. On creation it registers as listener and asks AwsAuthentication for
 * an unauthenticated session from the stored RME. A success delivers a payload whose tgtId builds
 * the chat URL, and that URL is loaded with cookies and chat-specific clients attached. A failure
 * shows a dialog instead. The listener is removed in onDestroy so the shared instance stops
 * calling back into a finished activity.
 */
package fr.allano.ecm.android.ecm.modules.assistance.im

import android.annotation.TargetApi
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.ECMUserAgentUtils
import fr.allano.a360dataloader.amazon.AwsError
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication
import fr.allano.a360dataloader.amazon.objetjson.PayLoad
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityMessagingWebViewBinding
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

class MessagingWebViewActivity : EcmActionBarActivity(), AwsAuthentication.OnAutentListener {

    /**
     * Assigned in onCreate before authentication starts, so every callback finds it ready.
     */
    lateinit var binding: ActivityMessagingWebViewBinding

    /**
     * Enables the features the chat page relies on, such as JavaScript, storage, popups and
     * geolocation. It then clears old state, seeds cookies, and loads the URL built from tgtId.
     */
    @TargetApi(21)
    fun loadWithNewTgt(tgtid: String) {
        val url = Url360Utils.buildUrl("url_messaging", tgtid)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.userAgentString = ECMUserAgentUtils.mixUserAgent(this)
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.databaseEnabled = true
        binding.webview.settings.setSupportZoom(false)
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.allowContentAccess = true
        binding.webview.settings.setGeolocationEnabled(true)
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webview.settings.setSupportMultipleWindows(true)

        // Wiping history, form data and cache before each load keeps a new session from reusing
        // the previous page state.
        binding.webview.clearHistory()
        binding.webview.clearFormData()
        binding.webview.clearCache(false)

        // Cookies are set before loadUrl so the very first request already carries them.
        MessagingLoader.cookiesLoading(url)
        binding.webview.webViewClient = MessagingWebViewHandler()
        binding.webview.webChromeClient = MessagingChromeClient()

        binding.webview.loadUrl(url)
    }

    override fun onAwsError(error: AwsError) = DialogGenerator.getInstance(this).displayMessage(error)

    override fun onAwsSuccess(payLoad: PayLoad) {
        // The callback thread is not guaranteed, so the web view work is posted to the UI thread.
        runOnUiThread { loadWithNewTgt(payLoad.tgtId) }
    }

    // ------------------------- Activity overrides ----------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configuration de l'action bar
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
        supportActionBar?.title = Wording.getString("webchat_title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // content view
        binding = DataBindingUtil.setContentView(this, R.layout.activity_messaging_web_view)
        // auth
        AwsAuthentication.getInstance(this).setOnAutentListener(this)
        // The listener is registered just above, before connecting, so the result cannot arrive
        // unheard.
        AwsAuthentication.getInstance(this).connectwithRmeAsUnauthenticated(Authentification.getRme(this))

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow closes the screen, and the superclass still receives the item.
        if (item?.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        AwsAuthentication.getInstance(this).removeOnAutentListener(this)
        super.onDestroy()
    }
}
