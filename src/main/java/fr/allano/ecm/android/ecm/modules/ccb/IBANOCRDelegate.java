/*
 * Interface for an object that can be asked to open a scan-file dialog.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

public interface IBANOCRDelegate {

    void openScanFileDialog();
}
