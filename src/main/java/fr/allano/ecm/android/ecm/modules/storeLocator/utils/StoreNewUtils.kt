/*
 * Holds the intent extra keys shared with the detail screen, along with helpers that filter stores
 * and turn typed text into a location. filterNewStoreByZone keeps only stores with one of two
 * status values, then drops those that storeIsNotDisplay flags. villageFilter resolves a
 * postal-code or city-name prefix against ListVilles.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.utils

import android.location.Location
import android.text.TextUtils
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.ListVilles
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.Ville
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store

/**
 * These are the extra keys StoresNewFragment puts on the detail intent.
 */
val LOCALIZED = "localized"
val SEARCHED = "searched"
val STORE_CODE = "store_code"


/**
 * A null store list yields an empty list. The status filter runs first and the region filter
 * second, with the original order kept.
 */
fun filterNewStoreByZone(stores: List<Store>?, regionChecked: List<String>?, regionAll: List<String>?):List<Store>{
    val listStore = ArrayList<Store>()
    stores?.also {
        val listStoreOpenClose = ArrayList<Store>()
        stores.forEach {
            if(it?.statut == "OUVERT_COMMERCIALEMENT" || it?.statut == "FERME_TEMPORAIREMENT")
                listStoreOpenClose.add(it)
        }
        listStoreOpenClose.forEach {
            if(!storeIsNotDisplay(it, regionChecked, regionAll)){
                listStore.add(it)
            }
        }


    }
    return listStore

}

/**
 * Returns true, meaning hidden, only when both lists are non-null, the store has non-empty
 * regionCommerciale and zoneCommerciale, and they appear in regionChecked and regionAll
 * respectively. A null list or an empty field always leaves the store shown.
 */
fun storeIsNotDisplay(store: Store, regionChecked: List<String>?, regionAll: List<String>?): Boolean {
    regionChecked?.also {
        regionAll?.also {
            if (!(TextUtils.isEmpty(store.regionCommerciale)) && !TextUtils.isEmpty(store.zoneCommerciale)) {
                if(regionChecked.contains(store.regionCommerciale) && regionAll.contains(store.zoneCommerciale))
                    return true
            }
        }
    }
    return false
}

/**
 * Queries shorter than three characters return null. An all-digit query is matched
 * case-insensitively as a prefix of codesPostaux, and any other query as a prefix of nom. The
 * villes argument is not read; cities always come from ListVilles.getAllVilles.
 */
@Throws(Exception::class)
fun villageFilter( isNumeric: String?, villes: List<Ville>): Location? {
    if (isNumeric !== null && isNumeric.isNotEmpty() && isNumeric.length > 2) {
        var listVille = ArrayList<Ville>()
        if(isNumeric.matches("[0-9]+".toRegex())){
            ListVilles.getAllVilles().forEach {
                val codePostaux = it.codesPostaux
                if(codePostaux.startsWith(isNumeric, true))
                    listVille.add(it)
            }
        }
        else{
            ListVilles.getAllVilles().forEach {
                val nom = it.nom
                if(nom.startsWith(isNumeric, true))
                    listVille.add(it)
            }
        }
        // Only the first match in ListVilles order is used. For example, if two cities match
        // "abc", the one listed first gives the coordinates.
        if(!listVille.isNullOrEmpty() && listVille.size > 0 && listVille[0] != null){
            val location = Location("OWN")
            location.latitude = listVille[0].latitude
            location.longitude = listVille[0].longitude
            return location

        }

    }
    return null

}
