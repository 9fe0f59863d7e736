package resources;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class StyleResources {
    public static int theme = com.zalbetia.mxo.R.style.mxo_theme;
    public static int popupAboveLeft = com.zalbetia.mxo.R.style.mxo_popupAboveLeft;
    public static int popupAboveRight = com.zalbetia.mxo.R.style.mxo_popupAboveRight;
    public static int popupAboveCenter = com.zalbetia.mxo.R.style.mxo_popupAboveCenter;
    public static int popupBelowLeft = com.zalbetia.mxo.R.style.mxo_popupBelowLeft;
    public static int popupBelowRight = com.zalbetia.mxo.R.style.mxo_popupBelowRight;
    public static int popupBelowCenter = com.zalbetia.mxo.R.style.mxo_popupBelowCenter;
}
