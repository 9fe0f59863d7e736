package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class MenuResources {
    public static int webViewMenu = com.zalbetia.mxo.R.menu.mxo_webview;
}
