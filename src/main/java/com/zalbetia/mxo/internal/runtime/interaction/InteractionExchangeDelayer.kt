/*
 * Decides, before any exchange is attempted, whether an interaction can be sent now. The inner
 * exchange is called only when the configuration holds a valid managed data container, the network
 * is connected, and the data carries a non-empty sitekey. Otherwise the interaction is logged as
 * delayed and DelayData is returned without touching the inner exchange.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.configuration.ConfigurationSelectors
import com.zalbetia.mxo.internal.configuration.SiteKey
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.interaction.InteractionExchange
import app.logging3.Logger2 as Logger
import app.network.NetworkConnection

internal class InteractionExchangeDelayer(
    private val interactionExchange: InteractionExchange,
    private val networkConnection: NetworkConnection,
    private val store: Store,
    private val logger: Logger
) : InteractionExchange by interactionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        return try {
            val state = store.state
            val sitekey = data.sitekey

            // The conditions short-circuit left to right, so connectivity is only queried once the
            // container check passes.
            when {
                // Do not delay me, if prerequisites are met, we can exchange
                ConfigurationSelectors.isValidManagedDataContainer(state) &&
                    networkConnection.isConnected() &&
                    sitekey != SiteKey.empty() &&
                    sitekey.rawSiteKey.isNotEmpty() -> interactionExchange.exchange(data)

                // Otherwise, just delay
                else -> {
                    logger.log(SystemCodeInteractionExchange.DELAYED, null, data.interaction)
                    BrandInteractionData.DelayData
                }
            }
        } catch (error: Throwable) {
            // Any throwable from the checks or the inner exchange is logged and returned as
            // FailureData.
            logger.logError(error)
            BrandInteractionData.FailureData(error)
        }
    }
}
