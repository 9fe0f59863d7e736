/*
 * Captures an Android Location as an immutable snapshot. The snapshot's source comes from the
 * provider name unless a source is passed in. Speed is kept only when the fix reports one,
 * converted by SpeedConverter.
 */
package location

import com.v3d.android.library.location.LocationInformation
import android.location.Location
import android.location.LocationManager
import util.SpeedConverter

data class LocationInformation(
    val accuracy: Float,
    val altitude: Double,
    val bearing: Float,
    val latitude: Double,
    val longitude: Double,
    val provider: String?,
    val speed: Float?,
    val time: Long,
    val source: LocationSource
) {
    enum class LocationSource {
        DISABLED,
        NETWORK,
        GPS,
        FUSED;

        companion object {
            const val FUSED_PROVIDER = "fused"

            /**
             * Maps a provider name to a source: "gps", "network" and "fused" match, and any other
             * name, including null, falls back to DISABLED.
             */
            fun fromProvider(provider: String?): LocationSource {
                return when (provider) {
                    LocationManager.GPS_PROVIDER -> GPS
                    LocationManager.NETWORK_PROVIDER -> NETWORK
                    FUSED_PROVIDER -> FUSED
                    else -> DISABLED
                }
            }
        }
    }

    /**
     * An explicit source overrides the one derived from location.provider. Speed stays null when
     * hasSpeed() is false instead of taking Location's default of 0.
     */
    constructor(location: Location, source: LocationSource? = null) : this(
        location.accuracy,
        location.altitude,
        location.bearing,
        location.latitude,
        location.longitude,
        location.provider,
        if (location.hasSpeed()) SpeedConverter.convert(location.speed) else null,
        location.time,
        source ?: LocationSource.fromProvider(location.provider)
    )

    /**
     * Lists source first, unlike the generated data-class order.
     */
    override fun toString(): String {
        return "LocationInformation(source=$source, accuracy=$accuracy, altitude=$altitude, bearing=$bearing, " +
            "latitude=$latitude, longitude=$longitude, provider=$provider, speed=$speed, time=$time)"
    }
}
