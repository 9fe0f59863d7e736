/*
 * Sealed hierarchy of events for the interaction send flow: send requests carrying an interaction
 * and its properties, a possibly null response code, and the exchanged customer and brand data.
 */
package app.interaction

import com.zalbetia.mxo.internal.runtime.Properties

sealed class InteractionSendEvent {

    data class InteractionSend(
        val interaction: Interaction,
        val properties: Properties? = null
    ) : InteractionSendEvent()

    data class InteractionSendProperties(
        val interaction: Interaction,
        val properties: Properties
    ) : InteractionSendEvent()

    data class InteractionSendResponseCode(
        val interaction: Interaction,
        val code: String?
    ) : InteractionSendEvent()

    /**
     * isAutomatic defaults to true when a caller omits it.
     */
    data class InteractionSendResult(
        val customerInteractionData: CustomerInteractionData,
        val brandInteractionData: BrandInteractionData,
        val isAutomatic: Boolean = true
    ) : InteractionSendEvent()

}
