/*
 * Single-method callback contract whose deconnexion() takes no arguments.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface DeconnexionInterface {
    void deconnexion();
}
