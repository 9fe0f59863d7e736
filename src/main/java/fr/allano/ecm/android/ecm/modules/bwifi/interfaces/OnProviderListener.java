/*
 * Callback that delivers a provider name as a string.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces;

public interface OnProviderListener {
    void onResult(String provider);
}
