package app.location

import com.v3d.android.library.location.LocationInformation
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import app.listener.LocationProvider as AbstractLocationProvider
import app.listener.EventListener2
import app.location2.LocationRequest2
import app.location2.UpdateRate
import util.log.Log2

/**
 * Obtains Android device locations using Android [LocationManager] APIs.
 *
 * Lower precision requests use the network provider; high accuracy requests additionally use the
 * fused provider (Android 12 and later) or the GPS provider.
 *
 * @constructor Creates an instance given a [Context].
 *
 * @param locationRequest The location request parameters.
 *
 * @property locationManager The location manager; defaults to the system location service.
 */
class LocationProvider(
        context: Context,
        locationRequest: LocationRequest2,
        private val locationManager: LocationManager? =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
) : AbstractLocationProvider(context, locationRequest) {

    private val listeners: HashMap<String, LocationListener> = hashMapOf()

    /**
     * The fold starts from null, so the callback runs only if some provider has a last known
     * location.
     */
    override fun configure(callback: EventListener2) {
        // For the 'first' location, pick the best of the last known locations of all providers
        // and call the callback with it, if there is one.
        val location: LocationInformation? = (delegate as List<String>?)?.mapNotNull { provider -> locationManager?.getLastKnownLocation(provider) }?.
        map { location -> LocationInformation(location) }?.
        fold(null as LocationInformation?) { best, candidate ->
            if (AbstractLocationProvider.isBetterLocation(candidate, best)) candidate else best
        }?.
        apply { callback.onEvent(this) }
    }

    override fun start() {
        (delegate as List<String>?)?.forEach { startUpdates(it) }
    }

    override fun stop() {
        (delegate as List<String>?)?.forEach { stopUpdates(it) }
    }

    /**
     * The network provider is always included; high accuracy adds fused or GPS. The set keeps
     * insertion order and drops duplicates.
     */
    override fun createDelegate(locationParameters: LocationRequest2): List<String> {
        return mutableSetOf<String>().apply {
            add(providerFor(UpdateRate.LOW))
            if (locationParameters?.getPriority() == LocationRequest2.Priority.HIGH_ACCURACY) {
                add(providerFor(UpdateRate.HIGH))
            }
        }.toList()
    }

    private fun startUpdates(providerName: String) {
        // One listener per provider is reused, so a repeated start does not add a second listener
        // and stop removes the same instance.
        val listener: LocationListener = listeners.getOrPut(providerName) { createListener() }
        locationManager?.requestLocationUpdates(providerName, DEFAULT_MINIMUM_INTERVAL,
                DEFAULT_MINIMUM_DISTANCE, listener)
    }

    private fun stopUpdates(providerName: String) {
        // Providers never started have no listener and are skipped; listeners stay cached for the
        // next start.
        listeners[providerName]?.run {
            locationManager?.removeUpdates(this)
        }
    }

    private fun createListener() = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Log2.verbose(TAG, "onLocationChanged($location)")
            dispatchLocation(location)
        }

        override fun onProviderDisabled(provider: String) {
            Log2.verbose(TAG, "onProviderDisabled($provider)")
        }

        override fun onProviderEnabled(provider: String) {
            Log2.verbose(TAG, "onProviderEnabled($provider)")
        }
    }

    private fun providerFor(rate: UpdateRate): String = when (rate) {
        UpdateRate.LOW -> LocationManager.NETWORK_PROVIDER
        UpdateRate.HIGH -> when {
            // FUSED_PROVIDER exists only from Android 12 (API 31); older versions fall back to
            // GPS.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> LocationManager.FUSED_PROVIDER
            else -> LocationManager.GPS_PROVIDER
        }
    }

    companion object {
        /**
         * Minimum update interval of 100 ms and minimum distance of 1 meter passed to
         * requestLocationUpdates.
         */
        private const val DEFAULT_MINIMUM_INTERVAL = 100L
        private const val DEFAULT_MINIMUM_DISTANCE = 1.0f
    }
}
