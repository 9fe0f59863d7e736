/*
 * Wraps another exchange. Automatic requests get DisabledData while the active selector holds for
 * the store state, and other requests are delegated. Any thrown error is logged and returned as
 * FailureData.
 */
package app.interaction

import app.logging3.Logger2
import app.release.activeSelector
import store.MapState
import store.Store

class LoggingInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger2
) : InteractionExchange {

    override suspend fun exchange(request: CustomerInteractionData): BrandInteractionData =
        runCatching {
            if (activeSelector(store.state as MapState?) && request.isAutomatic) {
                BrandInteractionData.DisabledData
            } else {
                interactionExchange.exchange(request)
            }
        }.recover {
            logger.error(it)
            BrandInteractionData.FailureData(it)
        }.getOrThrow()
}
