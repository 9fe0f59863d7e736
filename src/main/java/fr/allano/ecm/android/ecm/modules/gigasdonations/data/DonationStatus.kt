/*
 * Modes read from a wording flag that govern donation pre-selection.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.data

enum class DonationStatus(private val status: String) {
    ALL("all"),
    ONLYONE("onlyone"),
    FALSE("false")
}
