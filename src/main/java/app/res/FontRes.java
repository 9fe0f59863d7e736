package app.res;

/**
 * The SDK's fonts: the primary one draws the suffix of a list's row.
 */
public final class FontRes {
    public static int PRIMARY = com.zalbetia.mxo.R.font.bouygues_read_regular;
}
