package com.v3d.android.library.location

import android.location.Location
import android.location.LocationManager
import util.SpeedConverter

/**
 * Stores the location information of the device.
 */
data class LocationInformation(
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val latitude: Double,
        val longitude: Double,
        val provider: String?,
        val speed: Float?,
        val time: Long,
        val source: Source

) {
    /**
     * Creates a new instance of the LocationInformation class from a Location object.
     *
     * @param location The Location object
     * @param source The source of the location provider
     */
    constructor(location: Location, source: Source? = null) : this(
            location.accuracy,
            location.altitude,
            location.bearing,
            location.latitude,
            location.longitude,
            location.provider,
            if (location.hasSpeed()) SpeedConverter.convert(location.speed) else null,
            location.time,
            source ?: Source.fromProvider(location.provider)
    )

    override fun toString(): String =
            "LocationInformation(source=$source, accuracy=$accuracy, altitude=$altitude, bearing=$bearing, " +
                    "latitude=$latitude, longitude=$longitude, provider=$provider, speed=$speed, time=$time)"

    /**
     * Source of the location provider.
     */
    enum class Source {
        /**
         * DISABLED is the fallback value of fromProvider, not only a sign that location is turned
         * off.
         */
        DISABLED, NETWORK, GPS, FUSED;

        companion object {
            /**
             * Compared against Location.provider, so it must match the provider name that fused
             * locations report.
             */
            const val FUSED_PROVIDER = "fused"

            /**
             * Get the source of the location provider from the provider name.
             */
            fun fromProvider(provider: String?): Source {
                // A null provider or any name not listed here maps to DISABLED, so DISABLED also
                // covers unrecognised providers.
                return when (provider) {
                    LocationManager.GPS_PROVIDER -> GPS
                    LocationManager.NETWORK_PROVIDER -> NETWORK
                    FUSED_PROVIDER -> FUSED
                    else -> DISABLED
                }
            }
        }
    }
}
