/*
 * Resolves the HTTP interaction exchange from the ServiceLocator on first use and forwards
 * requests to it. lookupExchange holds a Mutex, so concurrent callers check and fill the cached
 * exchange one at a time. Once an exchange is found, it is kept and reused.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LazyHttpInteractionExchange(
    private val serviceLocator: ServiceLocator?,
    private var exchange: InteractionExchange?,
    private val logger: Logger,
) : InteractionExchange {
    private val mutex = Mutex()

    private suspend fun lookupExchange(): InteractionExchange? {
        mutex.withLock {
            if (exchange == null) {
                exchange = serviceLocator?.locate(
                    ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE_HTTP_API,
                ) as? InteractionExchange?
            }
            return exchange
        }
    }

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            // With no locator, or with no InteractionExchange under the key, the request is
            // answered with DelayData. The lookup is then retried on the next call.
            return lookupExchange()?.exchange(data) ?: BrandInteractionData.DelayData
        } catch (exception: Throwable) {
            logger.error(exception)
            return BrandInteractionData.FailureData(exception)
        }
    }
}
