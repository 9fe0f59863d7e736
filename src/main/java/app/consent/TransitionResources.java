package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class TransitionResources {
    public static int enterAnimation = com.zalbetia.mxo.R.anim.mxo_webview_enter;
    public static int baseAnimation = com.zalbetia.mxo.R.anim.mxo_webview_base;
    public static int exitAnimation = com.zalbetia.mxo.R.anim.mxo_webview_exit;
}
