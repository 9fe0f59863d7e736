/*
 * Wraps an exchange so that the results of automatic interactions are passed to listeners in the
 * background, while the caller receives the result straight away. The listener list is guarded by
 * a read-write lock, and each notification reads a snapshot of it. After destroy cancels the
 * scope, no further notifications are launched.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import dispatchers.CoroutineDispatchers
import app.interaction.InteractionExchange
import exchange.InteractionExchangeNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecycle.Disposable
import app.logging3.Logger2
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read

/**
 * Intercepts the result of a [CustomerInteractionData] exchanges to detect
 * when an automatic [BrandInteractionData] is received.
 */
internal class InteractionExchangeNotifierDefaultContext(
    coroutineDispatchers: CoroutineDispatchers,
    private val interactionExchange: InteractionExchange,
    private val logger: Logger2
) : InteractionExchangeNotifier,
    Disposable {

    /**
     * SupervisorJob keeps one failed notification coroutine from cancelling the scope and its
     * sibling coroutines.
     */
    private val scope = CoroutineScope(coroutineDispatchers.default + SupervisorJob())
    private val lock = ReentrantReadWriteLock()
    private val listeners = ArrayList<(CustomerInteractionData, BrandInteractionData) -> Unit>()

    /**
     * Exchanges the interaction and, for automatic interactions, notifies the listeners of the result.
     */
    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData =
        try {
            val brandInteractionData = interactionExchange.exchange(data)
            // isActive turns false once destroy has cancelled the scope, so exchanges made after
            // that skip notification but still return their result.
            if (data.isAutomatic && scope.isActive) {
                scope.launch {
                    try {
                        // Copying under the read lock lets listeners run outside the lock, and
                        // changes to the list during the loop do not affect this pass.
                        val listenersCopy = lock.read {
                            listeners.toList()
                        }

                        for (listener in listenersCopy) {
                            // A per-listener catch logs the failing callback so that the remaining
                            // listeners are still called.
                            try {
                                listener(data, brandInteractionData)
                            } catch (ex: Throwable) {
                                logger.error(ex) { "onBrandInteractionReceived callback failed." }
                            }
                        }
                    } catch (ex: Throwable) {
                        logger.error(ex)
                    }
                }
            }
            // Returned without waiting for the launched notifications, which may run after the
            // caller continues.
            brandInteractionData
        } catch (ex: Throwable) {
            logger.error(ex)
            BrandInteractionData.FailureData(ex)
        }

    /**
     * Cancels pending and running notifications; it does not touch the wrapped exchange.
     */
    override fun destroy() {
        try {
            scope.cancel()
        } catch (ex: Throwable) {
            logger.error(ex)
        }
    }
}
