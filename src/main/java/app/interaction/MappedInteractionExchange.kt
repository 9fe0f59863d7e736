/*
 * Forwards only the interactions that the store's interaction map allows. Other interactions are
 * logged and answered with NotInInteractionMapData, without reaching the wrapped exchange.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import app.convert.wrapException
import app.interactionmap.InteractionMapSelectors
import app.logging3.Logger2 as Logger
import store.Store

class MappedInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger,
) : InteractionExchange {
    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            // The selector turns the current state into a predicate, which is then applied to this
            // request's interaction.
            return if (InteractionMapSelectors.pathAllowedSelector.invoke(store.state)
                    .invoke(data.interaction)
            ) {
                interactionExchange.exchange(data)
            } else {
                logger.info { "Interaction ${data.interaction} is not in the Interaction Map and will not be sent or saved." }
                BrandInteractionData.NotInInteractionMapData
            }
        } catch (exception: Throwable) {
            logger.error(exception)
            // The exception is passed through wrapException before it is returned as FailureData.
            return BrandInteractionData.FailureData(exception.wrapException())
        }
    }
}
