package com.zalbetia.mxo.internal.identity.transfer

import app.interaction.InteractionExchange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.logging3.Logger2 as Logger
import app.convert.Destroyable
import store.Store
import dispatchers.CoroutineDispatchers

/**
 * Transfer callback owning a coroutine scope that is cancelled on [destroy].
 *
 * @param store State management.
 * @param interactionExchange Interaction exchange.
 * @param coroutineDispatchers Coroutine dispatchers.
 * @param logger Logger.
 */
internal class ExchangeLifecycleHandler(
    private val store: Store,
    private val interactionExchange: InteractionExchange,
    coroutineDispatchers: CoroutineDispatchers,
    private val logger: Logger,
) : TransferCallback, Destroyable {
    /**
     * SupervisorJob keeps one failed child from cancelling the rest. Cancelling it in destroy ends
     * everything launched here.
     */
    private val scope = CoroutineScope(coroutineDispatchers.dispatcher.plus(SupervisorJob()))

    /**
     * Errors from cancel are logged, so destroy never throws.
     */
    override fun destroy() {
        try {
            scope.cancel()
        } catch (ex: Throwable) {
            logger.error(ex)
        }
    }
}
