package location

import com.v3d.android.library.core.provider.ProviderMarker
import com.v3d.android.library.location.LocationInformation

/**
 * Told of each better location a location provider finds, with the one it replaces.
 */
interface LocationListener2 : ProviderMarker {
    fun onLocationChanged(previousLocationInformation: LocationInformation?, currentLocationInformation: LocationInformation)
}
