package app.ids;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class LayoutIds {
    public static int layout1 = 2131558581;
    public static int layout2 = 2131558621;
    public static int layout3 = 2131558622;
    public static int layout4 = 2131558623;
    public static int layout5 = 2131558624;
    public static int layout6 = 2131558625;
    public static int layout7 = 2131558629;
    public static int layout8 = 2131558630;
    public static int layout9 = 2131558631;
    public static int layout10 = 2131558632;
    public static int layout11 = 2131558634;
    public static int layout12 = 2131558638;
    public static int layout13 = 2131558639;
}
