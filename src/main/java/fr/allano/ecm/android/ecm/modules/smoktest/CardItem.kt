/*
 * Holds one survey card: its image, its title and body wording keys, and the answer value.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

class CardItem(
    val id : Int,
    val imgRes : Int,
    val title : String,
    val desc : String,
    var value : Int)
