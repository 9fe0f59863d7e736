/*
 * Keeps a stack of location providers and adds a new one on each non-null configuration change.
 * The new provider uses Play Services when it is available and the fallback provider otherwise.
 * Callbacks join only the newest provider. Removal searches all providers, then prunes older ones
 * left without callbacks, while the newest always stays so its last fix survives. getBestLocation
 * compares the last fixes of every remaining provider. containsCallback, pruning and
 * updateProviders synchronize on the list itself.
 */
package location

import com.v3d.android.library.location.LocationInformation
import android.content.Context
import app.location.LocationProvider as FallbackLocationProvider
import app.playservices2.PlayServicesAvailability
import app.listener.EventListener2
import app.listener.LocationProvider
import app.location2.LocationRequest2
import app.location2.UpdateRate
import app.playservices2.PlayServicesLocationProvider
import com.v3d.android.library.core.provider.ConfigurableProvider
import com.v3d.android.library.core.provider.InformationProviderConfiguration
import com.v3d.android.library.core.provider.ProviderMarker

open class LocationInformationProvider(context: Context, config: LocationInformationProviderConfiguration) : ConfigurableProvider(context, null) {

    /**
     * Ordered oldest to newest; the last entry is the active provider that new callbacks join and
     * that pruning never removes.
     */
    open val providers: MutableList<LocationProvider> = ArrayList()

    // Set once the providers list exists: the first configuration adds the first provider to it.
    init {
        configuration = config
    }

    override fun anyOfPermissions(): List<String> {
        return listOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Both configurations are cast, so a configuration of any other type throws
     * ClassCastException, while null passes through.
     */
    override fun onConfigurationChanged(
        oldConfig: InformationProviderConfiguration?,
        newConfig: InformationProviderConfiguration?
    ) {
        updateProviders(
            oldConfig as LocationInformationProviderConfiguration?,
            newConfig as LocationInformationProviderConfiguration?
        )
    }

    /**
     * Returns false only when no provider exists yet; a rejected or duplicate add still returns
     * true. The provider gets an event listener only when the add succeeded and permissions are
     * held. Each event is forwarded only while the callback is still registered or pending on some
     * provider and the location is non-null.
     */
    private fun registerCallback(callback: LocationListener2, isPriority: Boolean): Boolean {
        val provider = providers.lastOrNull() ?: return false
        val didAdd = if (isPriority) {
            provider.addPriorityCallback(callback)
        } else {
            provider.addCallback(callback)
        }

        if (didAdd && hasRequiredPermissions()) {
            provider.configure(object : EventListener2 {
                override fun onEvent(location: LocationInformation?) {
                    if (containsCallback(callback) && location != null) {
                        callback.onLocationChanged(null, location)
                    }
                }
            })
        }
        return true
    }

    open fun addNormalCallback(callback: LocationListener2): Boolean = registerCallback(callback, isPriority = false)

    open fun addPriorityCallback(callback: LocationListener2): Boolean = registerCallback(callback, isPriority = true)

    /**
     * Empty: providers are created through configuration changes and fed through callback
     * registration rather than here.
     */
    override fun start() {
    }

    override fun stop() {
    }

    override fun addCallback(callback: ProviderMarker): Boolean {
        val locationCallback = callback as LocationListener2
        return addNormalCallback(locationCallback)
    }

    /**
     * As in addCallback, the cast throws ClassCastException for any marker that is not a
     * LocationListener2.
     */
    override fun removeCallback(callback: ProviderMarker): Boolean {
        val locationCallback = callback as LocationListener2
        return removeCallbackFromProviders(locationCallback)
    }

    /**
     * Pending callbacks count as registered, so a callback queued on a provider still receives
     * events forwarded by registerCallback.
     */
    private fun containsCallback(callback: LocationListener2): Boolean {
        synchronized(providers) {
            for (locationProvider in providers) {
                if (locationProvider.callbacks.contains(callback) || locationProvider.pendingCallbacks.contains(callback)) {
                    return true
                }
            }
        }
        return false
    }

    open fun removeCallbackFromProviders(callback: LocationListener2): Boolean {
        var didRemoveCallback = false
        for (locationProvider in providers) {
            // removePriorityCallback is skipped for a provider once removeCallback succeeds on it.
            if (locationProvider.removeCallback(callback) || locationProvider.removePriorityCallback(callback)) {
                didRemoveCallback = true
            }
        }
        // Pruning runs only after a successful removal, so an unknown callback leaves the list
        // untouched.
        if (didRemoveCallback) {
            removeEmptyProviders(providers)
        }
        return didRemoveCallback
    }

    /**
     * Removes any empty listeners except for the last provider. It's always up to cache the last location.
     *
     * @param providers the listeners per update type
     */
    open fun removeEmptyProviders(providers: MutableList<LocationProvider>) {
        synchronized(providers) {
            for (emptyProvider in findEmptyProviders(providers)) {
                providers.remove(emptyProvider)
            }
        }
    }

    /**
     * @param providers list of providers
     * @return list of providers that have no callbacks
     */
    open fun findEmptyProviders(providers: MutableList<LocationProvider>): List<LocationProvider> {
        // Example: with providers [A, B, C] where A and C are empty, only A is returned, because C
        // is the last entry and is kept. With one provider or none, nothing is returned. The
        // result is ordered newest first.
        return if (providers.size > 1) {
            // ignore last provider always, we need top keep it in order to preserve last location
            providers.subList(0, providers.size - 1).asReversed().filter {
                it.callbacks.isEmpty() && it.pendingCallbacks.isEmpty()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Providers without a last fix are skipped. fold starts with null as the best and swaps in a
     * fix only when LocationProvider.isBetterLocation(location, best) accepts it, so the result is
     * null when no provider has a fix.
     */
    open fun getBestLocation(): LocationInformation? {
        // if multiple providers have locations, then we determine the best one using the isBetterLocation method
        val locations = providers.mapNotNull { it.lastLocation }

        return locations.fold<LocationInformation, LocationInformation?>(
            initial = null
        ) { best, location ->
            if (LocationProvider.isBetterLocation(location, best)) location else best
        }
    }

    /**
     * Any exception from the availability check is swallowed and treated as unavailable, which
     * selects the fallback provider.
     */
    open fun isPlayServicesAvailable(context: Context): Boolean {
        var isPlayServicesAvailable = false
        try {
            isPlayServicesAvailable = PlayServicesAvailability.isPlayServicesAvailable(context)
        } catch (ignore: Exception) {
            // can't do anything here really
        }
        return isPlayServicesAvailable
    }

    /**
     * A null new configuration adds nothing and only reaches the base class. Otherwise HIGH maps
     * to high-accuracy priority and LOW to low-power, and the request takes the rate's interval
     * and maximum delay. The new provider is appended and older empty ones pruned. Providers still
     * holding callbacks stay, so existing callbacks are not moved to the new provider.
     */
    open fun updateProviders(
        oldConfig: LocationInformationProviderConfiguration?,
        newConfig: LocationInformationProviderConfiguration?
    ) {
        synchronized(providers) {
            if (newConfig != null) {
                val priority = when (newConfig.mode) {
                    UpdateRate.HIGH -> LocationRequest2.Priority.HIGH_ACCURACY
                    UpdateRate.LOW -> LocationRequest2.Priority.LOW_POWER
                }
                val locationRequest = LocationRequest2(
                    priority,
                    newConfig.mode.intervalMillis,
                    newConfig.mode.maxDelayMillis
                )

                val provider = if (isPlayServicesAvailable(context)) {
                    PlayServicesLocationProvider(
                        context = context,
                        locationRequest = locationRequest
                    )
                } else {
                    FallbackLocationProvider(
                        context = context,
                        locationRequest = locationRequest
                    )
                }
                providers.add(provider)
                removeEmptyProviders(providers)
            }
        }
        // Runs outside the lock, after the list already reflects the new configuration.
        super.onConfigurationChanged(oldConfig, newConfig)
    }
}
