/*
 * Builds a camera update that frames the user's position together with up to five of the nearest
 * stores. The stores come from StoreRepository already sorted by distance. A bounding box grows
 * outward from the user's point over those stores, and each axis is then made symmetric around the
 * user. The result is a bounds update with padding.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.utils

import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store

object PositionUtils {
    /**
     * The number of nearest stores that may widen the camera box.
     */
    private const val NBR_SHOP_IN_MAPS = 5

    /**
     * return a camera update framing the position of the user and the nearest shops
     *
     * @return CameraUpdate
     */
    fun zoomOnLoc(
        activity: FragmentActivity,
        userLocation: Location
    ): CameraUpdate {
        // All four bounds start at the user's point. With no stores, or a null list, the box
        // collapses to that single point.
        var latMax: Double = userLocation.latitude
        var lngMax: Double = userLocation.longitude
        var latMin: Double = userLocation.latitude
        var lngMin: Double = userLocation.longitude
        val sort = StoreRepository.getInstance(activity)
            .getStoresSortedByDistance(
                userLocation.latitude,
                userLocation.longitude
            ) as ArrayList<Store>?
        try {
            for (i in 0 until NBR_SHOP_IN_MAPS) {
                // Only stores actually present in the list widen the box.
                if(sort != null && i < sort.size && sort[i] != null) {
                    if (sort[i].latitude > latMax) {
                        latMax = sort[i].latitude
                    }
                    if (sort[i].latitude < latMin) {
                        latMin = sort[i].latitude
                    }
                    if (sort[i].longitude > lngMax) {
                        lngMax = sort[i].longitude
                    }
                    if (sort[i].longitude < lngMin) {
                        lngMin = sort[i].longitude
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        // Calcul de la taille de la box rectangle
        var maxDelta = latMax - userLocation.latitude
        val latMinDelta: Double = userLocation.latitude - latMin
        if (latMinDelta > maxDelta) {
            maxDelta = latMinDelta
        }
        latMax = userLocation.latitude + maxDelta
        latMin = userLocation.latitude - maxDelta
        // Longitude is centred the same way, independently of latitude.
        maxDelta = lngMax - userLocation.longitude
        val lngMinDelta: Double = userLocation.longitude - lngMin
        if (lngMinDelta > maxDelta) {
            maxDelta = lngMinDelta
        }
        lngMax = userLocation.longitude + maxDelta
        lngMin = userLocation.longitude - maxDelta
        val sw = LatLng(latMin, lngMin)
        val ne = LatLng(latMax, lngMax)
        // The second argument is the padding in pixels around the bounds.
        return CameraUpdateFactory.newLatLngBounds(LatLngBounds(sw, ne), 50)
    }
}
