/*
 * Routes interactions to an optional exchange and turns every failure into a BrandInteractionData
 * result instead of throwing. With no exchange, it logs a service-not-found code and returns
 * FailureData. For realtime customer properties, a CommunicationFailureData response triggers a
 * fallback that sends each property as its own interaction. In that fallback, the tid from each
 * successful response is carried into the next request.
 */
package app.interaction

import app.convert.MxoException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import com.zalbetia.mxo.internal.runtime.Properties

/**
 * An [InteractionExchange] implementation that sends interactions to a nullable
 * decorated [InteractionExchange] instance.
 */
internal class InteractionRouter(
    private val exchange: InteractionExchange?,
    private val logger: Logger2,
) : InteractionExchange {

    override suspend fun exchange(interaction: CustomerInteractionData): BrandInteractionData {
        return try {
            // With no exchange, the error code is logged and a NullPointerException is wrapped in
            // an MxoException for the result.
            if (exchange == null) {
                val argument = "Interaction Exchange"
                val errorCode = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
                logger.log(errorCode, null, argument)
                val cause = NullPointerException(argument)
                val throwable = MxoException(cause, errorCode, argument)
                BrandInteractionData.FailureData(throwable)
            } else when (interaction) {
                is CustomerInteractionData.RealtimeCustomerPropertiesData -> {
                    // Only realtime property interactions get the per-entry fallback; other
                    // responses pass through unchanged.
                    when (val response = exchange.exchange(interaction)) {
                         /* When the response is CommunicationFailureData, try sending every entry individually. */
                        is BrandInteractionData.CommunicationFailureData -> sendEachEntry(exchange, interaction)
                        else -> response
                    }
                }
                else -> {
                    exchange.exchange(interaction)
                }
            }
        } catch (throwable: Throwable) {
            logger.error(throwable)
            BrandInteractionData.FailureData(throwable)
        }
    }

    /**
     * Send each entry of the interaction separately.
     */
    private suspend fun sendEachEntry(
        exchange: InteractionExchange,
        interactionParams: CustomerInteractionData.RealtimeCustomerPropertiesData
    ): BrandInteractionData {
        // Holds the latest success, which becomes the result.
        var successData: BrandInteractionData.SuccessData? = null
        // Example: for properties {a, b, c}, if a succeeds with tid T1, then b is sent with T1. If
        // b fails and c succeeds with T2, the SuccessData from c is returned.
        var tid = interactionParams.tid

        return try {
            for (entry in interactionParams.properties.entries) {
                val properties = Properties(mapOf(entry.key to entry.value))
                // The copy keeps all other fields and replaces only the properties, now one entry,
                // and the current tid.
                val interaction = interactionParams.copy(properties = properties, tid = tid)
                val result = exchange.exchange(interaction)
                if (result is BrandInteractionData.SuccessData) {
                    successData = result
                    tid = result.tid
                }
            }

            // If no entry succeeded, or properties were empty, the original
            // CommunicationFailureData outcome is returned.
            successData ?: BrandInteractionData.CommunicationFailureData
        } catch (throwable: Throwable) {
            // An exception partway through discards earlier successes and yields FailureData.
            logger.error(throwable)
            BrandInteractionData.FailureData(throwable)
        }
    }
}
