/*
 * Holds one shared string constant, INFO, for use by other code.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

public interface EQualOneUtils {
    public static final String INFO = "EQ-INFO";
}
