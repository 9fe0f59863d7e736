/*
 * Holds an integer image reference and a title for one list row.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters

data class Item(
        val image: Int,
        val title: String)
