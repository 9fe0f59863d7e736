/*
 * Wraps another InteractionExchange and checks each request's URI before forwarding it. A blank
 * URI or a failed validation is answered locally without forwarding. A URI missing its scheme or
 * authority is first resolved against the store's base URI through stateSelector, and a complete
 * URI is forwarded unchanged. Each outcome is logged with the original interaction, and any thrown
 * error becomes a FailureData.
 */
package app.interaction

import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange
import app.logging3.Logger2 as Logger
import app.convert.Result2
import store.MapState
import store.Store

internal class ValidatingInteractionExchange(
    private val interactionExchange: InteractionExchange,
    private val store: Store,
    private val logger: Logger
) : InteractionExchange {

    // Replaces the interaction with one whose URI is resolved against the configured base URI.
    private fun CustomerInteractionData.resolveInteraction(): CustomerInteractionData? {
        // Returns null when stateSelector cannot resolve the URI, for example when there is no
        // base URI. Each subtype's copy keeps its own type while swapping in the resolved
        // interaction.
        return stateSelector(store.state)(interaction)?.let { resolvedInteraction ->
            when (this) {
                is CustomerInteractionData.DelayedCustomerInteractionData -> copy(interaction = resolvedInteraction)
                is CustomerInteractionData.DelayedCustomerPropertiesData -> copy(interaction = resolvedInteraction)
                is CustomerInteractionData.RealtimeCustomerInteractionData -> copy(interaction = resolvedInteraction)
                is CustomerInteractionData.RealtimeCustomerPropertiesData -> copy(interaction = resolvedInteraction)
            }
        }
    }

    override suspend fun exchange(request: CustomerInteractionData): BrandInteractionData =
        try {
            with(request.interaction) {
                run {
                    // This is computed up front but only consulted after the blank-URI and
                    // validation branches have been ruled out.
                    val emptyUri = uri?.authority.isNullOrEmpty() || uri?.scheme.isNullOrEmpty()
                    val validationResult = validateUri()

                    when {
                        // Branch order matters: a null or empty URI is caught first, so the later
                        // branches can assume a URI string exists.
                        uri?.toString().isNullOrEmpty() -> {
                            BrandInteractionData.UnknownInteractionData(this)
                        }
                        validationResult is Result2.Failure -> {
                            BrandInteractionData.FailureData(validationResult.error)
                        }
                        emptyUri -> {
                            // If resolution yields null, the request is not forwarded and
                            // UnknownInteractionData is returned instead.
                            request.resolveInteraction()?.let {
                                interactionExchange.exchange(it)
                            } ?: BrandInteractionData.UnknownInteractionData(this)
                        }
                        else -> {
                            interactionExchange.exchange(request)
                        }
                    }
                }.also {
                    // The log receives the interaction as it arrived, not the resolved one,
                    // together with the result.
                    logger.log(SystemCodeInteractionExchange.INTERACTION_VALIDATOR_RESULT, null, this, it)
                }
            }
        } catch (e: Throwable) {
            logger.error(e)
            BrandInteractionData.FailureData(e)
        }
}
