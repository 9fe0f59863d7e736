package resources;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class R {
    public static int mxo_native_view_mini_notification = com.zalbetia.mxo.R.id.mxo_native_view_mini_notification;
    public static int mxo_native_view_mini_notification_icon = com.zalbetia.mxo.R.id.mxo_native_view_mini_notification_icon;
}
