/*
 * Defines a Base64 encode/decode contract. The default implementation wraps the migbase64 Base64
 * class, and callers reach it through DEFAULT.
 */
package app.codec

import app.logging3.Logger2
import com.migcomponents.migbase64.Base64
import kotlin.text.Charsets

interface Base64Codec {
    fun encode(bytes: ByteArray): String?
    fun decodeString(string: String): String?
    fun decodeBytes(string: String): ByteArray?
    fun decodeBytesToString(bytes: ByteArray): String?

    // Failures are logged and reported as null; decoding falls back to decodeFast when decode yields nothing.
    object Base64Default : Base64Codec {
        // Passing false asks migbase64 for output without line separators, so the result is one
        // unbroken string.
        override fun encode(bytes: ByteArray) = try {
            Base64.encodeToString(bytes, false)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }

        override fun decodeString(string: String) = try {
            (Base64.decode(string) ?: Base64.decodeFast(string))?.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }

        override fun decodeBytes(string: String) = try {
            (Base64.decode(string) ?: Base64.decodeFast(string))
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }

        // Takes Base64 text already held as bytes and returns the decoded payload read as UTF-8,
        // not the input bytes as text.
        override fun decodeBytesToString(bytes: ByteArray) = try {
            (Base64.decode(bytes) ?: Base64.decodeFast(bytes))?.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }
    }

    companion object {
        /**
         * Code that depends only on the interface gets this shared stateless object, so changing
         * this value changes the codec for every reader of DEFAULT.
         */
        val DEFAULT: Base64Codec = Base64Default
    }
}
