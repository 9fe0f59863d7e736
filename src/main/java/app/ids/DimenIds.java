/*
 * Collects integer ids for dimensions in public static, non-final fields that are read as
 * DimenIds.x and that code may reassign. The first sixteen are fixed literals. The rest copy
 * fields of the generated R.dimen class, mostly under the same name plus the shared prefix, and
 * each is its own copy.
 */
package app.ids;

public abstract class DimenIds {
    /**
     * The literal values are not contiguous: dimen1 to dimen2 jumps by 21, while dimen4 through
     * dimen14 step by one, so one value cannot be derived from another by offset.
     */
    public static int dimen1 = 2131166057;
    public static int dimen2 = 2131166078;
    public static int dimen3 = 2131166082;
    public static int dimen4 = 2131166085;
    public static int dimen5 = 2131166086;
    public static int dimen6 = 2131166087;
    public static int dimen7 = 2131166088;
    public static int dimen8 = 2131166089;
    public static int dimen9 = 2131166090;
    public static int dimen10 = 2131166091;
    public static int dimen11 = 2131166092;
    public static int dimen12 = 2131166093;
    public static int dimen13 = 2131166094;
    public static int dimen14 = 2131166095;
    public static int dimen15 = 2131166126;
    public static int dimen16 = 2131166135;
    /**
     * From here each field copies the prefixed R.dimen field of the same name, except secondary at
     * the end.
     */
    public static int dividerTopMargin = com.zalbetia.mxo.R.dimen.mxo_dividerTopMargin;
    public static int errorViewTopMargin = com.zalbetia.mxo.R.dimen.mxo_errorViewTopMargin;
    public static int extraViewTopMargin = com.zalbetia.mxo.R.dimen.mxo_extraViewTopMargin;
    public static int headerTopMargin = com.zalbetia.mxo.R.dimen.mxo_headerTopMargin;
    public static int launchpadTextSize = com.zalbetia.mxo.R.dimen.mxo_launchpadTextSize;
    public static int liveTextSize = com.zalbetia.mxo.R.dimen.mxo_liveTextSize;
    public static int padBottom = com.zalbetia.mxo.R.dimen.mxo_padBottom;
    public static int padLeft = com.zalbetia.mxo.R.dimen.mxo_padLeft;
    public static int padRight = com.zalbetia.mxo.R.dimen.mxo_padRight;
    public static int padTop = com.zalbetia.mxo.R.dimen.mxo_padTop;
    public static int previewTextSize = com.zalbetia.mxo.R.dimen.mxo_previewTextSize;
    public static int screenPadding = com.zalbetia.mxo.R.dimen.mxo_screenPadding;
    public static int submitButtonTopMargin = com.zalbetia.mxo.R.dimen.mxo_submitButtonTopMargin;
    public static int textSize = com.zalbetia.mxo.R.dimen.mxo_textSize;
    public static int windowHeight = com.zalbetia.mxo.R.dimen.mxo_windowHeight;
    public static int windowWidth = com.zalbetia.mxo.R.dimen.mxo_windowWidth;
    /**
     * This field reads the R field named secondaryLineSpacing, so search by that R name rather
     * than by this shorter field name.
     */
    public static int secondary = com.zalbetia.mxo.R.dimen.mxo_secondaryLineSpacing;
}
