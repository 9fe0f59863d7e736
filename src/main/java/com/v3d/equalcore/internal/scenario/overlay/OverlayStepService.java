/*
 * Bound Android service that runs a web or video test inside an overlay window and relays its
 * results to clients. onBind reads the protocol type from the intent, then creates either a hidden
 * full-screen WebView or a 1x1 YouTube player view. It returns a Messenger binder. A client sends
 * code 1 with a ScenarioConfig and its replyTo Messenger; this registers the client and starts the
 * test session for that type. The session reports to this service, and each report is forwarded to
 * every registered Messenger as code 300 (progress) or 200 (finish). onBind must come before any
 * register message, because it sets serviceType and creates the views.
 */
package com.v3d.equalcore.internal.scenario.overlay;

import app.engine.WebKpiSession;
import static android.graphics.PixelFormat.TRANSLUCENT;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler.OverlayStepListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ScenarioConfig;
import app.config.VideoStreamingConfig;
import app.config.WebConfig;

import app.kpi3.YoutubeVideoTest;

import app.provider2.ProtocolType;

import util.log.Log2;

public class OverlayStepService extends Service implements OverlayStepListener {

    private static final String TAG = "OVERLAY-SERVICE";

    private WindowManager windowManager;
    private WebView webView;

    private YoutubePlayerView playerView;

    private ProtocolType serviceType;

    /**
     * Reply Messengers of the registered clients. Entries are added on code 1 and removed on code
     * 2. Each progress or finish report goes to all of them.
     */
    private List<Messenger> messengers = new ArrayList<>();
    /**
     * Passed to the test sessions so that their callbacks land in onProgressStep and onFinishStep
     * here.
     */
    private final OverlayStepListener listener = this;
    /**
     * Created while the service is constructed, so its handler runs on the service's main looper.
     * onBind hands out its binder.
     */
    private final Messenger messenger = new Messenger(new ServiceMessageHandler());

    private Point screenSize = new Point();

    @Override
    public void onProgressStep(int progress, int stepProgress, EQRawDataBase rawData) {
        Log2.info(TAG, "onProgressStep [Progress = " + progress + ", step Progress = " + stepProgress + "] / (" + messengers + ")");

        // Each client gets its own Message, because a Message can be sent only once.
        for (Messenger msger : messengers) {

            // Set message (300: progress)
            final Message message = Message.obtain(null, 300, progress, stepProgress, rawData);
            try {
                msger.send(message);
            } catch (RemoteException e) {
                // A failed send is only logged. The client stays registered, and the loop goes on
                // to the remaining clients.
                Log2.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onFinishStep(KpiPart kpi) {
        Log2.info(TAG, "onFinish(" + kpi + ") / (" + messengers + ")");
        for (Messenger msger : messengers) {
            // 200: finish
            final Message message = Message.obtain(null, 200, kpi);
            try {
                msger.send(message);
            } catch (RemoteException e) {
                Log2.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without this extra, serviceType stays null: no overlay view is created, and code 1
            // messages only register the client.
            serviceType = (ProtocolType) bundle.get("SERVICE_KEY-BINDER");
        }

        Log2.verbose(TAG, "Service: " + serviceType);

        // Get window manager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Needs windowManager, so it must run after the system service lookup above.
        updateScreenSize();

        if (serviceType != null) {
            switch (serviceType) {

                case VIDEO_STREAMING:
                    initVideoPlayer();
                    break;

                case WEB:
                    initWebView();
                    break;

                default:
                    Log2.warning(TAG, "Service: " + serviceType + " is not available for overlay service");
                    break;
            }
        }

        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removes only the views that onBind added, so WindowManager does not keep them after
            // the service ends.
            windowManager.removeView(webView);
        }

        if (playerView != null) {
            windowManager.removeView(playerView);
        }
    }

    private void updateScreenSize() {
        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);
    }

    private void initWebView() {

        // Initialize browser
        int type;
        // From Android O (API 26) onward, overlays must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_SYSTEM_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        // Full screen but not focusable, so keys and touches still reach the windows below it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams (MATCH_PARENT, MATCH_PARENT, type, FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Use the process id as a unique data directory suffix
            try {
                // From Android P (API 28), WebViews in different processes need distinct data
                // directories, so the pid is used as a suffix. The call throws
                // IllegalStateException if a WebView was already created in this process.
                WebView.setDataDirectorySuffix(String.valueOf(Process.myPid()));
            } catch (IllegalStateException e) {
                Log2.verbose(TAG, "Can't set data directory suffix: WebView already initialized");
            }
        }

        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // The page loads while the view stays hidden from the user.
        webView.setVisibility(View.INVISIBLE);

        windowManager.addView(webView, params);
    }

    private void dispatchWebStep(ScenarioConfig scenarioConfig) {
        if (scenarioConfig instanceof WebConfig) {
            // Only a WebConfig starts a session; any other config, or null, is ignored, and no
            // reply is sent.
            new WebKpiSession(webView, (WebConfig) scenarioConfig, listener).start();
        }
    }

    private void initVideoPlayer() {

        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams (
                WRAP_CONTENT, WRAP_CONTENT,
                type,
                FLAG_NOT_FOCUSABLE,
                TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 10;
        // The window is shrunk to 1x1 pixels at (0, 10), so the player runs almost invisibly.
        params.width = 1;
        params.height = 1;

// Add Youtube-specific code
        playerView = new YoutubePlayerView(this);
        playerView.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        JSONObject playerVars = new JSONObject();
        try {
            playerVars.put("controls", 0);

            playerVars.put("playsinline", 0);

            // Hide player controls
            playerVars.put("autohide", 1);

            // Remove video information (title, ...)
            playerVars.put("showinfo", 0);

            // Hide Youtube logo
            playerVars.put("modestbranding", 1);

            // Don't show associated videos when video finishes
            playerVars.put("rel", 0);

            // Enable JS API
            playerVars.put("enablejsapi", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The player is attached only through this 1x1 window; no player settings are passed when
        // it is added.
        windowManager.addView(playerView, params);
    }

    private void dispatchVideoStep(ScenarioConfig scenarioConfig) {
        // Needs a VideoStreamingConfig and a player created in onBind; otherwise nothing starts
        // and clients get no messages.
        if (scenarioConfig instanceof VideoStreamingConfig && playerView != null) {
            new YoutubeVideoTest(playerView, (VideoStreamingConfig) scenarioConfig, listener).startTest(true);
        }
    }

    private class ServiceMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Register the client and start the test
                case 1:
                    // The client is registered before the test starts, so it receives the first
                    // progress report.
                    messengers.add(msg.replyTo);

                    // Start test @ registering
                    if (serviceType != null) {
                        switch (serviceType) {
                            case VIDEO_STREAMING:
                                dispatchVideoStep((ScenarioConfig) msg.obj);
                                break;

                            case WEB:
                                dispatchWebStep((ScenarioConfig) msg.obj);
                                break;

                            default:
                                Log2.warning(TAG, "Service: " + serviceType + " is not available for overlay service, can't be start");
                                break;
                        }
                    }

                    break;

                // Unregister the client
                case 2:
                    // Removes the Messenger that equals replyTo; Messenger equality compares the
                    // underlying binders.
                    messengers.remove(msg.replyTo);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }
}
