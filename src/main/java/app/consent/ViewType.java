package app.consent;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class ViewType {
    public static int webViewLayout = com.zalbetia.mxo.R.layout.mxo_webview;
    public static int actionBarLayout = com.zalbetia.mxo.R.layout.mxo_webview_action_bar;
    public static int OVERLAY = com.zalbetia.mxo.R.layout.mxo_highlight_overlay;
    public static int popover = com.zalbetia.mxo.R.layout.mxo_popover;
    public static int actionRow = com.zalbetia.mxo.R.layout.mxo_popover_action_row;
    public static int activityRow = com.zalbetia.mxo.R.layout.mxo_popover_activity_row;
    public static int activityRowEmpty = com.zalbetia.mxo.R.layout.mxo_popover_activity_row_empty;
    public static int attributeRow = com.zalbetia.mxo.R.layout.mxo_popover_attribute_row;
    public static int attributeRowEmpty = com.zalbetia.mxo.R.layout.mxo_popover_attribute_row_empty;
    public static int loadRow = com.zalbetia.mxo.R.layout.mxo_popover_load_row;
    public static int pointRow = com.zalbetia.mxo.R.layout.mxo_popover_point_row;
    public static int pointsHeader = com.zalbetia.mxo.R.layout.mxo_popover_points_header;
}
