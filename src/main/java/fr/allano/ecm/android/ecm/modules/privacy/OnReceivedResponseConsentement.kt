/*
 * Callback that receives a consent's id and its new checked state.
 */
package fr.allano.ecm.android.ecm.modules.privacy

interface OnReceivedResponseConsentement {
    fun onReceivedConsentement(id: Int, isChecked: Boolean)
}
