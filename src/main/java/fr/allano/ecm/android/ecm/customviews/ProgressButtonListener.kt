/*
 * A callback told each time a ProgressButton enters idle or loading.
 */
package fr.allano.ecm.android.ecm.customviews

interface ProgressButtonListener {
    fun onProgressButtonStateChanged(state: ProgressButton.State)
}
