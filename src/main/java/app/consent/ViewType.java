package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class ViewType {
    public static int webViewLayout = com.zalbetia.mxo.R.layout.mxo_webview;
    public static int actionBarLayout = com.zalbetia.mxo.R.layout.mxo_webview_action_bar;
    public static int OVERLAY = com.zalbetia.mxo.R.layout.mxo_highlight_overlay;
}
