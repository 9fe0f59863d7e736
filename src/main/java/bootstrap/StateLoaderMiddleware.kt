/*
 * Builds a thunk that dispatches the site configuration selected from the current state as the
 * SDK's current configuration. It then navigates to the login scope and returns whatever that
 * navigation's execute call yields.
 */
package bootstrap

import com.zalbetia.mxo.internal.services.ServiceLocator
import app.release.SiteConfigSelectors
import app.login.LoginScope
import app.navigation.navigateTo
import sdkconfig.SdkConfigAction
import store.ActionDispatcher
import store.MapState
import epic.CaptureEpic as Thunk

object StateLoaderMiddleware {
    fun middleware(): Thunk {
        return Thunk(::load)
    }

    private fun load(
        serviceLocator: ServiceLocator,
        actionDispatcher: ActionDispatcher,
        getState: () -> MapState,
    ): Any? {
        // The dispatch happens first, so the login navigation runs only after the configuration
        // has been handed to the store.
        actionDispatcher.dispatch(SdkConfigAction.SetCurrentConfiguration(SiteConfigSelectors.configSelector.invoke(getState())))

        return navigateTo(LoginScope.INSTANCE).execute(serviceLocator, actionDispatcher, getState)
    }
}
