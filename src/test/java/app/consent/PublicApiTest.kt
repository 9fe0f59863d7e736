package app.consent

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.device3.DeviceInformation
import app.errors.InitFailureReason
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import app.interaction3.MXOInteraction
import app.interaction3.MXOInteractionRequest
import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.LoggerRegistry
import app.logging3.SystemCode
import app.release.SiteKey
import com.zalbetia.mxo.MXOErrorApi
import com.zalbetia.mxo.MXOErrorSdk
import evnorio.createRequest
import kotlinx.coroutines.runBlocking
import logging2.LoggingConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URI

/**
 * The SDK's public calls after the app's start: its init provider's install-source check can't
 * pass here, so the SDK is disabled and each call is refused with that reason, as its code says.
 */
@RunWith(RobolectricTestRunner::class)
class PublicApiTest {
    private val logged = mutableListOf<SystemCode?>()

    private val recorder = object : LoggerRegistry.AbstractLogger() {
        override fun emit(level: LogCategory, component: LogComponent, message: String, throwable: Throwable?) {}

        override fun log(info: SystemCode?, throwable: Throwable?, vararg messageParams: Any?) {
            logged += info
        }
    }

    @Before
    fun startApp() {
        // A process's start creates the providers that the manifest names; under Robolectric, the
        // first resolution of its authority does.
        ApplicationProvider.getApplicationContext<Application>().contentResolver
            .acquireContentProviderClient(Uri.parse("content://fr.allano.ecm.android.mxoinitprovider"))
        LoggerRegistry.addLogger(recorder)
    }

    @After
    fun dropRecorder() = LoggerRegistry.clearLoggers()

    @Test
    fun optOutIsRefusedWhileTheSdkIsDisabled() {
        updateOptOut(ConsentSettings(optOut = true))

        assertEquals(listOf<SystemCode?>(InitFailureReason.NOT_FROM_PLAY_STORE), logged)
    }

    @Test
    fun sendingAnInteractionIsRefusedWhileTheSdkIsDisabled() {
        val request = MXOInteractionRequest.InteractionRequestBuilder()
            .setInteraction(MXOInteraction(URI("/offers")))
            .build()

        assertNull(runBlocking { RequestSender.sendRequest(false, request) })
        val error = assertThrows(MXOErrorSdk::class.java) { runBlocking { RequestSender.sendRequest(true, request) } }
        assertEquals(InitFailureReason.NOT_FROM_PLAY_STORE.message, error.message)
        assertNull(AsyncRequests.sendRequestAsync(false, request).get())
    }

    @Test
    fun loggingConfigurationIsRefusedWhileTheSdkIsDisabled() {
        val levels = LoggerRegistry.getLevels()

        ConfigLoader.updateConfig(LoggingConfiguration.Builder().addLevel(LogCategory.VERBOSE).build())

        assertEquals(levels, LoggerRegistry.getLevels())
        assertEquals(listOf<SystemCode?>(InitFailureReason.NOT_FROM_PLAY_STORE), logged)
    }

    /** An answer that is no success reaches the app as an error: the server's with its text, the SDK's with its code. */
    @Test
    fun anAnswerThatIsNoSuccessReachesTheAppAsAnError() {
        val interaction = Interaction(URI("touchpoint://app/basket"))
        val customerData = CustomerInteractionData.RealtimeCustomerInteractionData(interaction, SiteKey("site-1"), DeviceInformation())

        val unknown = assertThrows(MXOErrorApi::class.java) { createRequest(customerData, BrandInteractionData.UnknownInteractionData(interaction)) }
        assertEquals("MXO responded that it does not know interaction: touchpoint://app/basket.", unknown.message)
        val optedOut = assertThrows(MXOErrorSdk::class.java) { createRequest(customerData, BrandInteractionData.OptOutData) }
        assertEquals("Opted out.", optedOut.message)
    }
}
