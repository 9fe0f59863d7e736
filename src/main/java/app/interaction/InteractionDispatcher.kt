/*
 * Forwards each customer interaction to the wrapped exchange and returns its response. For
 * automatic interactions it also hands that response to the registered listeners in a coroutine on
 * its own scope, so the caller does not wait for them. Listeners are copied under a read lock
 * before they are called. Any throwable from the exchange becomes a FailureData result, and
 * destroy cancels the scope, which stops further notifications.
 */
package app.interaction

import app.convert.Destroyable
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * [InteractionDispatcher] sends interactions to the wrapped [InteractionExchange]
 * and, when the interaction asks for it, notifies the registered
 * `onBrandInteractionReceived` listeners of the response on a background scope.
 */
internal class InteractionDispatcher(
    coroutineDispatchers: CoroutineDispatchers,
    private val exchange: InteractionExchange,
    private val logger: Logger2,
) : InteractionExchangeNotifier, Destroyable
{
    // SupervisorJob keeps one failed notification coroutine from cancelling the scope or its
    // sibling notifications.
    private val scope = coroutineDispatchers
        .run { CoroutineScope(dispatcher + SupervisorJob()) }

    private val lock = ReentrantReadWriteLock()

    private val listeners = mutableListOf<(CustomerInteractionData, BrandInteractionData) -> Unit>()

    override suspend fun exchange(interaction: CustomerInteractionData) =
        try {
            exchange.exchange(interaction).also { response ->
                if (interaction.isAutomatic && scope.isActive) {
                    // launch returns at once, so the response reaches the caller before any
                    // listener runs.
                    scope.launch {
                        runCatching {
                            // The copy is taken under the read lock so listeners run outside the
                            // lock and this pass does not see list changes.
                            val snapshot = lock.read { listeners.toList() }

                            for (listener in snapshot) {
                                // Catch exceptions thrown by the listener
                                // and allow other listeners to receive their
                                // response.
                                runCatching {
                                    listener(interaction, response)
                                }.onFailure {
                                    logger.error(it) { "onBrandInteractionReceived callback failed." }
                                }
                            }
                        }.onFailure(logger::error)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Any Throwable from the wrapped exchange is logged and turned into a result instead
            // of being rethrown.
            logger.error(throwable)
            BrandInteractionData.FailureData(throwable)
        }

    override fun destroy() =
        try {
            // Once cancelled, isActive is false and exchange stops launching notifications.
            scope.cancel()
        } catch (throwable: Throwable) {
            logger.error(throwable)
        }
}
