/*
 * Builds capture epics that report an ElveLor selection as a UI event and then go back. Each
 * public factory wraps a private helper in a CaptureEpic. When run, the helper dispatches the
 * tagged PropositionSelectedEvent first, then runs the navigateBack action with the same locator,
 * dispatcher and state getter, so the event always goes out before navigation.
 */
package app.attributes

import store.MapState
import app.customer.ElveLor
import epic.CaptureEpic
import app.navigation.navigateBack
import store.ActionDispatcher
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator

object ElveLorEpics {

    /**
     * elveLor may be null; it is passed unchanged as the event payload.
     */
    fun attributeSelectedEpic(elveLor: ElveLor?) = CaptureEpic { svcLocator, dispatcher, getState ->
        attributeSelected(elveLor, svcLocator, dispatcher, getState)
    }

    private fun attributeSelected(elveLor: ElveLor?,
                                  svcLocator: ServiceLocator,
                                  dispatcher: ActionDispatcher,
                                  getState: () -> MapState) = dispatcher.run {
        dispatch(UiEvents.PropositionSelectedEvent("CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED", elveLor))
        val action = navigateBack()
        action.run(svcLocator, dispatcher, getState)
    }



    fun attributeSelectedForCaptureEpic(elveLor: ElveLor) = CaptureEpic { svcLocator, dispatcher, getState ->
        attributeSelectedForCapture(elveLor, svcLocator, dispatcher, getState)
    }

    private fun attributeSelectedForCapture(elveLor: ElveLor,
                                  svcLocator: ServiceLocator,
                                  dispatcher: ActionDispatcher,
                                  getState: () -> MapState) = dispatcher.run {
        // Only the event type string differs from attributeSelected, which lets consumers tell a
        // capture-activity selection from a plain one.
        dispatch(UiEvents.PropositionSelectedEvent("CUSTOMER_ATTRIBUTE_LIST_ATTRIBUTE_SELECTED_FOR_CAPTURE_ACTIVITY", elveLor))
        val action = navigateBack()
        action.run(svcLocator, dispatcher, getState)
    }

}
