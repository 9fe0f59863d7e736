package com.v3d.equalcore.inpc.client.youtube;

import youtube.PlayerError;
import youtube.PlayerState;
import youtube.YoutubeQuality;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.kpi3.YoutubePlayerListener;
import app.kpi3.ResourceIds;
import util.log.Log2;

/**
 * This class is a {@link FrameLayout} filled with a {@link WebView} that plays youtube videos.
 */

public class YoutubePlayerView extends FrameLayout {

    /**
     * This interface is to pass to {@link #getAvailableQualities(QualityCallback)}.
     *
     * You get the values returned from the javascript returned by {@link #onReceiveValue(Object)}
     */
    public interface QualityCallback {
        void onReceiveValue(Object value);
    }

    /**
     * The TAG used for logging
     */
    private final String tag = getClass().getSimpleName();

    /**
     * A helper to know if you can place correctly your view.
     *
     * @see #play()
     */
    private boolean laidOut = false;

    /**
     * A WebView instance for youtube to play.
     */
    private WebView webView;

    /**
     * Getter or your WebView instance to control it by yourself.
     *
     * @return {@link #webView}
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * This field should point to the same url string provided in playerVars.
     */
    private String origin;

    public YoutubePlayerView(@NonNull Context context) {
        super(context);
    }

    private YoutubePlayerListener defaultListener = new YoutubePlayerListener();
    /**
     * The listener is never null: a null handler falls back to the default listener.
     */
    private YoutubePlayerListener listener = defaultListener;
    public void setYoutubePlayerViewHandler(YoutubePlayerListener playerListener) {
        if(playerListener != null){
            listener = playerListener;
        }
        else{
            listener = defaultListener;
        }
    }

    /**
     * Create a WebView instance configured for the youtube player.
     *
     * @return an instance of {@link WebView}
     */
    private WebView createWebView() {
        WebView webView = new WebView(getContext());

        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString("iphone");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets play() start the video from script without a tap inside the WebView.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Returning true consumes every touch, so the WebView's own touch handling never runs and
        // the page gets no direct input.
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return true;
            }
        });

        return webView;
    }

    /**
     * A simple helper to read an embedded resource and get it as a {@link String}
     *
     * @param context the context to open the stream
     * @param resourceId the id for the resource to load
     * @return the text content of the file or null if anything goes wrong
     */
    private String readRawResource(Context context, int resourceId) {

        InputStream inputStream = context.getResources().openRawResource(resourceId);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder builder = new StringBuilder();

        try {
            // Each line gets a trailing "\n", so the result ends with a newline. A read error
            // returns null, never partial text.
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.v(tag, "Failed to close resource: " + e.getLocalizedMessage());
            }
        }

        return builder.toString();
    }

    /**
     * A helper to open http(s) links outside of the WebView unless they match the player patterns.
     *
     * @param uri the uri to match patterns
     * @return true if the link was opened outside, false if any pattern matches.
     */
    private boolean handleUri(Uri uri) {
        String urlStr = uri.toString();
        Pattern youtube = Pattern.compile("^http(s)://(www.)youtube.com/embed/(.*)$");
        Pattern doubleclick = Pattern.compile("^http(s)://pubads.g.doubleclick.net/pagead/conversion/");
        Pattern google = Pattern.compile("^http(s)://accounts.google.com/o/oauth2/(.*)$");
        Pattern evil_google = Pattern.compile("^https://content.googleapis.com/static/proxy.html(.*)$");

        boolean matchesPlayer = youtube.matcher(urlStr).matches()
                || doubleclick.matcher(urlStr).matches()
                || google.matcher(urlStr).matches()
                || evil_google.matcher(urlStr).matches();

        // A link that fails the check is handed to an outside ACTION_VIEW activity. The negated
        // match is what shouldOverrideUrlLoading returns.
        if (!matchesPlayer) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }

        return !matchesPlayer;
    }

    /**
     * A helper to handle youtube event and send them to playerListener.
     *
     * @param uri the uri for the event
     */
    private void handleYoutubeEvent(Uri uri) {
        String type = uri.getHost();
        Log.v(tag, type);
        String data = null;
        double duration = 0;
        Set<String> keys = uri.getQueryParameterNames();

        if (keys.contains("data")) {
            data = uri.getQueryParameter("data");
        }

        if (keys.contains("duration")) {
            // The duration must parse as a decimal number. When absent it stays 0, which onReady
            // then reports.
            duration = Double.valueOf(uri.getQueryParameter("duration"));
        }

        if (type != null) {
            switch (type) {
                case "onError":
                    if (data != null) {
                        PlayerError error = PlayerError.fromValue(data);
                        listener.onError(this, error);
                    }

                    break;

                case "onPlayTime":
                    if (data != null) {
                        float time = Float.valueOf(data);
                        listener.onProgress(this, time);
                    }

                    break;

                case "onStateChange":
                    PlayerState state = PlayerState.fromValue(data);
                    Log2.warning(tag, "Player state changed = " +  state);
                    listener.onStateChanged(this, state);

                    break;

                case "onPlaybackQualityChange":
                    YoutubeQuality quality = YoutubeQuality.fromValue(data);
                    listener.onQualityChanged(this, quality);
                    break;

                case "onReady":
                    listener.onDuration(this, duration);
                    break;
            }
        }
    }

    /**
     * Load a youtube player with default values as well as player parameters.
     *
     * @param playerVars the player parameters (video id and playerVars) to add to the embed player.
     *
     * @return true on success, false otherwise.
     */
    private boolean loadPlayer(JSONObject playerVars) {
        // Keys are player event names; the values are passed to the page as the handler names.
        JSONObject events = new JSONObject();
        JSONObject playerEvent;

        try {
            events.put("onReady", "onReady");
            events.put("onStateChange", "onStateChange");
            events.put("onPlaybackQualityChange", "onPlaybackQualityChange");
            events.put("onError", "onPlayerError");

        } catch (JSONException e) {
            Log.e(tag, "Failed to initialize player callbacks: " + e.getLocalizedMessage());
            return false;
        }

        JSONObject newVars = new JSONObject();

        try {
            // Merging with an empty object makes a new top-level object, so the height, width and
            // events set below do not change the caller's JSON. Nested values are shared.
            playerEvent = mergeParams(playerVars, newVars);

            // A caller-supplied height or width is kept; only missing ones default to "100%".
            if (!playerEvent.has("height")) {
                playerEvent.put("height", "100%");
            }

            if (!playerEvent.has("width")) {
                playerEvent.put("width", "100%");
            }

            playerEvent.put("events", events);
        } catch (JSONException e) {
            Log.e(tag, "Failed to finish initialization of player params: " + e.getLocalizedMessage());
            return false;
        }

        if (playerEvent.has("playerVars")) {
            JSONObject aux = new JSONObject();

            try {
                JSONObject playerVarsTotal = mergeParams(playerEvent.getJSONObject("playerVars"), aux);

                // The origin is reset on every load, so a previous video's origin does not carry
                // over when the new vars have none.
                if (!playerVarsTotal.has("origin")) {
                    origin = null;
                } else {
                    origin = playerVarsTotal.getString("origin");
                }
            } catch (JSONException e) {
                Log.e(tag, "Failed to finalize player vars: " + e.getLocalizedMessage());
                return false;
            }

        } else {
            try {
                playerEvent.put("playerVars", new JSONObject());
            } catch (JSONException e) {
                Log.e(tag, "Failed to add default player vars: " + e.getLocalizedMessage());
                return false;
            }
        }

        // The old WebView is taken out of the layout and destroyed, so only one player is shown at a time.
        detachWebView(webView);
        if (webView != null) {
            webView.destroy();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // This must run before the process first uses a WebView. On a later load it throws
                // IllegalStateException, which is expected and only logged.
                WebView.setDataDirectorySuffix(String.valueOf(android.os.Process.myPid()));
            } catch (IllegalStateException e) {
                Log2.verbose(tag, "Can't set data directory suffix: WebView already initialized");
            }
        }

        webView = createWebView();
        addView(webView);

        String template = readRawResource(getContext(), ResourceIds.errorMessageResId);

        if (template == null) {
            return false;
        } else {
            // The template's only format specifier receives the JSON; any other literal percent
            // sign in it must be written as %%.
            String html = String.format(template, playerEvent.toString());

            if (webView != null) {
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log2.info(tag, "URL : " + url);
                        Uri uri = Uri.parse(url);

                        // pages from the origin itself are loaded by the WebView
                        if ((uri.getHost() != null) && (origin != null) && uri.getHost().equals(origin)) {
                            return false;
                        }

                        boolean handled = false;

                        if (uri.getScheme() != null) {

                            if (uri.getScheme().equals("ytplayer")) { // ytplayer:// urls carry the player events
                                handleYoutubeEvent(uri);
                                handled = true;
                            } else if (uri.getScheme().startsWith("http")) {
                                handled = handleUri(uri);
                            }
                        }

                        // Returning true stops the WebView from loading the URL itself; ytplayer
                        // events are always consumed.
                        return handled;
                    }
                });

                // With a null origin the page has no base URL of its own.
                webView.loadDataWithBaseURL(origin, html, "text/html", "UTF-8", null);
            }

        }

        return true;
    }

    /**
     * Merge two JSON objects into a new one, values of params2 overriding those of params1
     *
     * @param params1 the first JSON object to copy
     * @param params2 the JSON object whose all parameters will be added after params1
     *
     * @return a new JSON object with all params from params1 and params2
     *
     * @throws JSONException if a value cannot be copied
     */

    private JSONObject mergeParams(JSONObject params1, JSONObject params2) throws JSONException {
        // Later puts win: {a:1,b:2} merged with {b:3} gives {a:1,b:3}.
        JSONObject out = new JSONObject();

        if (params1.length() > 0) {
            Iterator<String> keys = params1.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                out.put(key, params1.get(key));
            }
        }

        if (params2.length() > 0) {
            Iterator<String> keys = params2.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                out.put(key, params2.get(key));
            }
        }

        return out;
    }

    /**
     * Remove the WebView instance from the layout.
     *
     * It is only for previous loading of videos.
     *
     * @param webView the webView to detach.
     */
    private void detachWebView(WebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();

            if (parent != null) {
                ViewGroup vg = (ViewGroup)parent;
                vg.removeView(webView);
            }
        }
    }

    /**
     * Change the quality of the player for a new one.
     *
     * @param filter the new filter to apply
     */
    private void setPlaybackQuality(YoutubeQuality filter) {
        if (webView != null) {
            webView.evaluateJavascript("player.setPlaybackQuality('" + filter.getValue() + "')", null);
        }
    }

    /**
     * Retrieve the available qualities of the player for the current video.
     *
     * @param callback you pass a {@link QualityCallback} and it returns a list of available qualities through {@link QualityCallback#onReceiveValue(Object)}.
     */
    public void getAvailableQualities(QualityCallback callback) {
        if (webView != null) {
            // The JSON-encoded string result, e.g. "\"hd720,medium\"", has its quotes stripped and
            // is split into [hd720, medium]. A null result gives an empty list.
            webView.evaluateJavascript("player.getAvailableQualityLevels().toString();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    parseQualities(value);
                }

                public void parseQualities(String value) {

                    if (callback != null) {
                        ArrayList<YoutubeQuality> qualities = new ArrayList<>();

                        if (value != null) {
                            String[] splitted = value.replace("\"", "").split(",");

                            for (String s : splitted) {
                                qualities.add(YoutubeQuality.fromValue(s));
                            }
                        }

                        // The callback is never called when there is no WebView or when it is null
                        // itself.
                        callback.onReceiveValue(qualities);
                    }
                }
            });
        }
    }

    /**
     * Load a video from a youtube id with optional {@link JSONObject} for playerVars.
     *
     * @param id the youtube id for your video, must not be null.
     * @param playerVars you could provides additional player parameters. if null use default.
     *
     * @return false if an error occurred during loading, true otherwise.
     */
    public boolean loadVideo(String id, JSONObject playerVars) {
        if (id == null) {
            return false;
        }

        // The caller's playerVars object is put into the params as is, not copied.
        JSONObject params = playerVars == null ? new JSONObject() : playerVars;

        JSONObject help = new JSONObject();

        try {
            help.put("videoId", id);
            help.put("playerVars", params);
            return loadPlayer(help);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Mute the youtube video.
     */
    public void mute() {
        if (webView != null) {
            webView.loadUrl("javascript: player.mute();\n", null);
        }
    }

    /**
     * This method just loads the url for youtube player which starts running when loading.
     */
    public void play() {
        if(webView != null){

            // Before the first onLayout the WebView may have no size, so both views are laid out
            // to the parent's measured size. That size can still be 0 if the parent has not been
            // measured.
            if(!laidOut){
                if(getParent() != null && getParent() instanceof View){
                    View parent = (View) getParent();
                    int height = parent.getMeasuredHeight();
                    int width = parent.getMeasuredWidth();

                    webView.layout(0,0,width,height);
                    this.layout(0,0,width,height);
                }
            }

            webView.loadUrl("javascript: player.playVideo();\n", null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log2.info(tag, changed + " " + left + " " + top + " " + right + " " + bottom);
        // Once set, this flag is never cleared.
        laidOut = true;
    }

    /**
     * This method stops the video and then removes the WebView from the layout.
     */
    public void stop() {
        if(webView != null) {
            webView.loadUrl("javascript: player.stopVideo();\n", null);
            // The WebView reference is kept after removal, so later calls still send script to it.
            removeView(webView);
        }
    }
}
