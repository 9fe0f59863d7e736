package resources;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class Layouts {
    public static int fullscreenNotification = com.zalbetia.mxo.R.layout.mxo_fullscreen_notification;
}
