package net.elrara

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

object IpAddressUtils {
    @JvmStatic
    fun formatIpv4(integer: Int?): String? =
        intToInetAddress(integer).toDottedString()

    @JvmStatic
    fun InetAddress?.toDottedString(): String? =
        when (this) {
            is Inet4Address -> address.joinToString(".", transform = { it.unsignedString })
            else -> null
        }

    /**
     * Masking with 0xFF turns negative bytes into 0–255, so -1 becomes "255".
     */
    private val Byte.unsignedString: CharSequence
        get() = (toInt() and 0xFF).toString()

    @JvmStatic
    fun intToInetAddress(integer: Int?): InetAddress? =
        integer?.let {
            byteArrayOf((it and 0xFF).toByte(), (it shr 8 and 0xFF).toByte(), (it shr 16 and 0xFF).toByte(), (it shr 24 and 0xFF).toByte())
                .let {
                    // A four-byte array gives an Inet4Address; an UnknownHostException is turned
                    // into null.
                    try {
                        InetAddress.getByAddress(it)
                    } catch (e: UnknownHostException) {
                        null
                    }
                }
        }
}
