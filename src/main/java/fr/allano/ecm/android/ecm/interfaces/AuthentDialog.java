/*
 * Callback contract with two no-argument methods, onLogout and onSucceed.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface AuthentDialog {
    void onLogout();

    void onSucceed();
}
