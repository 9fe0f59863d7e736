package app.interaction

import app.interaction.CustomerInteractionData as AuthToken
import app.convert.MxoException
import app.epic3.IdentityResult
import app.epic3.tidSelector
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon as ErrorCode3
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange as SuccessCode
import app.logging3.Logger2
import app.model2.TID as TraceId
import store.Store

class FallbackInteractionSource(
    private val delegate: InteractionSource?,
    private val store: Store,
    private val logger: Logger2
) : InteractionSource {

    /**
     * Each subtype is copied separately because copy belongs to each class. The incoming request
     * is not modified.
     */
    private fun AuthToken.withSessionId(sessionId: String?): AuthToken {
        return when (this) {
            is AuthToken.CallRequest -> copy(sessionId = sessionId)
            is AuthToken.DialRequest -> copy(sessionId = sessionId)
            is AuthToken.DatedRequest -> copy(sessionId = sessionId)
            is AuthToken.PlainRequest -> copy(sessionId = sessionId)
        }
    }

    override suspend fun execute(request: AuthToken): BrandInteractionData {
        return try {
            // With no delegate, nothing is sent. The failure carries ERROR_SERVICE_NOT_FOUND
            // rather than a delegate error.
            if (delegate == null) {
                val code = ErrorCode3.ERROR_SERVICE_NOT_FOUND
                logger.log(code, null, "Interaction Exchange")
                BrandInteractionData.FailureData(
                    MxoException(
                        cause = NullPointerException("Interaction Exchange"),
                        error = code,
                        category = "Interaction Exchange"
                    )
                )
            } else {
                // The session id is read from the store on every call. When the store has none,
                // null is sent.
                val sessionId = tidSelector().invoke(store.state)?.value
                val updatedRequest = request.withSessionId(sessionId)
                val interactionData = delegate.execute(updatedRequest)
                // Only a success updates the stored tid. Failures leave it unchanged.
                if (interactionData is BrandInteractionData.SuccessData) {
                    logger.log(SuccessCode.SUCCESS_TID, null, request.requestId, TraceId.of(interactionData.tid))
                    store.dispatch(IdentityResult.UpdateTid(interactionData.tid))
                }
                interactionData
            }
        } catch (e: Throwable) {
            // Catching Throwable means errors as well as exceptions are logged and returned as
            // FailureData.
            logger.error(e)
            BrandInteractionData.FailureData(e)
        }
    }
}
