package app.fallback

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.listener.EventListener2
import app.listener.LocationProvider
import app.location2.LocationRequest2
import com.v3d.android.library.location.LocationInformation

/**
 * Locations from the platform's location manager when Google Play services are missing: the GPS
 * for a high accuracy request, the network otherwise, at the request's interval.
 */
class FallbackLocationProvider(context: Context, locationRequest: LocationRequest2) :
    LocationProvider(context, locationRequest) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private val listener = LocationListener { location -> dispatchLocation(location) }

    override fun createDelegate(provider: LocationRequest2): Any = provider

    private fun platformProviders(): List<String> {
        val request = delegate as LocationRequest2
        val manager = locationManager ?: return emptyList()
        val wanted = if (request.priority == LocationRequest2.Priority.HIGH_ACCURACY) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER)
        }
        return wanted.filter { manager.allProviders.contains(it) && manager.isProviderEnabled(it) }
    }

    @SuppressLint("MissingPermission")
    override fun configure(listener: EventListener2) {
        val manager = locationManager ?: return
        val last = platformProviders().mapNotNull { manager.getLastKnownLocation(it) }
            .fold(null as Location?) { best, location -> if (best == null || location.time > best.time) location else best }
        if (last != null) {
            listener.onEvent(LocationInformation(last, getProviderType()))
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        val request = delegate as LocationRequest2
        platformProviders().forEach {
            locationManager?.requestLocationUpdates(it, request.interval, 0f, listener, Looper.getMainLooper())
        }
    }

    override fun stop() {
        locationManager?.removeUpdates(listener)
    }
}
