package app.res;

/**
 * The text appearances of a list row's two lines: its label, and the hint after it.
 */
public final class EllipsisConfig {
    public static int lines = com.zalbetia.mxo.R.style.mxo_defaultAccent;
    public static int speed = com.zalbetia.mxo.R.style.mxo_secondaryText;
}
