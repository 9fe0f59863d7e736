package app.res;

/**
 * The SDK's float dimensions: the scale of a row suffix's font size.
 */
public final class DimenRes {
    public static int FONT_SCALE = com.zalbetia.mxo.R.dimen.mxo_fontScale;
}
