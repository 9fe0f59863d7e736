/*
 * Holds one store's opening label and hours text, defaulting the label to a closed wording and the
 * hours to empty.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin

data class OpenHour(
        val idStore: String,
        val ouverture: String = "Fermé ",
        val horaire: String = "",
        val open: Boolean)
