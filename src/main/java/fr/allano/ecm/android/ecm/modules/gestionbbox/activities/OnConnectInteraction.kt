package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

/**
 * What the fragments of the label scan ask of the screen that hosts them.
 */
interface OnConnectInteraction {

    /** Opens the camera on the box's label. */
    fun onScan()

    /** Ends the scan. */
    fun onClose()
}
