package app.interaction

import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2
import app.optout.combinedFlagSelector
import store.Store

/**
 * An [InteractionExchange] decorator that intercepts [dispatch] calls to check
 * for an opt out condition.
 *
 * If there is one, an [BrandInteractionData.OptOutData] response will be returned.
 * Otherwise, the next exchange in the decorator chain will be invoked.
 */
internal class OptOutInteractionExchange(
    private val exchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger2,
) : InteractionExchange {

    override suspend fun exchange(interaction: CustomerInteractionData): BrandInteractionData {
        return try {
            // The flag is read from the current store state on every dispatch, so an opt-out
            // change applies to the next interaction.
            val isOptedOut = combinedFlagSelector(store.state)

            if (isOptedOut) {
                // Opt-out is logged as a success code. The wrapped exchange is never called.
                val successCode = SystemCodeInteractionExchange.OPT_OUT_REJECTION
                logger.log(successCode, null, interaction.interaction)
                BrandInteractionData.OptOutData
            } else {
                exchange.exchange(interaction)
            }
        } catch (throwable: Throwable) {
            // A failure reading state or in the wrapped exchange becomes FailureData.
            logger.error(throwable)
            BrandInteractionData.FailureData(throwable)
        }
    }
}
