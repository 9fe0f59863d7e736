package app.interaction

import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange as SuccessCode
import app.logging3.Logger2 as Logger
import app.convert.Result2
import store.MapState
import store.Store

internal class ValidatingInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val store: Store<MapState>,
    private val logger: Logger
) : InteractionExchange {

    // Replaces the interaction with one whose URI is resolved against the configured base URI.
    private fun InteractionRequest.resolveInteraction(): InteractionRequest? {
        return stateSelector(store.state)(interaction)?.let { resolvedInteraction ->
            when (this) {
                is InteractionRequest.Call -> copy(interaction = resolvedInteraction)
                is InteractionRequest.Dial -> copy(interaction = resolvedInteraction)
                is InteractionRequest.Dated -> copy(interaction = resolvedInteraction)
                is InteractionRequest.Plain -> copy(interaction = resolvedInteraction)
            }
        }
    }

    override suspend fun sendInteraction(request: InteractionRequest): EventFilter =
        try {
            with(request.interaction) {
                run {
                    // A URI missing either authority or scheme counts as relative and is sent only
                    // after resolution against the base URI.
                    val emptyUri = uri?.authority.isNullOrEmpty() || uri?.scheme.isNullOrEmpty()
                    val validationResult = InteractionValidator.validateUri(this)

                    when {
                        // Order matters: an empty URI is reported Invalid before validation runs,
                        // and a validation failure wins over resolution.
                        uri?.toString().isNullOrEmpty() -> {
                            EventFilter.Invalid(this)
                        }
                        validationResult is Result2.Failure -> {
                            EventFilter.Error(validationResult.thr)
                        }
                        emptyUri -> {
                            // If no resolved interaction comes back, the request is reported
                            // Invalid instead of being sent.
                            request.resolveInteraction()?.let {
                                interactionExchange.sendInteraction(it)
                            } ?: EventFilter.Invalid(this)
                        }
                        else -> {
                            interactionExchange.sendInteraction(request)
                        }
                    }
                }.also {
                    logger.log(SuccessCode.INTERACTION_VALIDATOR_RESULT, null, this, it)
                }
            }
        } catch (e: Throwable) {
            // Failures, including any thrown by the delegate, are logged and returned as Error,
            // never rethrown.
            logger.error(e)
            EventFilter.Error(e)
        }
}
