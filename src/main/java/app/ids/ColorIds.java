package app.ids;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class ColorIds {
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
}
