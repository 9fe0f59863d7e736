package bootstrap

import com.zalbetia.mxo.internal.services.ServiceLocator
import app.release.SiteConfigSelectors
import destination.StartDestination
import app.navigation.navigateTo
import sdkconfig.SdkConfigAction
import store.ActionDispatcher
import thunk.Thunk

object StateLoaderMiddleware {
    fun middleware(): Thunk {
        return Thunk(::load)
    }

    private fun load(
        serviceLocator: ServiceLocator,
        actionDispatcher: ActionDispatcher,
        getState: () -> Any?,
    ): Any? {
        // Dispatched before navigating, so the navigation that follows reads state that already
        // holds the selected configuration.
        actionDispatcher.dispatch(SdkConfigAction.SetCurrentConfiguration(SiteConfigSelectors.configSelector.invoke(getState())))

        // The navigation result is what this thunk returns.
        return navigateTo(StartDestination.DEFAULT).execute(serviceLocator, actionDispatcher, getState)
    }
}
