/*
 * Receives speed-test events: planned duration in milliseconds, live speed, final speed.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

public interface OnFileTransfertListener {

    void onProgress(float speed);
    void onStart(int duration);
    void onComplete(float speed);

}
