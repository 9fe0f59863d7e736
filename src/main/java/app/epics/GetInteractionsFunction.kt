/*
 * Returns the interactions held by an interaction configuration state, or null when the state
 * itself is null.
 */
package app.epics

import app.interaction2.InteractionConfiguration
import com.zalbetia.mxo.internal.interactions.InteractionConfigurationState

internal object GetInteractionsFunction : (InteractionConfigurationState?) -> List<InteractionConfiguration>? {
    override fun invoke(state: InteractionConfigurationState?): List<InteractionConfiguration>? =
        state?.let { v ->
            v.interactions
        }
}
