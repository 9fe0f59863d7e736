package app.release

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.LoggerRegistry
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Test
import sdkconfig.createInitializer
import store.EmptyStore

/**
 * A configuration that the admin screen's reset hands to the SDK's store, with a site key but no
 * server address, is logged as invalid through the SDK's logger.
 */
class ConfigurationMiddlewareTest {
    @Test
    fun anInvalidConfigurationIsLoggedThroughTheSdksLogger() {
        val emitted = mutableListOf<String>()
        val sink = object : LoggerRegistry.AbstractLogger() {
            override fun emit(level: LogCategory, component: LogComponent, message: String, throwable: Throwable?) {
                emitted += "$level $message"
            }
        }
        LoggerRegistry.addDefaultLogger(sink)
        try {
            val locator = ServiceLocator()
            locator.register(ServiceLocatorKeyCommon.COMMON_LOGGER, LoggerRegistry.instance)
            locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined))
            val store = ServiceFactoryStateStore(locator).create(ServiceLocatorKeyState.STORE) as EmptyStore

            store.dispatch(createInitializer(Configuration(siteKey = SiteKey("site-1"))))

            assertTrue(emitted.toString(), "ERROR 5106: Invalid configuration." in emitted)
        } finally {
            LoggerRegistry.removeDefaultLogger(sink)
        }
    }
}
