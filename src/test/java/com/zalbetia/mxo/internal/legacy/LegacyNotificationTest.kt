package com.zalbetia.mxo.internal.legacy

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.action.Action
import app.asset.Asset
import app.asset.AssetMarkup
import app.asset.AssetResponse
import app.asset.AssetResponseCode
import app.asset.AssetResponseLabel
import app.asset.AssetResponseTargetUrl
import app.asset.ResponseSentiment
import app.asset.ResponseTarget
import app.epic.OptimizationData
import app.epic.OptimizationDataStructured
import app.epic.OptimizationPoint
import app.epic.createEpicMiddleware
import app.epic.extractIds
import app.device3.DeviceInformation
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.interaction.Interaction
import app.interaction.InteractionSendEvent
import app.model2.PointPath
import app.model2.TID
import app.release.Configuration
import app.release.SiteKey
import app.release.Thinstance
import app.serialization.createJson
import com.zalbetia.mxo.internal.configuration.ConfigurationState
import com.zalbetia.mxo.internal.services.ServiceFactoryIdentity
import com.zalbetia.mxo.internal.services.ServiceFactoryOptimization
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyIdentity
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptimization
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import fullscreen.FullScreenAction
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import propositions2.Proposition
import store.MapState
import store.Store
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import java.time.Duration
import javax.imageio.ImageIO

/**
 * An in-app notification from an interaction's answer: the optimization epic turns the answer's
 * mini-notification asset into a loader that the notification manager loads (its image) and shows
 * over the resumed activity; a tap opens the response's URL in the SDK's browser screen and
 * reports the response's code on the interaction.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyNotificationTest {
    @After
    fun forgetLocator() {
        ServiceLocator.instance = null
    }

    private val dispatched = mutableListOf<Any>()

    private fun image(): File = File.createTempFile("notification", ".png").apply {
        deleteOnExit()
        ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", this)
    }

    /**
     * Sets up the SDK's services, resumes an activity, and runs the optimization epic on an
     * interaction answer carrying one asset of [markup] with [responses].
     */
    private fun answerWith(markup: String, responses: Set<AssetResponse>): Activity {
        val data = createJson().encodeToString(OptimizationDataStructured(setOf(Action("welcome", Asset(AssetMarkup(markup), responses = responses), Proposition()))))
        val state = MapState()
        state[ConfigurationState::class.simpleName!!] = ConfigurationState(Configuration(SiteKey("site-1"), thinstance = Thinstance(URI("https://tenant.example"))))
        val locator = ServiceLocator()
        ServiceLocator.instance = locator
        locator.register(ServiceLocatorKeyState.STORE, object : Store {
            override val state = state
            override fun subscribe(subscriber: Store.Subscriber) = Store.Unsubscriber { }
            override fun dispatch(action: Any): Any = action.also { dispatched += it }
        })
        ServiceLocatorKeyOptimization.values().forEach { locator.registerFactory(it, ServiceFactoryOptimization(locator)) }
        ServiceLocatorKeyIdentity.values().forEach { locator.registerFactory(it, ServiceFactoryIdentity(locator)) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        (locator.locate(ServiceLocatorKeyOptimization.OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER) as LegacyNotificationManager).onActivityResumed(activity)

        val answer = BrandInteractionData.SuccessInteractionData(
            Interaction(URI("/home")), TID("tid-1"),
            optimizationPoints = setOf(OptimizationPoint(path = PointPath("/home"), data = OptimizationData(data))),
        )
        val customerData = CustomerInteractionData.RealtimeCustomerInteractionData(Interaction(URI("/home")), SiteKey("site-1"), DeviceInformation())
        runBlocking {
            createEpicMiddleware(CoroutineDispatchers.DEFAULT)
                .run(locator, flowOf(InteractionSendEvent.InteractionSendResult(customerData, answer)), { state })
                .toList()
        }
        return activity
    }

    /** Runs the main looper until [done], while the image loads off the main thread. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun miniNotificationShowsAndItsTapOpensTheUrlInApp() {
        val markup = """{"type":"mini-bottom","message":{"text":"Welcome offer"},"image":{"image-url":"${image().toURI()}"}}"""
        val response = AssetResponse(code = AssetResponseCode("clicked"), sentiment = ResponseSentiment.POSITIVE, targetUrl = AssetResponseTargetUrl("https://offers.example/deal"), target = ResponseTarget.IN_APP)
        val activity = answerWith(markup, setOf(response))

        // The image loads off the main thread; the notification shows once it is in.
        waitFor { activity.findViewById<View>(com.zalbetia.mxo.R.id.mxo_native_view_mini_notification)?.visibility == View.VISIBLE }
        val view = activity.findViewById<View>(com.zalbetia.mxo.R.id.mxo_native_view_mini_notification)
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(allTexts(view).contains("Welcome offer"))

        view.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra("TARGET_URL")!!.startsWith("https://offers.example/deal"))
        val reported = dispatched.filterIsInstance<InteractionSendEvent.InteractionSendResponseCode>().single()
        assertEquals("clicked", reported.code)
        assertEquals(URI("https://tenant.example/home"), reported.interaction.uri)
        assertEquals(null, activity.findViewById<View>(com.zalbetia.mxo.R.id.mxo_native_view_mini_notification))

        // The browser screen loads the URL that it is given.
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        assertEquals(opened.getStringExtra("TARGET_URL"), shadowOf(browser.findViewById<WebView>(com.zalbetia.mxo.R.id.mxo_webview)).lastLoadedUrl)
    }

    @Test
    fun fullScreenNotificationOpensItsScreenAndItsNegativeButtonAnswers() {
        val negative = AssetResponse(code = AssetResponseCode("declined"), sentiment = ResponseSentiment.NEGATIVE, label = AssetResponseLabel("No thanks"))
        val positive = AssetResponse(code = AssetResponseCode("accepted"), sentiment = ResponseSentiment.POSITIVE)
        val activity = answerWith("""{"type":"full","image":{"image-url":"${image().toURI()}"}}""", setOf(negative, positive))

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenNotificationScreen::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(FullScreenNotificationScreen::class.java, opened).setup().get()
        assertTrue(dispatched.contains(FullScreenAction.Displayed))
        val negativeButton = screen.findViewById<TextView>(com.zalbetia.mxo.R.id.negativeButton)
        assertEquals("No thanks", negativeButton.text.toString())
        // No neutral response: no neutral button.
        assertEquals(View.GONE, screen.findViewById<View>(com.zalbetia.mxo.R.id.neutralButton).visibility)

        negativeButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(screen.isFinishing)
        assertEquals("declined", dispatched.filterIsInstance<InteractionSendEvent.InteractionSendResponseCode>().single().code)
        assertTrue(dispatched.contains(FullScreenAction.Dismissed))
    }

    /** A second tap while the full screen animates out answers and dismisses nothing more. */
    @Test
    fun aSecondTapOnTheFullScreenNotificationAnswersOnce() {
        val negative = AssetResponse(code = AssetResponseCode("declined"), sentiment = ResponseSentiment.NEGATIVE, label = AssetResponseLabel("No thanks"))
        val activity = answerWith("""{"type":"full","image":{"image-url":"${image().toURI()}"}}""", setOf(negative))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(FullScreenNotificationScreen::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val negativeButton = screen.findViewById<TextView>(com.zalbetia.mxo.R.id.negativeButton)

        negativeButton.performClick()
        negativeButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(1, dispatched.filterIsInstance<InteractionSendEvent.InteractionSendResponseCode>().size)
        assertEquals(1, dispatched.count { it == FullScreenAction.Dismissed })
    }

    /** A response as the server writes it, in lowercase, decodes with its action. */
    @Test
    fun aLowercaseResponseDecodesWithItsAction() {
        val data = """{"actions":[{"name":"welcome","asset":{"responses":[{"code":"clicked","sentiment":"positive","target":"in_app"}]},"proposition":{}}]}"""
        val response = extractIds(OptimizationPoint(path = PointPath("/home"), data = OptimizationData(data)), createJson()).single().asset.responses.single()
        assertEquals(ResponseSentiment.POSITIVE, response.sentiment)
        assertEquals(ResponseTarget.IN_APP, response.target)
    }

    private fun allTexts(view: View): String =
        if (view is TextView) view.text.toString()
        else if (view is android.view.ViewGroup) (0 until view.childCount).joinToString(" ") { allTexts(view.getChildAt(it)) }
        else ""
}
