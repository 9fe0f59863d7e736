package app.res;

/**
 * The SDK's dimensions: the scale of a row suffix's font size, and the space below a list row's label.
 */
public final class DimenRes {
    public static int FONT_SCALE = com.zalbetia.mxo.R.dimen.mxo_fontScale;
    public static int delay = com.zalbetia.mxo.R.dimen.mxo_secondaryLineSpacing;
}
