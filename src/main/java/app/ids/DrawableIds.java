package app.ids;

/**
 * Fields are not final, so they are not compile-time constants and every use reads the current
 * value.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131231268;
}
