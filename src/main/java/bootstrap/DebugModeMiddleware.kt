/*
 * Builds a thunk that first reads from the current state whether a non-null navigation stack
 * exists. It then navigates to the default debug destination, and applies the design-time UI flag
 * only when that check was false.
 */
package bootstrap

import com.zalbetia.mxo.internal.designtime.ui.DesignTimeFlags
import com.zalbetia.mxo.internal.services.ServiceLocator
import app.navigation.navigateTo
import app.navigation.nonNullStackSelector
import store.ActionDispatcher
import store.MapState
import epic.CaptureEpic as Thunk

object DebugModeMiddleware {
    fun middleware(): Thunk {
        return Thunk(::applyDebugMode)
    }

    private fun applyDebugMode(
        serviceLocator: ServiceLocator,
        actionDispatcher: ActionDispatcher,
        getState: () -> MapState,
    ) {
        // The check is taken before navigating, so the navigation on the next line cannot change
        // its outcome.
        val canShowUI = nonNullStackSelector.invoke(getState())
        navigateTo(DebugDestination.DEFAULT).execute(serviceLocator, actionDispatcher, getState)

        if (!canShowUI) {
            DesignTimeFlags.setDesignTimeUI().execute(serviceLocator, actionDispatcher, getState)
        }
    }
}
