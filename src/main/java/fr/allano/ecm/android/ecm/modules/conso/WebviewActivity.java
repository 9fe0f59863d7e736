/*
 * Hosts a WebView screen that shows a URL, a URL sent with POST data, or an HTML string, plus
 * static launchers that check the network, rewrite the URL and pack it into intent extras.
 * onCreate reads those extras, builds the views, calls setUpWebView to attach the chrome client,
 * the page handler and the download listener, and then picks one load path. Most launchers also
 * overwrite the shared static urlStatic. The interface callbacks toggle the loading indicator,
 * open a downloaded PDF and log out. Geolocation and file-chooser requests from the page wait in
 * fields until onRequestPermissionsResult (code 1) or onActivityResult (code 100) answers them.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.util.IOUtils;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.RawResourceReader;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.interfaces.DeconnexionInterface;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.interfaces.OnDownloadPdfCompleted;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.ccb.SaisiIBANActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.PdfOpen;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebViewConfigurator;
import fr.allano.ecm.android.ecm.modules.webview.DecoFragment;
import fr.allano.ecm.android.ecm.modules.webview.NoSuggestionsWebView;
import fr.allano.ecm.android.ecm.modules.webview.UIDownloadListener;
import fr.allano.ecm.android.ecm.modules.webview.WebViewErrorInterface;
import fr.allano.ecm.android.ecm.modules.webview.WebViewHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * Implements four callback interfaces so that setUpWebView can pass this same instance to
 * WebViewHandler in all four of its listener slots.
 */
public class WebviewActivity extends AppCompatActivity implements
        OnDownloadPdfCompleted, DeconnexionInterface, LoadingAnimationInterface, WebViewErrorInterface {

    /**
     * l'url a charger
     */
    private String urlToLoad = "";
    /**
     * le parent de cette activité
     */
    private String parentActivityClass = "";
    /**
     * le titre de la page
     */
    private String title = "";
    /**
     * permet de savoir si c'est un conso impaye
     */
    private boolean isImpaye = false;
    /**
     * le string de la page html
     */
    private String contentString;
    /**
     * Found in onCreate from the layout and null before that, so setUpWebView and the back and
     * menu handlers depend on onCreate having reached findViewById.
     */
    private NoSuggestionsWebView webView;
    /**
     * Read from the "dataInExtra" extra. It selects the contract-aware WebViewHandler only when
     * listContratExtra is also non-null.
     */
    private String dataInExtra;
    /**
     * A non-empty value is passed to WebViewHandler as its fifth argument when no contract data is
     * present.
     */
    private String paiementFrom;
    /**
     * When non-empty, onCreate sends urlToLoad as a POST with these bytes instead of a plain GET.
     */
    private String postData;
    /**
     * Read back in onCreate with a cast to ArrayList, so launchers must put an ArrayList under
     * "contratsExtra".
     */
    private ArrayList<ContratsList.Item> listContratExtra;


    /**
     * Copied into tvUrl each time stopSplash runs. This class only reads it, and it starts empty.
     */
    public static String finalUrlLoaded = "";
    /**
     * Loader image whose frame animation starts in onCreate. stopSplash sets it to GONE and
     * nothing here shows it again.
     */
    public ImageView webViewIV;
    /**
     * HTML passed through the "html" extra by showHtmlContentInWebViewActivity.
     */
    private String htmlContent;

    /**
     * Set to this activity in onCreate. dispatchKeyEvent uses it as the launch context for a URL
     * typed into tvUrl.
     */
    public Context mContex;

    /**
     * Static and overwritten by each URL launcher with its rewritten URL, so it holds the most
     * recent launch across all instances, not necessarily this one's.
     */
    public static String urlStatic = "";

    /**
     * Static and set in onCreate. dispatchKeyEvent hides the keyboard through it and does nothing
     * while it is still null.
     */
    public static InputMethodManager imm;
    /**
     * URL field. It is filled for every build, but it stays visible and accepts a new URL only
     * when ExceptionLogger.isDebugMode() is true.
     */
    public EditText tvUrl;

    /**
     * Builds an intent to launch a WebviewActivity
     */
    public static Intent getIntentWebViewActivity(Context context, String url, String title) {
        // Returns null when offline (after showing the connection alert) or when any step throws,
        // so callers must check the result before starting it.
        Intent intent = null;

        if (UtilsMethod.isNetworkAvailable(context.getApplicationContext())) {
            try {
                // Only this launcher passes the URL through DeepLinkUtilsKt.openWenViewLink before
                // the rewrite. The other launchers rewrite the raw URL.
                String deepLink = DeepLinkUtilsKt.openWenViewLink(url);
                intent = new Intent(context, WebviewActivity.class);
                url = UtilsMethod.addXitiToUrl(deepLink);
                urlStatic = url;
                intent.putExtra("urlToLoad", url);
                intent.putExtra("title", title);
                intent.putExtra("parentActivityClass", context.getClass().getName());
                // FLAG_ACTIVITY_NEW_TASK lets the caller start this intent from a non-Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                intent = null;
            }
        } else {
            // The offline branch casts context to FragmentActivity to show the alert, so callers
            // must pass one.
            UtilsMethod.displayAlertConnection((FragmentActivity) context);
        }
        return intent;
    }

    public static void showWebViewActivity(Activity activity, String url, String title) {

        // Starts from the caller's own task, so no NEW_TASK flag is set. The name of the caller's
        // class becomes the Up target.
        if (activity != null && UtilsMethod.isNetworkAvailable(activity.getApplicationContext())) {
            Intent intent = new Intent(activity, WebviewActivity.class);
            url = UtilsMethod.addXitiToUrl(url);
            urlStatic = url;
            intent.putExtra("urlToLoad", url);
            intent.putExtra("title", title);
            intent.putExtra("parentActivityClass", activity.getClass().getName());
            activity.startActivity(intent);
        } else {
            UtilsMethod.displayAlertConnection((FragmentActivity) activity);
        }

    }

    public static void showWebViewActivity(Activity activity, List<String> urls, String title, String dataInExtra, List<ContratsList.Item> contratsInExtra) {

        // Starts one WebviewActivity per URL, in list order, each with the same title, dataInExtra
        // and contract list. An empty list starts none, and a null list shows the connection alert
        // as if offline.
        if (UtilsMethod.isNetworkAvailable(activity.getApplicationContext()) && urls != null) {

            for (String url : urls) {
                Intent intent = new Intent(activity, WebviewActivity.class);
                url = UtilsMethod.addXitiToUrl(url);
                // Reassigned on each pass, so after the loop urlStatic holds the last rewritten
                // URL.
                urlStatic = url;
                intent.putExtra("urlToLoad", url);
                intent.putExtra("title", title);
                intent.putExtra("dataInExtra", dataInExtra);
                // The cast requires a serializable List implementation. onCreate expects an
                // ArrayList.
                intent.putExtra("contratsExtra", (Serializable) contratsInExtra);
                intent.putExtra("parentActivityClass", activity.getClass().getName());
                activity.startActivity(intent);
            }
        } else {
            UtilsMethod.displayAlertConnection((FragmentActivity) activity);
        }

    }

    /**
     * start Activity
     */
    public static void showWebViewActivity(Context context, String url, String title) {

        // Like the Activity overload, but it adds FLAG_ACTIVITY_NEW_TASK so it works from any
        // context, and a failure while building or starting the intent is only logged.
        // dispatchKeyEvent uses this overload.
        if (UtilsMethod.isNetworkAvailable(context.getApplicationContext())) {
            try {
                Intent intent = new Intent(context, WebviewActivity.class);
                url = UtilsMethod.addXitiToUrl(url);
                urlStatic = url;
                intent.putExtra("urlToLoad", url);
                intent.putExtra("title", title);
                intent.putExtra("parentActivityClass", context.getClass().getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        } else {
            UtilsMethod.displayAlertConnection((FragmentActivity) context);
        }
    }

    public static void showWebViewActivity(String from, Context context, String url, String title, String extras, ProgressButton progressButton) {

        // The from value becomes paiementFrom and extras becomes postData. The opened screen
        // therefore POSTs extras to the URL and builds its WebViewHandler with from.
        if (UtilsMethod.isNetworkAvailable(context.getApplicationContext())) {
            Intent intent = new Intent(context, WebviewActivity.class);
            WebviewActivity.urlStatic = UtilsMethod.addXitiToUrl(url);
            EcmLog.d(WebviewActivity.class, "URL : " + WebviewActivity.urlStatic);
            intent.putExtra("urlToLoad", WebviewActivity.urlStatic);
            intent.putExtra("title", title);
            intent.putExtra("paiementFrom", from);
            intent.putExtra("postData", extras);
            intent.putExtra("parentActivityClass", context.getClass().getName());
            // The button's loading animation is stopped only on the online path, just before
            // launch. When offline it keeps running.
            if (progressButton != null)
                progressButton.stopLoadingAnimation();
            context.startActivity(intent);
        } else {
            UtilsMethod.displayAlertConnection((FragmentActivity) context);
        }

    }

    /**
     * Start activity with Html content read from a raw resource
     */
    public static void showHtmlContentInWebViewActivity(Context context, String title, String pageToOpen) {

        if (UtilsMethod.isNetworkAvailable(context.getApplicationContext())) {
            Intent intent = new Intent(context, WebviewActivity.class);
            String html = "";
            InputStream content = null;
            // "CGU" and "Test" pick their own raw pages. Any other name, including an empty one,
            // falls back to the mentions_legales resource.
            if (!pageToOpen.isEmpty() && pageToOpen.equals("CGU")) {
                content = RawResourceReader.open(R.raw.cgu_v3d, context);
            } else {
                if (!pageToOpen.isEmpty() && pageToOpen.equals("Test")) {
                    content = RawResourceReader.open(R.raw.testnavigateur, context);
                } else {
                    content = RawResourceReader.open(R.raw.mentions_legales, context);
                }
            }

            // Reads the whole stream into a string and closes it in finally. If the read fails,
            // html stays empty and no screen is started.
            try {
                html = IOUtils.toString(content);
            } catch (IOException e) {
                ExceptionLogger.log(e);
            } finally {
                try {
                    content.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
            // The screen starts only with non-empty content, and onCreate renders it from the
            // "html" extra.
            if (html != null && !html.isEmpty()) {
                intent.putExtra("title", title);
                intent.putExtra("html", html);
                intent.putExtra("parentActivityClass", context.getClass().getName());
                context.startActivity(intent);
            }
        } else {
            UtilsMethod.displayAlertConnection((FragmentActivity) context);
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        // Both the framework and the support Up lookups resolve to the class recorded by the
        // launcher, through getParentActivityIntentImpl.
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * Rebuilds the parent intent from its class name. CLEAR_TOP with SINGLE_TOP returns to an
     * existing parent instead of stacking a new one. An unknown class name is logged and null is
     * returned.
     */
    private Intent getParentActivityIntentImpl() {
        Intent i = null;
        try {
            i = new Intent(this, Class.forName(parentActivityClass));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            ExceptionLogger.log(e);
        }
        return i;
    }

    private void popupBack() {
        // Confirmation shown before leaving a page opened from SaisiIBANActivity. Both back and Up
        // route here first.
        IdUniqueDialog dialog = IdUniqueDialog.yesOrNoDialog("OUI", "NON", Wording.getString("text_popup_ccb_titre_retour"), Wording.getString("text_popup_ccb_body_retour"), R.color.primary);

        View.OnClickListener popupClickListener = v -> dialog.dismiss();

        // Button 1 resets SaisiIBANActivity.nbUrltoLoad to 0, returns to AccountActivity with
        // CLEAR_TOP and finishes this screen. Button 2 only dismisses the dialog.
        IdUniqueDialog.setClickListenerbtn1(v -> {
            SaisiIBANActivity.nbUrltoLoad = 0;
            Intent i = new Intent(WebviewActivity.this, AccountActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        IdUniqueDialog.setClickListenerbtn2(popupClickListener);
        dialog.setCancelable(true);
        dialog.show(this);
    }

    /**
     * Single-Uri file callback, answered only in the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The pending file-chooser callback. At most one is held, and each stored callback receives a
     * single onReceiveValue call (a result or null) before being cleared.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Origin and callback are kept here while the location permission is being requested.
     * onRequestPermissionsResult answers them.
     */
    private String geoLocationRequestOrigin = null;
    private GeolocationPermissions.Callback geoLocationCallBack = null;

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {

        WebViewConfigurator.init(this, webView);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // Pop-up requests get a new WebView handed back through the transport message.
                // That view is not added to this layout, so no new window appears on screen.
                Context context = view.getContext();
                WebView newWebView = new WebView(context);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // If the first call returns true, the page is granted location at once, with
                // retain=true so WebView does not ask again for this origin. Otherwise a second
                // call with true asks the user, and the request waits in the two fields.
                boolean result = PermissionManager.AskPermissionToUser(WebviewActivity.this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION, false);
                if (!result) {
                    PermissionManager.AskPermissionToUser(WebviewActivity.this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION, true);
                    geoLocationCallBack = callback;
                    geoLocationRequestOrigin = origin;
                } else {
                    callback.invoke(origin, true, true);
                }


            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // A request still pending is first answered with null. Without this, WebView would
                // keep waiting on a callback that the next line overwrites.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = null;
                // createIntent exists only from Lollipop. Below that, intent stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = fileChooserParams.createIntent();
                }
                try {
                    // Request code 100 links the result to onActivityResult. If no app can handle
                    // the intent, the callback is dropped and false is returned, so the page's
                    // request is declined.
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    ExceptionLogger.log(e);
                    uploadMessage = null;
                    return false;
                }
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Returning true marks every page console message as handled.
                return true;
            }
        });

        // setSavePassword has an effect only up to API 18, so it is called just there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }


        WebViewConfigurator.configureSettings(webView);

        // Handler choice: contract data wins when both dataInExtra and the list are set. Otherwise
        // a non-empty paiementFrom fills the same slot with a null list, and failing that both are
        // null.
        if (dataInExtra != null && listContratExtra != null) {
            webView.setWebViewClient(new WebViewHandler(this, this, this, this, dataInExtra, listContratExtra));
        } else if (paiementFrom != null && !paiementFrom.isEmpty()) {
            webView.setWebViewClient(new WebViewHandler(this, this, this, this, paiementFrom, null));

        } else {

            // Manage page loading
            webView.setWebViewClient(new WebViewHandler(this, this, this, this, null, null));
        }

        // Downloads started by the page go to UIDownloadListener, which gets both this activity
        // and the WebView.
        webView.setDownloadListener(new UIDownloadListener(this, webView));

    }


    /**
     * Handle action on activity result WebView CHrome Client select Image
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Only request 100 from onShowFileChooser is handled. parseResult turns a cancelled
            // result into null, and clearing the field lets the next chooser start fresh.
            if (requestCode != 100 || uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;

        } else {
            if (requestCode != 100 || mUploadMessage == null) {
                return;
            }
            // A cancelled or empty result sends null, so the page's file input is still answered.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    /**
     * l'appel du loader qui permet de telecharger le fichier PDF
     */
    @Override
    public void onTaskCompleted(final String filePath) {
        EcmLog.v(WebviewActivity.class, "[WEBVIEW] onTaskCompleted");
        // Handler() binds to the looper of the calling thread, so this callback must arrive on a
        // thread that has one. The PDF then opens 400 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            PdfOpen pdfOpener = new PdfOpen();
            pdfOpener.openZePdf(WebviewActivity.this, filePath);
        }, 400);

    }

    /**
     * To set up visibility of progress bar
     */
    public void setSplashVisibility(boolean visibility) {

        // runOnUiThread lets the page handler call this from any thread. The indicator and the
        // custom action-bar view then change together on the main thread.
        runOnUiThread(() -> {
            WebviewActivity.this.setSupportProgressBarIndeterminateVisibility(visibility);
            getSupportActionBar().setDisplayShowCustomEnabled(visibility);
        });
    }

    @Override
    public void startSplash(boolean stopServicesCall) {
        setSplashVisibility(true);
    }

    @Override
    public void stopSplash(boolean stopServicesCall) {
        setSplashVisibility(false);
        // After loading, the URL field shows finalUrlLoaded instead of the launch URL, and the
        // loader image is removed.
        tvUrl.setText(finalUrlLoaded);
        webViewIV.setVisibility(View.GONE);
    }

    /***
     * Modal Logout
     **/
    public void logout() {
        DecoFragment deco = new DecoFragment();
        // Logout goes through a new DecoFragment with a null first argument.
        deco.deco(null, true);
    }

    @Override
    public void deconnexion() {
        logout();
    }

    @Override
    public void onConnexionError() {

    }

    @Override
    public void onServiceError() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            EcmLog.v(this.getClass(), "[onCreate][start]");

            // Every extra is read through getExtras(). A failure anywhere in this block is caught
            // below and only logged.
            Intent intent = getIntent();
            this.urlToLoad = intent.getExtras().getString("urlToLoad");
            this.title = intent.getExtras().getString("title");
            postData = intent.getExtras().getString("postData") ;
            this.parentActivityClass = intent.getExtras().getString("parentActivityClass");

            // Read from the "Imapye" key. When true, contentString is rendered instead of any URL.
            this.isImpaye = intent.getExtras().getBoolean("Imapye");
            this.contentString = intent.getExtras().getString("contentString");

            // For html content load in webview
            this.htmlContent = intent.getExtras().getString("html");
            this.dataInExtra = intent.getExtras().getString("dataInExtra");
            this.paiementFrom = intent.getExtras().getString("paiementFrom");
            this.listContratExtra =(ArrayList<ContratsList.Item>) intent.getExtras().getSerializable("contratsExtra");

            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            mContex = this;
            EcmLog.v(this.getClass(), "[onCreate][start] urlToLoad=" + urlToLoad);
            // getSupportActionBar() is used without a null check, so the theme must provide an
            // action bar.
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.title);

            // Remove the shadow
            getSupportActionBar().setElevation(0);

            setContentView(R.layout.activity_webview);
            webView = findViewById(R.id.webview);

            webViewIV = findViewById(R.id.webViewIV);
            tvUrl = findViewById(R.id.tvUrl);

            // The loader frame animation starts at once and runs until stopSplash hides webViewIV.
            webViewIV.setBackgroundResource(R.drawable.loader_animation);
            AnimationDrawable loaderAnimation = (AnimationDrawable) webViewIV.getBackground();
            loaderAnimation.start();

            // For API >=19 chrome debugger
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                // Remote WebView debugging is turned on only for debuggable builds on API 19 and
                // above.
                WebView.setWebContentsDebuggingEnabled(true);
            }

            if (tvUrl != null) {
                tvUrl.setText(urlToLoad);
            }

            if (!ExceptionLogger.isDebugMode() && tvUrl != null) {
                tvUrl.setVisibility(View.GONE);
            }
            // setUpWebView needs webView and the extras read above, so it runs after both.
            setUpWebView();

            if (this.htmlContent != null && !this.htmlContent.isEmpty()) {
                // The HTML is sent base64-encoded, so loadData does not need the characters of a
                // plain text/html string to be percent-escaped.
                String htmlContentEncode = Base64.encodeToString(this.htmlContent.getBytes(), Base64.NO_PADDING);
                webView.loadData(htmlContentEncode, "text/html", "base64");
            }

            // isImpaye renders contentString. Otherwise a non-empty postData makes the request a
            // POST to urlToLoad, and a GET is used when there is none.
            if (isImpaye == true) {
                String encodedHtml = Base64.encodeToString(contentString.getBytes(), Base64.NO_PADDING);
                webView.loadData(encodedHtml, "text/html", "base64");
            } else {
                if (postData != null && !postData.isEmpty()) {
                    webView.postUrl(urlToLoad, EncodingUtils.getBytes(postData,"BASE64"));
                } else {
                    webView.loadUrl(urlToLoad);
                }
            }

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        // Attached outside the try, so it is set even if setup failed. IME_ACTION_DONE loads the
        // typed text in this same WebView, unlike the hardware Enter key, which dispatchKeyEvent
        // turns into a new screen. Returning false keeps the default editor handling.
        if (ExceptionLogger.isDebugMode()) {
            tvUrl.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    webView.loadUrl(v.getText().toString());
                }
                return false;
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The debug menu, which holds the URL-field toggle, is inflated only in debug mode.
        if (ExceptionLogger.isDebugMode()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_webview, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A released Enter key while tvUrl has focus opens a new screen.
        // The typed text is used as both URL and title, and the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() == tvUrl) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Only ACTION_UP acts, so the key-down half still goes to super. Nothing happens
                // if imm or mContex was never set.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(tvUrl.getWindowToken(), 0);

                    if (tvUrl.getText().toString() != null && !tvUrl.getText().toString().isEmpty()) {
                        if (mContex != null) {
                            WebviewActivity.showWebViewActivity(mContex, tvUrl.getText().toString(), tvUrl.getText().toString());
                            return true;
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up mirrors onBackPressed. The IBAN flow asks first. Pages whose launch URL
                // contains "/voirlesoptions/" or "/bonus/" step back in WebView history while
                // ExceptionLogger.canGoBack allows. Everything else navigates to the parent from
                // getParentActivityIntent.
                if (parentActivityClass != null && parentActivityClass.equals(SaisiIBANActivity.class.getName())) {
                    popupBack();
                } else if (ExceptionLogger.canGoBack(webView) && urlToLoad != null && (urlToLoad.contains("/voirlesoptions/") || urlToLoad.contains("/bonus/") )) {
                    webView.goBack();
                } else {
                    NavUtils.navigateUpFromSameTask(this);
                }
                return true;
            case R.id.menu_inscr_msgs:
                // Shows or hides the debug URL field.
                tvUrl.setVisibility(tvUrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The IBAN check runs first, so pages opened from SaisiIBANActivity always get the
        // confirmation rather than WebView history, even on the option and bonus URLs.
        if (parentActivityClass != null && parentActivityClass.equals(SaisiIBANActivity.class.getName())) {
            popupBack();
        } else if (ExceptionLogger.canGoBack(webView) && urlToLoad != null && (urlToLoad.contains("/voirlesoptions/") || urlToLoad.contains("/bonus/") )) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Request code 1 answers the pending geolocation callback: allow with retain on grant,
            // and deny without retain otherwise. An empty grantResults, as when the request is
            // interrupted, counts as denied.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.geoLocationCallBack != null && geoLocationRequestOrigin != null) {
                        this.geoLocationCallBack.invoke(geoLocationRequestOrigin, true, true);
                    }
                } else {
                    if (this.geoLocationCallBack != null && geoLocationRequestOrigin != null) {
                        this.geoLocationCallBack.invoke(geoLocationRequestOrigin, false, false);
                    }
                }
                break;
            }
        }

    }
}
