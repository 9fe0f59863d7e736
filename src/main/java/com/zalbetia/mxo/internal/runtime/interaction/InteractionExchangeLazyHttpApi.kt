/*
 * Lazily resolves the HTTP interaction exchange from the service locator and delegates to it.
 * Until it resolves, callers get DelayData instead of waiting, and any thrown error is logged and
 * returned as FailureData.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import app.interaction.InteractionExchange
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging3.Logger2

internal class InteractionExchangeLazyHttpApi(
    private val serviceLocator: ServiceLocator?,
    private var interactionExchange: InteractionExchange?,
    private val logger: Logger2
) : InteractionExchange {
    /**
     * Serializes the null check and assignment so concurrent callers neither repeat a lookup nor
     * see a half-set field.
     */
    private val mutex = Mutex()

    private suspend fun getExchange(): InteractionExchange? =
        mutex.withLock {
            if (interactionExchange == null) {
                // The safe cast gives null when the locator is absent, finds nothing or returns
                // another type, so the lookup is retried on the next call.
                interactionExchange = serviceLocator?.locate(
                    ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_API
                ) as? InteractionExchange
            }

            // Once fulfilled, the API to the exchange cannot become unresolved
            interactionExchange
        }

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData =
        try {
            // If the InteractionExchange implementation is not yet available,
            // return `DelayData` to allow processing to continue
            getExchange()?.exchange(data) ?: BrandInteractionData.DelayData
        } catch (ex: Throwable) {
            logger.error(ex)
            // Failures become a result value rather than propagating to the caller.
            BrandInteractionData.FailureData(ex)
        }
}
