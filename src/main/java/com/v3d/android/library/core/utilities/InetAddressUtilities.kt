package com.v3d.android.library.core.utilities

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Helpers for converting integer addresses to InetAddress and IP string addresses.
 */
object InetAddressUtilities {

    /**
     * Transform a 32 bit integer address to an IP (ipv4) string address.
     * @param addr 32 bit integer address
     * @return IP address represented as a String or null if the operation did not succeed
     */
    @JvmStatic
    fun toIpString(addr: Int?): String? = toDottedString(toInetAddress(addr))

    /**
     * Converts an InetAddress to a dotted IP string representation
     * @param inetAddress the inetAddress
     * @return dotted String representation of passed addr (ipv4)
     * or null if passed addr cannot be processed
     */
    @JvmStatic
    fun toDottedString(inetAddress: InetAddress?): String? {
        // Null and IPv6 addresses both give null.
        if (inetAddress !is Inet4Address) {
            return null
        }

        val splitIp = inetAddress.address
        // Kotlin bytes are signed. Masking with 0xFF turns -64 back into 192.
        return splitIp.joinToString(".") { "${it.toInt() and 0xFF}" }
    }

    /**
     * Converts an integer IP address to an InetAddress.
     * @param addr an integer IP address
     * @return The InetAddress, or null if provided address is null or invalid
     */
    @JvmStatic
    fun toInetAddress(addr: Int?): InetAddress? {
        if (addr == null) {
            return null
        }

        val addressBytes = byteArrayOf(
            (0xFF and addr).toByte(),
            (0xFF and (addr shr 8)).toByte(),
            (0xFF and (addr shr 16)).toByte(),
            (0xFF and (addr shr 24)).toByte()
        )

        // getByAddress only rejects arrays of the wrong length, and this array always has four
        // bytes.
        return try {
            InetAddress.getByAddress(addressBytes)
        } catch (e: UnknownHostException) {
            null
        }

    }
}
