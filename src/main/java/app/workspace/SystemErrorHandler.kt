/*
 * Builds a CaptureEpic that reports a system failure by dispatching three actions in turn: a
 * workspace fetch failure for the reducer, a switch of the SDK mode to DESIGN_TIME_OFF, and a
 * DispatchedAction carrying the same code and throwable.
 */
package app.workspace

import app.actions.Action.DispatchedAction
import app.logging3.SystemCode
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeAction
import epic.CaptureEpic
import store.ActionDispatcher

object SystemErrorHandler {
    fun systemErrorEffect(systemCode: SystemCode, e: Throwable?): CaptureEpic = CaptureEpic { _, dispatcher, _ ->
        dispatchSystemError(systemCode, e, dispatcher)
    }

    private fun dispatchSystemError(
        systemCode: SystemCode,
        e: Throwable?,
        dispatcher: ActionDispatcher,
    ) = dispatcher.run {
        dispatch(FetchWorkspaceResult.FetchWorkspaceFailure(systemCode, e))
        dispatch(SdkModeAction.SdkModeChange(DesignTimeMode.DESIGN_TIME_OFF))
        dispatch(DispatchedAction(systemCode, e))
    }
}
