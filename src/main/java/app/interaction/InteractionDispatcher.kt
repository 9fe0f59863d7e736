package app.interaction

import ah.I_2
import ah.J0_2
import app.convert.Destroyable
import dispatchers.CoroutineDispatchers
import app.logging3.Logger2
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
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
    private val scope = coroutineDispatchers
        .run { I_2.a(default + J0_2.b()) }

    private val lock = ReentrantReadWriteLock()

    private val listeners = mutableListOf<(CustomerInteractionData, BrandInteractionData) -> Unit>()

    override suspend fun dispatch(interaction: CustomerInteractionData) =
        try {
            // The response goes back to the caller as soon as the exchange answers; `launch` does
            // not wait for the listeners, so slow listeners never delay dispatch.
            exchange.dispatch(interaction).also { response ->
                if (interaction.shouldNotify && I_2.h(scope)) {
                    scope.launch {
                        // Logs a failure outside a single listener, such as taking the copy,
                        // instead of letting it escape into the scope.
                        runCatching {
                            // Listeners run on a copy taken under the read lock. The lock is not
                            // held while they run, and a change to the list during delivery does
                            // not affect this pass.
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
            // Dispatch never throws: any failure from the exchange or from launching becomes
            // FailureData.
            logger.error(throwable)
            BrandInteractionData.FailureData(throwable)
        }

    // Failures during teardown are logged, not rethrown.
    override fun destroy() =
        try {
            I_2.f(scope)
        } catch (throwable: Throwable) {
            logger.error(throwable)
        }
}
