/*
 * Displays one URL in a web view under an action bar titled from the "titre" extra, with
 * JavaScript on and the app's user agent. On every resume, the URL either loads directly or, for
 * account hosts when Authentification.checkIfIsRme is true, waits for an access token.
 * authenticated then syncs cookies and loads; authenticationError loads without the sync. The Up
 * button finishes the activity.
 */
package fr.allano.ecm.android.ivr.modules.inapp;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.ECMCookieManager;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IvrWebViewActivity extends EcmActionBarActivity implements AuthentificationInterface{

    private WebView webview;

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivr_webview);

        Bundle extra = getIntent().getExtras();
        // Callers must start the activity with extras holding "url"; "titre" becomes the action
        // bar title.
        url = extra.getString("url");
        String title = extra.getString("titre");
        enableHomeAsBackButton();
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        Crashlytics.log("IVR webview InApp - " + url);
        setUpWebView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the result of super is still returned for every item.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        // JavaScript and the user agent are set here in onCreate, before onResume performs the
        // first load.
        webview = (WebView)findViewById(R.id.iab_webview);

        webview.getSettings().setJavaScriptEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();

        //on fixe l'user agent
        webview.getSettings().setUserAgentString(ECMUserAgentUtils.getInstance().getUserAgent(this,metrics));

    }

    @Override
    protected void onResume(){
        super.onResume();

        // Same host rule as in urlNeedConnection; because this runs on each resume, the page
        // reloads whenever the activity returns.
        if(urlNeedConnection(url)
                && Authentification.checkIfIsRme(this)) {
            EcmLog.v(this.getClass(), "[INIT] Besoin auth et presence du token");
            Authentification.getInstance().getAccessToken(this, ECMUserAgentUtils.getInstance().getUserAgent(), this, false);
        }else {
            loadUrl(url);
        }

    }

    /**
     * identifie l'URL nécessite la demande d'authentification
     */
    private boolean urlNeedConnection(String urlWebview){

        // Case-insensitive match on the exact account host or any subdomain; a URL with no host,
        // such as a relative path, returns false.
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


    /**
     * The extra header is sent only with this request, not with later link navigations inside the
     * web view.
     */
    public void loadUrl(String url){
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("sans_footer","true");
        webview.loadUrl(url,extraHeaders);
    }



    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token result) {
        EcmLog.d(this.getClass(),"[IvrWebViewActivity] Authenticated");
        //Synchronisation des cookies pour l'URL
        ECMCookieManager.SyncCookie(url);
        loadUrl(url);
    }

    @Override
    public void authenticationError(Exception e) {
        // After an authentication error the page is still loaded, without a synced session.
        EcmLog.v(this.getClass(), "Login Critical error");
        loadUrl(url);
    }
}
