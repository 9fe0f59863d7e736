/*
 * Runs an in-app browser for the URL passed in the "url" extra, with JavaScript on, the app's user
 * agent, a progress bar and back/forward/close buttons. InAppWebviewHandler reports history state
 * to updateNavigationbutton, and the bottom bar hides while the soft keyboard takes screen height.
 * On every resume, account-host URLs first request an access token when
 * Authentification.checkIfIsRme is true. The page then loads from authenticated after a cookie
 * sync, or from authenticationError without one. Downloaded PDFs arrive through onTaskCompleted
 * and open after a short delay.
 */
package fr.allano.ecm.android.ivr.modules.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.OnDownloadPdfCompleted;
import fr.allano.ecm.android.ecm.modules.utils.ECMCookieManager;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.PdfOpen;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebViewEcmUtils;
import fr.allano.ecm.android.ecm.modules.webview.UIDownloadListener;
import fr.allano.ecm.android.ivr.modules.inapp.webview.InAppWebviewHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InAppBrowserActivity extends Activity implements AuthentificationInterface, OnDownloadPdfCompleted, InAppWebviewHandler.NavigationInterface {

	private WebView webview;

	private ProgressBar webviewProgress;
	
	private Button mBackButton;

	private Button mForwardButton;

	/**
	 * Read once from the intent; every load, the host check and the cookie sync use this same
	 * value.
	 */
	private String url;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ivr_browser);

		EcmLog.v(InAppBrowserActivity.class,"[ACCENGAGE][EVENT] onCreate");

		Bundle bundle = this.getIntent().getExtras();

		webviewProgress = (ProgressBar) findViewById(R.id.iab_webview_progress);
		mBackButton = (Button) findViewById(R.id.iab_browser_button_back);
		mForwardButton = (Button) findViewById(R.id.iab_browser_button_forward);

		url = bundle.getString("url");
		Crashlytics.log("IVR Browser InApp - "+url);
		// setUpWebView assigns the webview field, so it must run before setUpChromeClient receives
		// it.
		setUpWebView();

		setUpChromeClient(webview);

        final View contentView = findViewById(R.id.root);
        final InAppBrowserActivity ctx = this;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(contentView != null){
                    // The root view keeps the window height while the content shrinks when the
                    // keyboard opens. For example, a 1920 px root and 1100 px content give 820,
                    // which hides the bar.
                    int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                    View bottomBar = ctx.findViewById(R.id.inAppNavBar);
                    if(bottomBar != null){
                        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                            bottomBar.setVisibility(View.GONE);
                        }else {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
	}



	@Override
	protected void onResume(){
		super.onResume();

        // Runs on each resume, so the page reloads whenever the activity returns to the
        // foreground. In the token branch, nothing loads until one of the authentication callbacks
        // fires.
        if(urlNeedConnection(url)
                && Authentification.checkIfIsRme(InAppBrowserActivity.this)) {
            EcmLog.v(this.getClass(), "[INIT] Besoin auth et presence du token");
            Authentification.getInstance().getAccessToken(InAppBrowserActivity.this, ECMUserAgentUtils.getInstance().getUserAgent(), this, false);
        }else {
            loadUrl(url);
        }

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView() {
        webview = (WebView)findViewById(R.id.iab_webview);

		webview.getSettings().setJavaScriptEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();

        //on fixe l'user agent
        webview.getSettings().setUserAgentString(ECMUserAgentUtils.getInstance().getUserAgent(this,metrics));

		// The handler gets this activity as its NavigationInterface, which is how the arrow
		// buttons learn the history state.
		WebViewClient webClient = new InAppWebviewHandler(this);
		WebViewEcmUtils.correctWebViewBugKeyboard(webview);
		webview.setWebViewClient(webClient);

        //la gestion du download Manager
        webview.setDownloadListener(new UIDownloadListener(this, webview));

	}

    /**
     * identifie l'URL nécessite la demande d'authentification
     */
    private boolean urlNeedConnection(String urlWebview){

        // Matches the host case-insensitively: the exact account host or any subdomain. So
        // "pay.account.operator.example" matches, but "myaccount.operator.example" does not. A URL
        // without a host returns false.
        String host = Uri.parse(urlWebview).getHost();
        if(host == null){
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        if(host.equals("account.operator.example") || host.endsWith(".account.operator.example")){
            return true;
        }

        return false;
    }


	private void setUpChromeClient(WebView webView){
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			  public void onProgressChanged(WebView view, int progress) {
				// Below 100 the bar is shown and updated, e.g. at 40 it shows 40; reaching 100
				// hides it again.
				if(progress < 100){
				if(webviewProgress.getVisibility() == View.GONE){
					webviewProgress.setVisibility(View.VISIBLE);
				}
				}

				webviewProgress.setProgress(progress);
				if(progress == 100){
					webviewProgress.setVisibility(View.GONE);
				}

			  }
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // With history, Back steps the web view back and returns false without calling super, so
	    // the activity stays open. Without history, the default handling finishes the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        //Check if there are history in the webview
	        if (webview.canGoBack()) {
	            webview.goBack();
	            return false;
	        }
	        else {
	             //If there are no history, then just exit the activity
	        	return super.onKeyDown(keyCode, event);
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}

    /**
     * The extra header is sent only with this request; pages reached by links inside the web view
     * are requested without it.
     */
    public void loadUrl(String url){
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("sans_footer","true");
        webview.loadUrl(url,extraHeaders);
    }

	/**
	 * The public single-View signature is the form android:onClick in a layout requires, as for
	 * the back and forward handlers below.
	 */
	public void closeBrowserListener(View view) {
		finish();
	}
	
	public void backBrowserListener(View view) {
		EcmLog.v(this.getClass(), "Back");
		if (webview.canGoBack()) {
			webview.goBack();
		}
	}
	
	public void forwardBrowserListener(View view) {
		EcmLog.v(this.getClass(), "Forward");
		if (webview.canGoForward()) {
			webview.goForward();
		}
	}

	@Override
	public void updateNavigationbutton(boolean canNavigateBackward, boolean canNavigateForward) {
		// Each arrow is enabled only when the web view reports history in that direction.
		mBackButton.setEnabled(canNavigateBackward);
		mForwardButton.setEnabled(canNavigateForward);
	}

	@Override
	public void onTaskCompleted(final String pathToFile) {
		EcmLog.v(getClass(),"[WEBVIEW] onTaskCompleted");
			final Activity activity = this;

			// The Handler posts to the looper of the calling thread and opens the file 400 ms
			// later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					PdfOpen pdfOpen = new PdfOpen();
					pdfOpen.openZePdf(activity, pathToFile);
				}
			}, 400);


	}

	@Override
	public void authenticated(AuthentificationAsync.OAuth2Token result) {
		EcmLog.d(this.getClass(),"[InAppBrowserActivity] Authenticated");
		//Synchronisation des cookies pour l'URL
		ECMCookieManager.SyncCookie(url);
		loadUrl(url);
	}

	@Override
	public void authenticationError(Exception e) {
        // After an authentication error the page is still loaded, without a synchronised token.
        EcmLog.v(this.getClass(), "[InAppBrowserActivity] Login Critical error");
        loadUrl(url);
	}
}
