/*
 * Holds one fixed literal plus one copy of an R.drawable field whose R name is in snake case.
 */
package app.ids;

public abstract class DrawableIds {
    public static int drawable1 = 2131231268;
    public static int dradanexBackground = com.zalbetia.mxo.R.drawable.mxo_dradanex_background;
}
