package fr.allano.ecm.android.ecm.modules.webview;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import fr.allano.ecm.android.ecm.modules.utils.DownloadHelper;

/**
 * A file that a web page hands over (a bill, a contract) is downloaded by the phone's download
 * manager, with a notification when it is done.
 */
public class UIDownloadListener implements DownloadListener {

    private final Context context;

    public UIDownloadListener(Context context, WebView webView) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadHelper.INSTANCE.downloadFile(url, mimetype, context, null, true);
    }
}
