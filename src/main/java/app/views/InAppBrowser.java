package app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalbetia.mxo.internal.legacy.WebViewActivity;

/**
 * Opens a URL in the SDK's own browser screen, WebViewActivity.
 */
public class InAppBrowser {
    private final String url;

    public InAppBrowser(String url) {
        this.url = url;
    }

    public void open(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("TARGET_URL", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
