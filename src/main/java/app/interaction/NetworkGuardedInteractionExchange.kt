/*
 * Passes a request to the wrapped exchange only when three conditions hold: sending is enabled in
 * the site config, the network reports a connection and the request carries a non-empty site key.
 * Otherwise it logs DELAYED and answers DelayData. Any throwable is logged and returned as
 * FailureData.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2 as Logger
import app.network.NetworkConnection
import app.release.SiteConfigSelectors
import app.release.SiteKey
import store.MapState
import store.Store

class NetworkGuardedInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val networkConnection: NetworkConnection,
    private val store: Store,
    private val logger: Logger,
) : InteractionExchange {
    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        try {
            // A state that is not a MapState makes this cast throw, and the result is FailureData.
            val mapStore = store.state as MapState

            val siteKey: SiteKey = data.sitekey
            val isEnabled: Boolean = SiteConfigSelectors.isEnabledSelector.invoke(mapStore)
            // The connection is only queried when sending is enabled.
            val isConnected: Boolean = isEnabled && networkConnection.isConnected()
            // A key counts as missing either when it equals SiteKey.empty() or when its value is
            // an empty string.
            val isSiteKeyMissing = siteKey == SiteKey.empty() || siteKey.value.isEmpty()

            return if (isEnabled && isConnected && !isSiteKeyMissing) {
                interactionExchange.exchange(data)
            } else {
                logger.log(SystemCodeInteractionExchange.DELAYED, null, data.interaction)
                BrandInteractionData.DelayData
            }
        } catch (exception: Throwable) {
            logger.error(exception)
            return BrandInteractionData.FailureData(exception)
        }
    }
}
