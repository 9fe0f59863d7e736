/*
 * Holds the IP address lookup settings as a Matchable whose match test is plain equality. Equality
 * and hashing cover the enabled flag, the server and the three address flags, so configs differing
 * only in cache duration or roaming mode match. toString still prints every field. isActive
 * reflects the enabled flag.
 */
package app.kpi3

import com.v3d.android.library.core.configuration.GpsConfiguration
import com.v3d.android.library.core.configuration.RoamingMode

class IpAddressConfig(
    val enabled: Boolean,
    val server: String,
    val publicIpAddress: Boolean,
    val internetServiceProvider: Boolean,
    val privateIpAddress: Boolean,
    val cacheDuration : Long,
    val roamingMode: RoamingMode
): Matchable {

    override fun matches(criteria: Matchable): Boolean {
        // Because equals skips cacheDuration and roamingMode, a change to either alone is not seen
        // as a different configuration.
        return this == criteria
    }

    /**
     * Each call returns a new default GpsConfiguration, whatever this config holds.
     */
    override fun getKey(): GpsConfiguration = GpsConfiguration()
    override fun isActive(): Boolean = enabled

    // cacheDuration and roamingMode are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IpAddressConfig

        if (enabled != other.enabled) return false
        if (server != other.server) return false
        if (publicIpAddress != other.publicIpAddress) return false
        if (internetServiceProvider != other.internetServiceProvider) return false
        return privateIpAddress == other.privateIpAddress
    }

    override fun hashCode(): Int {
        // Folds the same five fields as equals with the usual multiplier 31, so configs that
        // compare equal also hash equal.
        var result = enabled.hashCode()
        result = 31 * result + server.hashCode()
        result = 31 * result + publicIpAddress.hashCode()
        result = 31 * result + internetServiceProvider.hashCode()
        result = 31 * result + privateIpAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "IpAddressConfig(enabled=$enabled, server=$server, publicIpAddress=$publicIpAddress, internetServiceProvider=$internetServiceProvider, privateIpAddress=$privateIpAddress, cacheDuration=$cacheDuration, roamingMode=$roamingMode)"
    }

    companion object
}
