/*
 * Holds three fixed integer literals in public static fields that are not final, so code may
 * reassign them.
 */
package app.ids;

public abstract class AttrIds {
    public static int attr1 = 2130772049;
    public static int attr2 = 2130772070;
    public static int attr3 = 2130772071;
}
