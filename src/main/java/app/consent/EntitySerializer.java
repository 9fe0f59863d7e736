package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class EntitySerializer {
    public static int progressBarId = com.zalbetia.mxo.R.id.mxo_webview_progress;
    public static int titleId = com.zalbetia.mxo.R.id.mxo_webview_title;
    public static int hostId = com.zalbetia.mxo.R.id.mxo_webview_host;
    public static int backId = com.zalbetia.mxo.R.id.mxo_webview_back;
    public static int forwardId = com.zalbetia.mxo.R.id.mxo_webview_forward;
    public static int webViewId = com.zalbetia.mxo.R.id.mxo_webview;
    public static int shareId = com.zalbetia.mxo.R.id.mxo_webview_share;
    public static int closeId = com.zalbetia.mxo.R.id.mxo_webview_close;
    public static int TAG_KEY = com.zalbetia.mxo.R.id.mxo_interaction_tag;
    public static int PROPERTIES_TAG_KEY = com.zalbetia.mxo.R.id.mxo_webview_properties;
    public static int editRegionName = com.zalbetia.mxo.R.id.editRegionName;
}
