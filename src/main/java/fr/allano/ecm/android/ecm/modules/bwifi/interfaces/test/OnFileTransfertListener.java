/*
 * Reports a file transfer: onStart with its length, onProgress updates, then onComplete with its
 * speed.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.test;

public interface OnFileTransfertListener {
    void onStart(int length);
    void onProgress(float progress);
    void onComplete(float speed);
}
