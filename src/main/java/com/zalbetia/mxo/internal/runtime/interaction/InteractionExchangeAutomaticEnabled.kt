/*
 * Wraps another InteractionExchange: when the store's interaction-tracking-disabled selector is
 * true and the data is automatic, it returns DisabledData without calling the wrapped exchange,
 * and otherwise it delegates. Any throwable from the selector or the delegate is logged and
 * returned as FailureData rather than rethrown.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.interaction.InteractionExchange
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.configuration.interactionTrackingDisabledSelector
import store.Store

internal class InteractionExchangeAutomaticEnabled(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger,
) : InteractionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData = runCatching {
        if (interactionTrackingDisabledSelector().invoke(store.getState()) && data.isAutomatic) {
            BrandInteractionData.DisabledData
        } else {
            interactionExchange.exchange(data)
        }
    }.getOrElse {
        logger.error(it)
        return BrandInteractionData.FailureData(it)
    }
}
