/*
 * Reads the upsertFailed flag from an interaction configuration state, giving false when the state
 * is null.
 */
package app.epics

import com.zalbetia.mxo.internal.interactions.InteractionConfigurationState

internal object IsUpsertFailedPredicate : (InteractionConfigurationState?) -> Boolean {
    override fun invoke(state: InteractionConfigurationState?): Boolean =
        state?.let { v ->
            v.upsertFailed
        } ?: false
}
