/*
 * Defines four integer choice codes and an onClick callback meant to receive one of them.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

public interface EQualOneDialog {

    public static final int LATER = 0;
    public static final int ACCEPTED = 1;
    public static final int REFUSED = -2;
    public static final int SEE_CGU = 3;

    void onClick(int choice);
}
