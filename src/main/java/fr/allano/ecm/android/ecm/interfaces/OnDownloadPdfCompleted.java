/*
 * Callback that receives one String result through onTaskCompleted.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface OnDownloadPdfCompleted {
    void onTaskCompleted(String result);
}
