package app.epics

import com.zalbetia.mxo.internal.interactions.InteractionConfigurationState

/**
 * Passes null through for a missing slice instead of substituting an empty list.
 */
internal object GetInteractionsFunction : (InteractionConfigurationState?) -> List<*>? {
    override fun invoke(state: InteractionConfigurationState?): List<*>? =
        state?.let { v ->
            v.interactions
        }
}
