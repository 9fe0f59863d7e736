/*
 * Turns each system configuration change into a ConfigurationChanged action dispatched to the
 * store, while the low-memory and trim callbacks do nothing.
 */
package app.phoneconfig

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.logging3.Logger2 as Logger
import store.Store

class ConfigChangeListener(
    private val store: Store,
    private val logger: Logger
) : ComponentCallbacks2 {

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            store.dispatch(PhoneConfigAction.ConfigurationChanged(mapConfiguration(newConfig)))
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}
}
