package app.playservices2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import app.listener.EventListener2
import app.listener.LocationProvider
import app.location2.LocationRequest2
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.v3d.android.library.location.LocationInformation

/**
 * Locations from Google Play services' fused location provider, at the request's rate.
 */
class PlayServicesLocationProvider(context: Context, locationRequest: LocationRequest2) :
    LocationProvider(context, locationRequest) {

    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.locations.forEach { dispatchLocation(it) }
        }
    }

    override fun createDelegate(provider: LocationRequest2): Any {
        val priority = when (provider.priority) {
            LocationRequest2.Priority.HIGH_ACCURACY -> Priority.PRIORITY_HIGH_ACCURACY
            LocationRequest2.Priority.BALANCED_POWER_ACCURACY, null -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
            LocationRequest2.Priority.LOW_POWER -> Priority.PRIORITY_LOW_POWER
            LocationRequest2.Priority.NO_POWER -> Priority.PRIORITY_PASSIVE
        }
        return LocationRequest.Builder(priority, provider.interval)
            .setMinUpdateIntervalMillis(provider.fastestInterval)
            .build()
    }

    @SuppressLint("MissingPermission")
    override fun configure(listener: EventListener2) {
        client.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                listener.onEvent(LocationInformation(location, getProviderType()))
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        client.requestLocationUpdates(delegate as LocationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        client.removeLocationUpdates(locationCallback)
    }
}
