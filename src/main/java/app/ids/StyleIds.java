/*
 * Collects integer ids for styles in public static, non-final fields: four fixed literals followed
 * by copies of prefixed R.style fields that share the field's name. Each field is its own copy, so
 * reassigning one here leaves R untouched.
 */
package app.ids;

public abstract class StyleIds {
    /**
     * style1 and style2 differ by one, and style3 and style4 by three; treat each as a separate
     * value.
     */
    public static int style1 = 2132018017;
    public static int style2 = 2132018018;
    public static int style3 = 2132018076;
    public static int style4 = 2132018079;
    public static int defaultTheme = com.zalbetia.mxo.R.style.mxo_defaultTheme;
    public static int designTimeDialogTheme = com.zalbetia.mxo.R.style.mxo_designTimeDialogTheme;
    public static int dialogTheme = com.zalbetia.mxo.R.style.mxo_dialogTheme;
    public static int defaultAccent = com.zalbetia.mxo.R.style.mxo_defaultAccent;
    public static int panelAnimation = com.zalbetia.mxo.R.style.mxo_panelAnimation;
    public static int panelTheme = com.zalbetia.mxo.R.style.mxo_panelTheme;
    /**
     * Six popup fields combine above or below with center, left or right, and each reads its own
     * R.style field.
     */
    public static int popupAboveCenter = com.zalbetia.mxo.R.style.mxo_popupAboveCenter;
    public static int popupAboveLeft = com.zalbetia.mxo.R.style.mxo_popupAboveLeft;
    public static int popupAboveRight = com.zalbetia.mxo.R.style.mxo_popupAboveRight;
    public static int popupBelowCenter = com.zalbetia.mxo.R.style.mxo_popupBelowCenter;
    public static int popupBelowLeft = com.zalbetia.mxo.R.style.mxo_popupBelowLeft;
    public static int popupBelowRight = com.zalbetia.mxo.R.style.mxo_popupBelowRight;
    public static int secondaryText = com.zalbetia.mxo.R.style.mxo_secondaryText;
    public static int statusAnimation = com.zalbetia.mxo.R.style.mxo_statusAnimation;
    public static int testModeAccent = com.zalbetia.mxo.R.style.mxo_testModeAccent;
    public static int theme = com.zalbetia.mxo.R.style.mxo_theme;
    public static int progressBarStyle = com.zalbetia.mxo.R.style.mxo_progressBarStyle;
}
