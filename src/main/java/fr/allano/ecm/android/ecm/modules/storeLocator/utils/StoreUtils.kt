package fr.allano.ecm.android.ecm.modules.storeLocator.utils

import android.location.Location
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.NewStore
import fr.allano.ecm.android.ecm.modules.storeLocator.model.olds.OldStoreResponse

/**
 * The stores of both store services as the screens read them (Store), and the searches over them.
 */
object StoreUtils {

    /** The points of sale of the current service; none when the call failed. */
    @JvmStatic
    fun toStores(pointsDeVente: List<NewStore>?): List<Store> = pointsDeVente.orEmpty().filterNotNull().map { pdv ->
        Store().apply {
            code = pdv.code
            name = pdv.libelle
            address1 = pdv.address
            address2 = pdv.addressSupplement
            postCode = pdv.postCode
            town = pdv.town
            phone = pdv.getContactOf(NewStore.TELEPHONE)
            latitude = pdv.latitude
            longitude = pdv.longitude
            statut = pdv.statut
            setRegionCommercialeZone(pdv.regionCommerciale)
            openingHours = pdv.allOpeningHours
            exceptionalOpeningHours = pdv.allExceptionalOpeningsHours
            joursFermetureExceptionnelles = pdv.joursFermetureExceptionnelles
            voirRegistreAccessibilite = pdv.getLinkOf("voirRegistreAccessibilite")
            version = 2
        }
    }

    /** The stores of the former service; none when the call failed. */
    @JvmStatic
    fun toStoresFromOld(response: OldStoreResponse?): List<Store> = response.orEmpty().filterNotNull().map { old ->
        Store().apply {
            code = old.storeCode
            name = old.nom
            address1 = old.adresse1
            address2 = old.adresse2
            postCode = old.cp
            town = old.ville
            phone = old.telephone
            latitude = old.doubleLatitude
            longitude = old.doubleLongitude
            openingHours = old.allOpeningHours
            exceptionalOpeningHours = old.allExceptionalOpeningsHours
            tabs = old.allOnglets
            version = 1
        }
    }

    @JvmStatic
    fun findByCode(stores: List<Store>?, code: String?): Store? = stores?.firstOrNull { it.code == code }

    /** A copy of the list, nearest first, each store given its distance in km to the point. */
    @JvmStatic
    fun sortByDistance(stores: List<Store>?, latitude: Double, longitude: Double): List<Store> {
        val result = FloatArray(1)
        return stores.orEmpty().onEach {
            Location.distanceBetween(latitude, longitude, it.latitude, it.longitude, result)
            it.distance = result[0] / 1000.0
        }.sortedBy { it.distance }
    }

    @JvmStatic
    fun searchByPostalCode(stores: List<Store>?, codePostal: String?): List<Store> =
            stores.orEmpty().filter { codePostal != null && it.postCode?.startsWith(codePostal.trim()) == true }

    @JvmStatic
    fun searchByCity(stores: List<Store>?, ville: String?): List<Store> =
            stores.orEmpty().filter { ville != null && it.town?.contains(ville.trim(), ignoreCase = true) == true }
}
