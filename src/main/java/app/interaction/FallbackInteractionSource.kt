/*
 * Wraps an optional InteractionExchange so that callers get a BrandInteractionData back rather
 * than a thrown error. Before delegating, it replaces the request's tid with the one held in the
 * store state. After a successful exchange, it pushes the returned tid back into the store through
 * IdentityUpdateTid, so the next request carries it. A missing delegate or any Throwable becomes a
 * FailureData.
 */
package app.interaction

import app.interaction.CustomerInteractionData
import app.convert.MxoException
import app.epic3.IdentityResult
import app.epic3.IdentitySelectors.tidSelector
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2
import app.model2.TID as TraceId
import store.Store

class FallbackInteractionSource(
    private val delegate: InteractionExchange?,
    private val store: Store,
    private val logger: Logger2
) : InteractionExchange {

    /**
     * Each subtype's own copy is called because copy is generated per subtype and not on the
     * shared parent. The when has no else branch, so a new CustomerInteractionData subtype must be
     * added here too.
     */
    private fun CustomerInteractionData.withSessionId(sessionId: String?): CustomerInteractionData {
        return when (this) {
            is CustomerInteractionData.DelayedCustomerInteractionData -> copy(tid = TraceId.of(sessionId))
            is CustomerInteractionData.DelayedCustomerPropertiesData -> copy(tid = TraceId.of(sessionId))
            is CustomerInteractionData.RealtimeCustomerInteractionData -> copy(tid = TraceId.of(sessionId))
            is CustomerInteractionData.RealtimeCustomerPropertiesData -> copy(tid = TraceId.of(sessionId))
        }
    }

    override suspend fun exchange(request: CustomerInteractionData): BrandInteractionData {
        return try {
            // When no delegate is present, the call is not attempted. The result is a FailureData
            // whose MxoException carries ERROR_SERVICE_NOT_FOUND, which is also logged.
            if (delegate == null) {
                val code = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
                logger.log(code, null, "Interaction Exchange")
                BrandInteractionData.FailureData(
                    MxoException(
                        NullPointerException("Interaction Exchange"),
                        code,
                        "Interaction Exchange"
                    )
                )
            } else {
                // If the selector finds no tid in the state, sessionId is null, and that null is
                // still passed on to TraceId.of.
                val sessionId = tidSelector().invoke(store.state)?.value
                val updatedRequest = request.withSessionId(sessionId)
                val interactionData = delegate.exchange(updatedRequest)
                if (interactionData is BrandInteractionData.SuccessData) {
                    logger.log(SystemCodeInteractionExchange.SUCCESS_TID, null, request.interaction, interactionData.tid)
                    store.dispatch(IdentityResult.IdentityUpdateTid(interactionData.tid))
                }
                interactionData
            }
        } catch (e: Throwable) {
            // Throwable is caught, not just Exception, so failures from the delegate, the store
            // dispatch or the success logging all end up as FailureData.
            logger.error(e)
            BrandInteractionData.FailureData(e)
        }
    }
}
