/*
 * Blocks exchanges while the user is opted out. Each call reads the current store state, so a
 * change in opt-out status applies from the next exchange. When opted out, it logs a warning and
 * returns OptOutData without calling the wrapped exchange; otherwise it delegates. Errors are
 * logged and returned as FailureData.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.optout.optOutIsTrue
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.interaction.InteractionExchange
import app.logging3.Logger2

/**
 * Rejects [CustomerInteractionData] exchanges while the user is opted out.
 */
internal class InteractionExchangeOptOut(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger2
) : InteractionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData =
        try {
            if (optOutIsTrue(store.state)) {
                logger.warn(SystemCodeInteractionExchange.OPT_OUT_REJECTION, null, data.interaction)
                BrandInteractionData.OptOutData
            } else {
                interactionExchange.exchange(data)
            }
        } catch (ex: Throwable) {
            logger.error(ex)
            BrandInteractionData.FailureData(ex)
        }
}
