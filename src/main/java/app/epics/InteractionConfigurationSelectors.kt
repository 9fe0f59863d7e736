/*
 * Exposes selectors that read the interaction configuration slice from a map state and derive its
 * flags and its interaction list. A base selector fetches the slice through the reducer's key
 * lookup and gives null for a null map state. Each derived selector joins that base selector with
 * one predicate or function through memoize1.
 */
package app.epics

import app.memo.memoize1
import com.zalbetia.mxo.internal.interactions.InteractionConfigurationState
import selector.Selector
import store.MapState

object InteractionConfigurationSelectors {

    private val stateSelector = Selector { state: MapState? -> toConfiguration(state) }

    /**
     * The JvmName makes Java callers see this getter as enabled().
     */
    @get:JvmName("enabled")
    val enabledSelector = stateSelector memoize1 IsEnabledPredicate
    private val fetchFailedSelector = stateSelector memoize1 IsFetchFailedPredicate
    private val upsertFailedSelector = stateSelector memoize1 IsUpsertFailedPredicate
    private val interactionsSelector = memoize1(stateSelector, GetInteractionsFunction)
    private val updatingSelector = stateSelector memoize1 IsUpdatingPredicate

    @JvmStatic
    fun getEnabledSelector() = enabledSelector

    /**
     * Returns the same selector as getUpdatingSelector.
     */
    val activeSelector get() = updatingSelector

    fun getFetchFailedSelector() = fetchFailedSelector

    @JvmStatic
    fun getInteractionsSelector() = interactionsSelector

    fun getUpdatingSelector() = updatingSelector

    private fun toConfiguration(state: MapState?): InteractionConfigurationState? =
        state?.let { InteractionConfigurationReducer.getConfiguration(state) }

}
