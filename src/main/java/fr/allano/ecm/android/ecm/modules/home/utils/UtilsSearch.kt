/*
 * Builds display strings and links for Searchandizing items: relative paths get a base URL prefix,
 * premium prices and funding are formatted, and a catalogue entry links to the full listing for
 * the first item's type.
 */
package fr.allano.ecm.android.ecm.modules.home.utils

import android.content.Context
import android.text.Spanned

import fr.allano.a360dataloader.ConvertUtility
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.home.model.Searchandizing

/**
 * Read once when this file's code is first loaded.
 */
private val baseUrl = Wording.getString("smoke_test_base_url", "https://www.telecom-shop.example")

fun getUrlSearchanDizing(searchanDizing: Searchandizing): String {
    return baseUrl + searchanDizing.url
}

fun getUrlImage(searchanDizing: Searchandizing): String {
    return baseUrl + searchanDizing.image
}

fun getPrice(searchanDizing: Searchandizing): Spanned {
    val price = searchanDizing.prices?.premium?.basePrice
    // Throws if prices, premium or basePrice is null; the amount is made positive before
    // formatting.
    return ConvertUtility.stringMontant(Math.abs(price!!), true)
}

fun getFunding(searchanDizing: Searchandizing): String {
    return "+" + searchanDizing.prices!!.premium!!.funding!!.amount + "€/mois pendant " + searchanDizing.prices!!.premium!!.funding!!.duration + " mois"
}

fun setVoirTout(item: List<Searchandizing>, context: Context): Searchandizing {
    val voirTout = Searchandizing()
    voirTout.name = Wording.getString("smoke_test_catalogue")
    voirTout.typeId = "tout_voir"
    voirTout.url = setTypeToutVoir(item)

    return voirTout
}

fun getNameSearchandizing(searchanDizing: Searchandizing): String {
    return searchanDizing.manufacturerName + " " + searchanDizing.name

}

fun setTypeToutVoir(item: List<Searchandizing>): String {
    return if (item.isNotEmpty()){
        if (item[0].typeId != null){
            // Only "phone" maps to a listing path; any other type, a null type or an empty list
            // gives a blank url.
            when(item[0].typeId){
                "phone" -> Wording.getString("smoke_test_telephone_tout_voir", "/telephones-mobiles")
                else -> return ""
            }
        } else return ""
    } else return ""
}
