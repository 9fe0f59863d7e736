package app.consent;

import com.zalbetia.mxo.R;

/**
 * The backgrounds of the highlighter's overlays, by what they mark.
 */
public abstract class OverlayStyles {
    public static int elementBackground = R.drawable.mxo_overlay_element;
    public static int groupBackground = R.drawable.mxo_overlay_group;
    public static int tabBackground = R.drawable.mxo_overlay_tab;
    public static int dimmedBackground = R.drawable.mxo_overlay_dimmed;
    /** The dimmed slots around a selection: height, top/bottom, left, right and count slots. */
    public static int BACKGROUND_TYPE_1 = R.drawable.mxo_overlay_dimmed;
    public static int BACKGROUND_TYPE_2 = R.drawable.mxo_overlay_dimmed;
    public static int BACKGROUND_TYPE_3 = R.drawable.mxo_overlay_dimmed;
    public static int BACKGROUND_TYPE_4 = R.drawable.mxo_overlay_dimmed;
    public static int BACKGROUND_TYPE_6 = R.drawable.mxo_overlay_element;
    /** A region's border with an on-load capture, and without. */
    public static int BACKGROUND_TYPE_7 = R.drawable.mxo_overlay_group_onload;
    public static int BACKGROUND_TYPE_9 = R.drawable.mxo_overlay_group;
    public static int BACKGROUND_TYPE_10 = R.drawable.mxo_overlay_leading;
    public static int PREVIEW_HIGHLIGHT_BACKGROUND = R.drawable.mxo_overlay_preview;
}
