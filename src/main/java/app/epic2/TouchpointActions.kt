/*
 * Builds CaptureEpic values that ignore the service locator and state getter and only send fixed
 * action sequences through the given dispatcher, in the written order.
 */
package app.epic2

import app.actions.Action
import app.auth.LoginEvent
import app.logging3.SystemCode
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeAction
import com.zalbetia.mxo.internal.services.ServiceLocator
import epic.CaptureEpic
import store.ActionDispatcher
import store.MapState as MxODesignTimeState

/**
 * Reports the failure first, then switches design-time mode off, clears the access token by
 * sending null, and finally forwards the same code and throwable as a generic action.
 */
fun createFailureAction(systemCode: SystemCode, throwable: Throwable?) : CaptureEpic =
    CaptureEpic { _: ServiceLocator, dispatcher: ActionDispatcher, _: () -> MxODesignTimeState ->
        dispatcher.run {
            dispatcher.dispatch(TouchpointResult.CreateTouchpointFailure(systemCode, throwable))
            dispatcher.dispatch(SdkModeAction.SdkModeChange(DesignTimeMode.DESIGN_TIME_OFF))
            dispatcher.dispatch(LoginEvent.UpdateAuthenticationAccessToken(null))
            dispatcher.dispatch(Action.DispatchedAction(systemCode, throwable))
        }
    }

fun getAction() : CaptureEpic =
    CaptureEpic { _: ServiceLocator, dispatcher: ActionDispatcher, _: () -> MxODesignTimeState ->
        dispatcher.run {
            dispatcher.dispatch(TouchpointResult.Loading)
            dispatcher.dispatch(TouchpointResult.Reset)
        }
    }
