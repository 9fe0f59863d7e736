/*
 * Checks an interaction before handing it to the wrapped InteractionExchange, then logs and
 * returns the result. An empty uri gives UnknownInteractionData, and a validate() failure gives
 * FailureData. A uri without an authority or scheme is first resolved to a touchpoint from the
 * store's current state. Any other interaction is forwarded unchanged, and exceptions are logged
 * and returned as FailureData instead of escaping exchange.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.interaction.InteractionExchange
import exchange.validate
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Outcome

internal class InteractionExchangeValidator(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger,
) : InteractionExchange {
    /**
     * Yields a copy of the same subtype whose interaction is the touchpoint resolved from the
     * current store state, or null when nothing resolves.
     */
    private fun CustomerInteractionData.applySelection(): CustomerInteractionData? {
        // Attempt to locate a touchpoint for this customer interaction data item.
        val foundTouchpoint = interactionWithTouchpoint(store.state)(this.interaction)
        // If no touchpoint found, return null
        if (foundTouchpoint == null) {
            return null
        }
        // Once we have a found touchpoint, use it to return CustomerInteractionData.
        return when (this) {
            is CustomerInteractionData.DelayedCustomerInteractionData -> this.copy(interaction = foundTouchpoint)
            is CustomerInteractionData.DelayedCustomerPropertiesData -> this.copy(interaction = foundTouchpoint)
            is CustomerInteractionData.RealtimeCustomerInteractionData -> this.copy(interaction = foundTouchpoint)
            is CustomerInteractionData.RealtimeCustomerPropertiesData -> this.copy(interaction = foundTouchpoint)
        }
    }

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            val interaction = data.interaction

            // A uri holding only a path, for instance, has an empty scheme and authority and so
            // takes the touchpoint lookup below.
            val hasEmptyPathAndHost = interaction.uri
                ?.authority.isNullOrEmpty() || interaction.uri
                ?.scheme.isNullOrEmpty()

            val interactionValidatorResult = interaction.validate() as? Outcome.Failure

            // Branch order matters: a missing or empty uri wins over a validation failure, which
            // wins over touchpoint lookup.
            val brandInteractionData = if (interaction.uri?.toString().isNullOrEmpty()) {
                BrandInteractionData.UnknownInteractionData(interaction)
            } else if (interactionValidatorResult != null) {
                BrandInteractionData.FailureData(interactionValidatorResult.error)
            } else if (hasEmptyPathAndHost) {
                // When no touchpoint resolves, the wrapped exchange is never called and the
                // original interaction is reported as unknown.
                data
                    .applySelection()
                    ?.let {
                        interactionExchange.exchange(it)
                    } ?: BrandInteractionData.UnknownInteractionData(interaction)
            } else {
                interactionExchange.exchange(data)
            }

            logger.log(SystemCodeInteractionExchange.INTERACTION_VALIDATOR_RESULT, null, interaction, brandInteractionData)

            return brandInteractionData
        } catch (throwable: Throwable) {
            // Any throwable from validation, lookup or the wrapped exchange ends here and is
            // returned as FailureData.
            logger.error(throwable)
            return BrandInteractionData.FailureData(throwable)
        }
    }
}
