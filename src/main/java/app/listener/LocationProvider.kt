/*
 * Turns platform Location fixes into LocationInformation records, keeps the best one accepted so
 * far and tells listeners about each improvement. A subclass passes raw fixes to dispatchLocation,
 * which tags them via getProviderType, filters them with isBetterLocation against lastLocation
 * and, on acceptance, stores the fix and notifies both the inherited callbacks and the priority
 * set.
 */
package app.listener

import com.v3d.android.library.location.LocationInformation
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.location2.LocationRequest2
import com.v3d.android.library.core.provider.MonitoringProvider
import location.LocationListener2

/**
 * Wraps Android platform locations into [LocationInformation] and dispatches
 * better locations to the registered callbacks.
 */
abstract class LocationProvider(
    context: Context,
    private val provider: LocationRequest2
) : MonitoringProvider(context) {

    /**
     * Keeps insertion order and ignores duplicate adds; addPriorityCallback and
     * removePriorityCallback report whether the set changed.
     */
    private val locationCallbacks: LinkedHashSet<LocationListener2> = LinkedHashSet()
    /**
     * Returns this same set object, not a copy.
     */
    val pendingCallbacks: HashSet<LocationListener2>
        get() = locationCallbacks

    /**
     * Updated when a better location is received. Passed to callbacks as the previous location.
     */
    var lastLocation: LocationInformation? = null

        private set

    /**
     * Initialized during base-class construction, before any subclass property initializers run.
     */
    protected val delegate = createDelegate(provider)

    abstract fun configure(listener : EventListener2)

    /**
     * Creates the delegate for the given request; called while the provider is being constructed.
     */
    abstract fun createDelegate(provider: LocationRequest2): Any

    protected fun dispatchLocation(location: Location) {
        val old = lastLocation
        // The source reflects which providers are enabled at dispatch time, not where this fix
        // came from.
        val new = LocationInformation(location, getProviderType())
        // A rejected fix changes nothing and notifies no one; the first fix always passes, and
        // listeners then receive null as the previous location.
        if (!isBetterLocation(new, old)) {
            return
        }

        lastLocation = new

        (callbacks + pendingCallbacks).forEach { (it as LocationListener2).onLocationChanged(old, new) }
    }

    fun getProviderType(): LocationInformation.Source? {
        // Null when the system service is missing or is not a LocationManager.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val isWifiEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return when {
                isWifiEnabled && isGpsEnabled -> LocationInformation.Source.FUSED
                isWifiEnabled -> LocationInformation.Source.NETWORK
                isGpsEnabled -> LocationInformation.Source.GPS
                else -> LocationInformation.Source.DISABLED
            }
    }

    fun addPriorityCallback(locationListener : LocationListener2): Boolean {
        return locationCallbacks.add(locationListener)
    }
    fun removePriorityCallback(locationListener: LocationListener2) : Boolean{
        return locationCallbacks.remove(locationListener)
    }

    companion object LocationComparator {

        /**
         * 120000, compared directly with the difference between the two time values.
         */
        private const val TWO_MINUTES = (1000 * 60 * 2).toLong()
        private fun equalsNullable(first: String?, second: String?): Boolean {
            return if (first == null) {
                second == null
            } else {
                first == second
            }
        }

        /**
         * Example: a fix 60000 newer whose accuracy value is 40 higher is neither significantly
         * newer nor more accurate, so it passes only through the last clause, when providers
         * match; a fix 150000 newer passes whatever its accuracy.
         */
        fun isBetterLocation(new: LocationInformation, old: LocationInformation?): Boolean {
            if (old == null) {
                return true
            }
            val timeDelta: Long = new.time - old.time
            val isSignificantlyNewer = timeDelta > TWO_MINUTES
            val isSignificantlyOlder = timeDelta < -TWO_MINUTES
            val isNewer = timeDelta > 0L

            if (isSignificantlyNewer) {
                return true
            } else if (isSignificantlyOlder) {
                return false
            }
            val accuracyDelta: Float = (new.accuracy - old.accuracy)
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            val isSignificantlyLessAccurate = accuracyDelta > 200
            val isFromSameProvider = equalsNullable(new.provider, old.provider)

            return (isMoreAccurate
                    || isNewer && !isLessAccurate
                    || isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
        }
    }

}
