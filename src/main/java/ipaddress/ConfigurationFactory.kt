package ipaddress

import java.io.InputStream
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Reads the IP server's answer: a JSON object with the public address ("ip") and the internet service provider
 * ("isp"), each present when asked for.
 */
object ConfigurationFactory {

    private val json = Json { ignoreUnknownKeys = true }

    @Serializable
    data class IpAddressResponse(
        @SerialName("isp") val internetServiceProvider: String? = null,
        @SerialName("ip") val publicIpAddress: String? = null
    )

    @JvmStatic
    fun parseIpAddressNetworkResponse(stream: InputStream?): IpAddressResponse? {
        val body = stream?.bufferedReader()?.use { it.readText() } ?: return null
        return try {
            json.decodeFromString(IpAddressResponse.serializer(), body)
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
