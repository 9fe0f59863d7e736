/*
 * Filters automatic interactions against the interaction map held in the store before they reach
 * the wrapped exchange. Non-automatic interactions always pass through. Automatic ones pass only
 * when the map contains their interaction, and the rest get NotInInteractionMapData without any
 * call to the inner exchange.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.runtime.interactionmap.InteractionMapSelectors
import store.Store
import app.interaction.InteractionExchange
import app.logging3.Logger2 as Logger
import outcome.toException

internal class InteractionExchangeInteractionMapValidator(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger
) : InteractionExchange by interactionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        return try {
            // The selector is read before branching, so a failure here turns even non-automatic
            // data into FailureData.
            val interactionInMap = InteractionMapSelectors.interactionInMapSelector(store.state)

            when {
                // Pass through exchange of non-automatic interactions
                !data.isAutomatic -> interactionExchange.exchange(data)

                // Pass through exchange of automatic interactions when in interaction map
                data.isAutomatic && interactionInMap(data.interaction) -> interactionExchange.exchange(data)

                // Block the rest
                else -> BrandInteractionData.NotInInteractionMapData
            }
        } catch (error: Throwable) {
            logger.logError(error)
            // The throwable goes through toException before wrapping, so FailureData gets the
            // converted value rather than the original error.
            BrandInteractionData.FailureData(error.toException())
        }
    }
}
