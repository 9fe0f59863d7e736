package security

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalbetia.mxo.internal.services.ServiceFactorySecurity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeySecurity
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.MapState

/**
 * The SDK's start asks the security epic to bring the security provider up to date through the
 * provider updater that the service factories build.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityEpicsTest {
    /** Without Google Play services the provider is not installed, and the epic says so. */
    @Test
    fun providerNotInstalledIsReportedAsFailure() = runBlocking {
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT, ApplicationProvider.getApplicationContext<Context>())
        ServiceLocatorKeySecurity.values().forEach { locator.registerFactory(it, ServiceFactorySecurity(locator)) }

        val emitted = SecurityEpics.epic(CoroutineDispatchers(dispatcher = Dispatchers.Unconfined))
            .run(locator, flowOf(SecurityAction.Idle), { MapState() })
            .toList()

        assertEquals(listOf(SecurityAction.Failure), emitted)
    }
}
