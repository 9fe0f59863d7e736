/*
 * Builds a capture epic for choosing an attribute type. When the epic runs, it first dispatches a
 * UI selection event carrying the chosen ElveLor. It then runs the navigateBack epic with the same
 * service locator, dispatcher and state getter and returns that epic's result. The event is
 * dispatched before navigation starts.
 */
package app.elvelor

import app.customer.ElveLor
import app.navigation.navigateBack
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator
import store.ActionDispatcher
import epic.CaptureEpic
import store.MapState

object ElveLorCreateThunks {

    @JvmStatic
    fun selectAttributeType(attribute: ElveLor?): CaptureEpic {
        return CaptureEpic { serviceLocator, actionDispatcher, getState ->
            dispatchSelectAttributeType(attribute, serviceLocator, actionDispatcher, getState)
        }
    }

    private fun dispatchSelectAttributeType(
        attribute: ElveLor?,
        serviceLocator: ServiceLocator,
        dispatcher: ActionDispatcher,
        getState: Function0<MapState>
    ): Any? {
        val event = UiEvents.PropositionSelectedEvent(
            "CUSTOMER_ATTRIBUTE_CREATE_ATTRIBUTE_TYPE_SELECTED",
            attribute
        )
        // A null attribute is still dispatched as the event payload.
        dispatcher.dispatch(event)
        return navigateBack().invoke(serviceLocator, dispatcher, getState)
    }
}
