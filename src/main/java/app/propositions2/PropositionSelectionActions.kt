/*
 * Builds an epic that reports a chosen proposition and then leaves the screen: it dispatches a
 * selection event carrying the proposition, which may be null, then runs the navigateBack epic
 * with the same service locator, dispatcher and state getter.
 */
package app.propositions2

import app.navigation.navigateBack
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import propositions2.Proposition
import store.ActionDispatcher
import store.MapState

/**
 * Custom actions related to proposition selection
 */
object PropositionSelectionActions {
    /**
     * Mark the provided proposition as selected and navigate back
     */
    fun selectProposition(proposition: Proposition?): CaptureEpic {
        return CaptureEpic { serviceLocator: ServiceLocator, dispatcher: ActionDispatcher, getState: () -> MapState ->

            dispatcher.dispatch(UiEvents.PropositionSelectedEvent("DESIGNTIME_PROPOSITION_LIST_PROPOSITION_SELECTED_EVENT", proposition))
            // Runs only after the dispatch call returns, so the event is issued before navigation
            // starts.
            navigateBack().invoke(
                serviceLocator, dispatcher, getState
            )
        }
    }
}
