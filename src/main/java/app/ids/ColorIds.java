/*
 * Collects color-related integer ids in public static, non-final fields that are read as
 * ColorIds.x and that code may also reassign. The first ten are fixed literals. The rest copy
 * fields of the library's generated R.color class, and each holds its own copy, so reassigning one
 * here leaves R untouched.
 */
package app.ids;

public abstract class ColorIds {
    /**
     * These are literal values not linked to any R field, so they stay the same whatever the R
     * class holds.
     */
    public static int color1 = 2131100788;
    public static int color2 = 2131100790;
    public static int color3 = 2131100791;
    public static int color4 = 2131100912;
    public static int color5 = 2131100929;
    public static int color6 = 2131100930;
    public static int color7 = 2131100931;
    public static int color8 = 2131100932;
    public static int color9 = 2131100933;
    public static int color10 = 2131100934;
    public static int TEXT_SECONDARY = com.zalbetia.mxo.R.color.mxo_TEXT_SECONDARY;
    /**
     * The field name differs from the R name it reads, which ends in boolean rather than
     * booleanColor; the same R name also appears in R.string through StringIds.booleanLabel.
     */
    public static int booleanColor = com.zalbetia.mxo.R.color.mxo_boolean;
    public static int defaultBackgroundColor = com.zalbetia.mxo.R.color.mxo_defaultBackgroundColor;
    public static int defaultTextColor = com.zalbetia.mxo.R.color.mxo_defaultTextColor;
    public static int designTimeOnBackgroundColor = com.zalbetia.mxo.R.color.mxo_designTimeOnBackgroundColor;
    public static int designTimeOnTextColor = com.zalbetia.mxo.R.color.mxo_designTimeOnTextColor;
    public static int endIconTint = com.zalbetia.mxo.R.color.mxo_endIconTint;
    public static int fontIconBool = com.zalbetia.mxo.R.color.mxo_fontIconBool;
    public static int fontIconNumeric = com.zalbetia.mxo.R.color.mxo_fontIconNumeric;
    public static int fontIconString = com.zalbetia.mxo.R.color.mxo_fontIconString;
    public static int numeric = com.zalbetia.mxo.R.color.mxo_numeric;
    public static int other = com.zalbetia.mxo.R.color.mxo_other;
    public static int previewBackgroundColor = com.zalbetia.mxo.R.color.mxo_previewBackgroundColor;
    public static int previewTextColor = com.zalbetia.mxo.R.color.mxo_previewTextColor;
    public static int statusBar = com.zalbetia.mxo.R.color.mxo_statusBar;
}
