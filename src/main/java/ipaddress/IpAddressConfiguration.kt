/*
 * Holds the settings for IP address lookups: the server to query, which values to ask for, whether
 * to report the private address, how long results stay cached, and the roaming mode.
 */
package ipaddress

import com.v3d.android.library.core.configuration.RoamingMode
import com.v3d.android.library.core.provider.InformationProviderConfiguration

class IpAddressConfiguration(
        enabled: Boolean,
        val server: String,
        val isPublicIpAddress: Boolean,
        val isInternetServiceProvider: Boolean,
        val isPrivateIpAddress: Boolean,
        val cacheDuration: Long,
        val roamingMode: RoamingMode
) : InformationProviderConfiguration(enabled) {
    /**
     * Lists every setting except the inherited enabled flag, under the label
     * IpAddressInformationProviderConfiguration.
     */
    override fun toString(): String {
        return "IpAddressInformationProviderConfiguration(server='$server', publicIpAddress=$isPublicIpAddress, internetServiceProvider=$isInternetServiceProvider, privateIpAddress=$isPrivateIpAddress, cacheDuration=$cacheDuration, roamingMode=${roamingMode})"
    }
}
