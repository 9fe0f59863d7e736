/*
 * Screens that DonationsActivity.open can show; each value string matches its constant name.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.data

enum class FragmentName(val value: String) {
   PRESENTATION("PRESENTATION"),
   DON("DON"),
   REMERCIEMENTS("REMERCIEMENTS"),
   COLLECTE_TERMINER("COLLECTE_TERMINER"),
   DEJA_DONNE("DEJA_DONNE")
}
