package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class StringResources {
    public static int shareTitle = com.zalbetia.mxo.R.string.mxo_shareTitle;
    public static int loadingTitle = com.zalbetia.mxo.R.string.mxo_loadingTitle;
    public static int attributePrefix = com.zalbetia.mxo.R.string.mxo_attributePrefix;
    public static int defaultPointDetail = com.zalbetia.mxo.R.string.mxo_defaultPointDetail;
    public static int defaultPresentationName = com.zalbetia.mxo.R.string.mxo_defaultPresentationName;
}
