package app.optout

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalbetia.mxo.internal.services.ServiceFactoryOptOut
import com.zalbetia.mxo.internal.services.ServiceFactoryPreferences
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptOut
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPreferences
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.MapState

/**
 * Opting out: the opt-out epic stores the user's choice through the opt-out service that the
 * service factories build over the SDK's preferences.
 */
@RunWith(RobolectricTestRunner::class)
class OptOutEpicTest {
    @Test
    fun optOutChoiceIsStored() = runBlocking {
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_CONTEXT, ApplicationProvider.getApplicationContext<Context>())
        ServiceLocatorKeyPreferences.values().forEach { locator.registerFactory(it, ServiceFactoryPreferences(locator)) }
        ServiceLocatorKeyOptOut.values().forEach { locator.registerFactory(it, ServiceFactoryOptOut(locator)) }
        val optOut = locator.locate(ServiceLocatorKeyOptOut.OPT_OUT) as OptOut
        assertFalse(optOut.isOptOut())

        val update = OptOutAction.OptOutUpdate(OptOutConfiguration(optOut = true))
        val emitted = createEpic(CoroutineDispatchers(main = Dispatchers.Unconfined))
            .run(locator, flowOf(update), { MapState() })
            .toList()

        assertEquals(listOf(OptOutAction.OptOutIdle), emitted)
        assertTrue(optOut.isOptOut())
        assertTrue(optOut.isOptOutCityCountry())
    }
}
