/*
 * Hosts a WebView that opens the URL passed in the launching intent and lets the page ask for
 * files and for the device location. start puts url and title extras in the intent. onCreate reads
 * them, sets the action bar, configures the WebView and calls load. load installs a chrome client
 * whose file chooser keeps the page's callback in uploadMessage and launches a picker with request
 * code 100. onActivityResult hands the picked URIs back through that callback and clears it. In
 * debug mode an editable field and a menu entry let the URL be changed, which restarts the
 * activity with the new address.
 */
package fr.allano.ecm.android.ecm.customviews;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.R;

public class FileUploadWebViewActivity extends AppCompatActivity {

    WebView web;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from the page. At most one is held, and it is cleared after each
     * delivery so the page can ask again.
     */
    public ValueCallback<Uri[]> uploadMessage;
    String finalUrl;
    EditText editText;


    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, FileUploadWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void load(String url) {
        // In debug mode the field shows finalUrl, the activity's stored address, rather than the
        // url argument.
        if(ExceptionLogger.isDebugEnabled()){
            editText.setText(finalUrl);
        }
        web.loadUrl(url);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The answer is passed with retain set to false, so the grant lasts only for this
                // request. Dismissing the dialog counts as a refusal.
                new AlertDialog.Builder(FileUploadWebViewActivity.this)
                        .setMessage(origin + " souhaite accéder à votre position.")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser request that is still pending receives null, which the WebView treats
                // as cancelled, so the old callback is answered before the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    ExceptionLogger.logException(e);
                    uploadMessage = null;
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Results with another request code are ignored. parseResult turns a cancelled or
            // empty result into null, which ends the page's upload request.
            if (requestCode != 100 || uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        }else {
            if (requestCode != 100 || mUploadMessage == null) {
                return;
            }

            // The older path takes the single data URI, or null when the picker was cancelled or
            // returned no intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_upload);
        web = findViewById(R.id.web);
        editText = findViewById(R.id.edittext_webview);

        finalUrl = getIntent().getStringExtra("url");
        String finalTitle = getIntent().getStringExtra("title");


        getSupportActionBar().setTitle(finalTitle)
        ;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings webSettings = web.getSettings();
        // JavaScript, file and content access, geolocation and script-opened windows are turned on
        // so the page can run, read picked content and ask for location. The geolocation database
        // is kept in the app's files directory.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        load(finalUrl);
        // The URL field is shown only when debug logging is enabled.
        editText.setVisibility(ExceptionLogger.isDebugEnabled() ? View.VISIBLE : View.GONE);
        // Pressing Done hides the field and launches a new instance of this activity with the
        // typed URL and the title "test". It then finishes the current instance, so only one copy
        // stays on the back stack.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editText.setVisibility(View.GONE);
                finalUrl = editText.getText().toString();
              start(this,finalUrl,"test");
              finish();
            }
            return false;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(ExceptionLogger.isDebugEnabled()){
            getMenuInflater().inflate(R.menu.menu_webview, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity. The edit item, which is inflated only in debug mode, toggles
        // the URL field.
        if(item.getItemId()==android.R.id.home){
           finish();
        }
        if(item.getItemId()==R.id.menu_webview_edit){
            editText.setVisibility(editText.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }
}
