package ipaddress

import com.priledex.eyeson.connectivity.connectivity.ConnectivityType

/**
 * What is known of the addresses of one network: the private address it gave the device, and the public
 * address and the internet service provider that the IP server saw.
 */
data class IpAddressInformation(
    val type: ConnectivityType,
    val isp: String?,
    val privateIpAddress: String?,
    val publicIpAddress: String?
) {
    enum class AddressFamily { IPv4, IPv6 }

    companion object {
        @JvmStatic
        fun fromHostAddress(hostAddress: String?): AddressFamily? = when {
            hostAddress == null -> null
            hostAddress.contains(':') -> AddressFamily.IPv6
            else -> AddressFamily.IPv4
        }
    }
}
