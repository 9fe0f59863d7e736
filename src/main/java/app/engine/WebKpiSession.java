package app.engine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQWebRawData;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler;

import app.config.WebConfig;
import app.kpi3.WebKpiListener;
import util.log.Log2;

/**
 * The web browsing test: loads the configured page in the given WebView and measures how long it
 * takes, how many elements it loads and how many of them fail, and the bytes the app received
 * meanwhile. It ends with end id 1 when the page is loaded, 2 when the configured time runs out,
 * and 5 when it is stopped or aborted.
 */
public class WebKpiSession {

    private static final String TAG = "V3D-EQ-WEB-SESSION";

    private final WebView webView;
    private final WebConfig config;
    private final OverlayStepHandler.OverlayStepListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EQWebKpiPart kpiPart = new EQWebKpiPart();

    private long startTime;
    private long startRxBytes;
    private long startTxBytes;
    private int elements;
    private int elementErrors;
    private boolean finished;

    public WebKpiSession(WebView webView, WebConfig config, OverlayStepHandler.OverlayStepListener listener) {
        this.webView = webView;
        this.config = config;
        this.listener = listener;
    }

    public WebKpiSession(WebView webView, WebConfig config, final WebKpiListener listener) {
        this(webView, config, new OverlayStepHandler.OverlayStepListener() {
            @Override
            public void onFinishStep(KpiPart kpi) {
                listener.onKpiPart((EQWebKpiPart) kpi);
            }

            @Override
            public void onProgressStep(int step, int progress, EQRawDataBase data) {
                listener.onRawData(step, (EQWebRawData) data);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void start() {
        handler.post(() -> {
            startTime = System.currentTimeMillis();
            startRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
            startTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    listener.onProgressStep(0, newProgress, new EQWebRawData());
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log2.verbose(TAG, "Loading " + url);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    elements++;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    elementErrors++;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    finish(1, null);
                }
            });
            handler.postDelayed(() -> finish(2, "Timeout"), config.getPort() * 1000L);
            webView.loadUrl(config.getUrl());
        });
    }

    public void stop(String reason) {
        handler.post(() -> finish(5, reason));
    }

    public void onWebStateEvent(String event) {
        handler.post(() -> finish(5, event));
    }

    private void finish(int endId, String terminationCode) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        webView.stopLoading();
        long now = System.currentTimeMillis();
        kpiPart.setHttpUrl(config.getUrl());
        kpiPart.setTimeout(config.getPort());
        kpiPart.setEndId(endId);
        kpiPart.setTerminationCode(terminationCode);
        kpiPart.setSessionTime(now - startTime);
        kpiPart.setEndTimestamp(now);
        kpiPart.setElementNumber(elements);
        kpiPart.setElementNumberError(elementErrors);
        kpiPart.setDownloadedSize(TrafficStats.getUidRxBytes(Process.myUid()) - startRxBytes);
        kpiPart.setUploadedSize(TrafficStats.getUidTxBytes(Process.myUid()) - startTxBytes);
        listener.onFinishStep(kpiPart);
    }
}
