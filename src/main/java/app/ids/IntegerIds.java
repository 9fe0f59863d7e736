/*
 * Holds one literal plus centerTextHorizontally, which copies an R.bool field despite the class
 * name.
 */
package app.ids;

public abstract class IntegerIds {
    public static int integer1 = 2131034120;
    public static int centerTextHorizontally = com.zalbetia.mxo.R.bool.mxo_centerTextHorizontally;
}
