package bootstrap

import app.login.LoginScope
import app.navigation.NavigationAction
import app.release.Configuration
import app.release.SiteKey
import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.services.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import sdkconfig.SdkConfigAction
import store.ActionDispatcher
import store.MapState

/**
 * The admin configuration's state load (TouchpointPresenter.loadState): the site configuration
 * becomes the SDK's current one, then the admin mode opens at its start, the login screen.
 */
class StateLoaderMiddlewareTest {
    @Test
    fun loadSelectsTheSiteConfigurationThenOpensTheLogin() {
        val configuration = Configuration(SiteKey("site-1"))
        val state = MapState()
        state[ConfigurationState::class.simpleName!!] = ConfigurationState(configuration)
        val dispatched = mutableListOf<Any>()

        StateLoaderMiddleware.middleware().run(ServiceLocator(), ActionDispatcher { dispatched += it; it }) { state }

        assertEquals(SdkConfigAction.SetCurrentConfiguration(configuration), dispatched.first())
        assertEquals(LoginScope.INSTANCE, (dispatched.last() as NavigationAction.UpdateNavigationStack).stack?.peek())
    }
}
