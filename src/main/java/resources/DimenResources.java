package resources;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class DimenResources {
    public static int popoverWidth = com.zalbetia.mxo.R.dimen.mxo_popoverWidth;
}
