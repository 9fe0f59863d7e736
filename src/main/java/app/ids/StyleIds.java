package app.ids;

/**
 * Fields are not final, so they are not compile-time constants and every use reads the current
 * value.
 */
public abstract class StyleIds {
    public static int style1 = 2132018017;
    public static int style2 = 2132018018;
    public static int style3 = 2132018076;
    public static int style4 = 2132018079;
}
