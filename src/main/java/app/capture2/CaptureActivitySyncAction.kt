/*
 * Builds an epic that pushes the proposition and elveLor chosen in the capture activity state into
 * their own list selections, then navigates to the proposition list. Each dispatch happens only
 * when pageSelector or targetIdSelector returns a value, and those need an id or a name.
 * Navigation runs in every case, and its result is returned.
 */
package app.capture2

import app.attributes.ElveLorAction
import epic.CaptureEpic
import app.navigation.navigateTo
import app.propositions.PropositionListDirection
import app.propositions2.PropositionsListAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import store.MapState

object CaptureActivitySyncAction {

    fun createSyncAction(): CaptureEpic =
            CaptureEpic { serviceLocator, actionDispatcher, getState ->
                syncCaptureActivityState(
                        serviceLocator,
                        actionDispatcher,
                        getState
                )
            }

    private fun syncCaptureActivityState(
            serviceLocator: ServiceLocator,
            actionDispatcher: ActionDispatcher,
            getState: () -> MapState
    ): Any? {
        val proposition = CaptureActivityStates.pageSelector(getState())
        val elveLor = CaptureActivityStates.targetIdSelector(getState())
        // Both values are read before either update is dispatched. The proposition is dispatched
        // first, then the elveLor.
        proposition?.let {
            actionDispatcher(
                    PropositionsListAction.UpdateSelectedProposition(proposition)
            )
        }
        elveLor?.let {
            actionDispatcher(
                    ElveLorAction.UpdateSelectedElveLor(it)
            )
        }
        return navigateTo(PropositionListDirection.instance)(
                serviceLocator,
                actionDispatcher,
                getState
        )
    }
}
