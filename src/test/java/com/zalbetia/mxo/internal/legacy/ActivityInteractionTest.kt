package com.zalbetia.mxo.internal.legacy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.capture7.CaptureEvent
import app.interaction.Interaction
import app.interaction.interactionServer
import app.interaction.set
import app.interactionmap.InteractionMapSelectors
import app.release.Configuration
import app.release.SiteKey
import app.release.Thinstance
import app.release.Touchpoint
import app.interaction.InteractionSendEvent
import app.webcache.PropertyRule
import app.webcache.UrlRule
import app.webcache.WebCacheEntry
import app.logging3.Logger2
import app.model2.ViewTags
import app.zalmevo.SupportFragmentLocator
import com.zalbetia.mxo.internal.initialization.mxoInitLifecycleCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorAndroid
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyNetwork
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import org.junit.After
import fr.allano.ecm.android.OperatorStandIn
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity
import interactionserver.InteractionServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import store.MapState
import sdkconfig.createInitializer
import store.Store
import java.net.URI
import java.time.Duration

/**
 * The runtime's screen tracking, as the SDK's start registers it: an activity that comes on screen
 * is sent once as the interaction named after it, and leaves the on-screen set when it stops; the
 * response of that interaction captures the values at its rules' paths. The runner and TLS are the
 * operator stand-in's, whose certificate the interaction server's stand-in serves with.
 */
@RunWith(OperatorStandIn::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ActivityInteractionTest {

    private val sent = mutableListOf<Any>()

    private val store = object : Store {
        override val state = MapState()
        override fun subscribe(subscriber: Store.Subscriber) = Store.Unsubscriber { }
        override fun dispatch(action: Any): Any {
            sent += action
            return action
        }
    }

    /** The runtime's activity callbacks, registered as the SDK's start registers them. */
    private fun track(): ActivityInteractionCallbacks {
        val callbacks = ActivityInteractionCallbacks(store, HashMap<Activity, Any>(), Logger2.noOp)
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyState.STORE, store)
            register(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT, callbacks)
            // as the legacy factory gives it: the web cache is the legacy context
            register(ServiceLocatorKeyLegacy.LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE, callbacks)
        }
        mxoInitLifecycleCallbacks(ApplicationProvider.getApplicationContext<Application>(), store, Logger2.noOp)
        return callbacks
    }

    @After
    fun tearDown() {
        ServiceLocator.instance = null
    }

    @Test
    fun aResumedActivityIsSentAsItsInteraction() {
        val callbacks = track()

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        controller.get().setContentView(FrameLayout(controller.get()).apply { addView(EditText(context)) })
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shadowOf(Looper.getMainLooper()).idle()

        val sends = sent.filterIsInstance<InteractionSendEvent.InteractionSend>()
        assertEquals(listOf(URI.create("/Activity")), sends.map { it.interaction.uri })
        assertEquals(setOf("/Activity"), callbacks.keys)

        controller.pause().stop()
        assertEquals(emptySet<String>(), callbacks.keys)
    }

    @Test
    fun aCachedResponseCapturesTheValueAtItsRulePath() {
        val callbacks = track()
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        controller.get().setContentView(FrameLayout(controller.get()).apply {
            addView(EditText(context).apply { setText("jane@example.com") })
        })
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The response of the screen's interaction asks for the field's value as "email".
        callbacks.putWebCacheEntry(
            "/Activity",
            WebCacheEntry(200, "tid", emptyArray(), arrayOf(PropertyRule("email", "EditText0")), emptyArray(), "", "/Activity")
        )

        val captures = sent.filterIsInstance<CaptureEvent.CaptureAttributes>()
        assertEquals(1, captures.size)
        assertEquals(URI.create("/Activity"), captures[0].interaction.uri)
        assertEquals(mapOf("email" to "jane@example.com"), captures[0].properties.toMap())
    }

    /** A radio group at a rule's path is captured again when a later tap selects a button. */
    @Test
    fun aRadioGroupAtARulePathCapturesItsLaterSelection() {
        val callbacks = track()
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        var ownChecks = 0
        val group = RadioGroup(controller.get()).apply {
            addView(RadioButton(context).apply { id = View.generateViewId(); text = "Yes" })
            addView(RadioButton(context).apply { id = View.generateViewId(); text = "No" })
            setOnCheckedChangeListener { _, _ -> ownChecks++ }
        }
        controller.get().setContentView(FrameLayout(controller.get()).apply { addView(group) })
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        callbacks.putWebCacheEntry(
            "/Activity",
            WebCacheEntry(200, "tid", emptyArray(), arrayOf(PropertyRule("answer", "RadioGroup0")), emptyArray(), "", "/Activity")
        )

        group.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        assertEquals(1, ownChecks)
        val captures = sent.filterIsInstance<CaptureEvent.CaptureAttributes>()
        assertEquals(mapOf("answer" to "No"), captures.last().properties.toMap())
    }

    /** A tap on a view at a capture activity point's path is sent as that activity of the interaction. */
    @Test
    fun aTapOnAViewAtAnActivityPointIsSentWithTheInteraction() {
        val callbacks = track()
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        var ownClicks = 0
        val button = Button(controller.get()).apply { setOnClickListener { ownClicks++ } }
        controller.get().setContentView(FrameLayout(controller.get()).apply {
            addView(EditText(context))
            addView(button)
        })
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        callbacks.putWebCacheEntry(
            "/Activity",
            WebCacheEntry(200, "tid", arrayOf(UrlRule("7", "Button1")), arrayOf(PropertyRule("email", "EditText0")), emptyArray(), "", "/Activity")
        )
        assertEquals(emptyList<Any>(), sent.filterIsInstance<InteractionSendEvent.InteractionSendProperties>())

        button.performClick()

        assertEquals(1, ownClicks)
        val taps = sent.filterIsInstance<InteractionSendEvent.InteractionSendProperties>()
        assertEquals(listOf(URI.create("/Activity")), taps.map { it.interaction.uri })
        assertEquals(mapOf("7" to ""), taps.single().properties.toMap())
    }

    /** A screen's androidx fragments are found by the locator that the runtime's fragment tracking takes. */
    @Test
    fun theFragmentsOfAFragmentActivityAreFound() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "shown").commitNow()
        assertEquals(listOf(fragment), SupportFragmentLocator(Logger2.noOp).findFragments(activity))
    }

    /**
     * The job whole, with the SDK built as its start builds it behind the install-source check, on a device online:
     * a resumed screen is sent to the interaction server's stand-in over HTTPS; the answer's capture point captures
     * the field's value and its activity point, whose tracker is set on the main thread, sends a tap on the button,
     * each to the stand-in; the stand-in's
     * interaction map lets the screen's interactions through and no other.
     */
    @Test
    fun aScreensAnswerFromTheServerCapturesTheFieldAndSendsTheTap() {
        val server = interactionServer()
        server.set("/Activity", "", "&capture=email:EditText0&tap=7:TappedButton1")
        val store = startSdk(server)

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        // A button that tells on which threads its click listener is set.
        val listenerThreads = mutableSetOf<Thread>()
        class TappedButton : Button(controller.get()) {
            override fun setOnClickListener(listener: OnClickListener?) {
                listenerThreads += Thread.currentThread()
                super.setOnClickListener(listener)
            }
        }
        val button = TappedButton().apply { setOnClickListener { } }
        controller.get().setContentView(FrameLayout(controller.get()).apply {
            addView(EditText(context).apply { setText("jane@example.com") })
            addView(button)
        })
        controller.start().resume().visible()
        try {
            awaitProperties("""[{"name":"email","value":"jane@example.com"}]""", server)
            button.performClick()
            awaitProperties("""[{"name":"7","value":""}]""", server)
        } finally {
            server.stop()
        }
        assertEquals(setOf(Looper.getMainLooper().thread), listenerThreads)
        val inMap = InteractionMapSelectors.pathAllowedSelector(store.state as MapState)
        assertEquals(listOf(true, false), listOf("/Activity", "/Basket").map { inMap(Interaction(URI("android://app$it"))) })
    }

    /**
     * The login form's identifier field (an AutoCompleteTextView, whose click listener is its own pass-through) at a
     * capture point and a tap point, with the SDK built as in the job above: a user's tap on the field reaches the
     * stand-in once, and the field goes on showing what the user types.
     */
    @Test
    fun aTapOnTheLoginIdentifierFieldIsSentOnceAndTheFieldStillWorks() {
        val server = interactionServer()
        val field = "scroll_login/body_container/LinearLayout1/LinearLayout0/til_login/FrameLayout0/AppCompatAutoCompleteTextView0"
        server.set("/EcmLoginActivity", "", "&capture=login:$field&tap=8:$field")
        startSdk(server)
        OperatorStandIn.appStart()
        val first = OperatorStandIn.open(OperatorStandIn.next(OperatorStandIn.open(Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER).setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity::class.java)), 20))
        OperatorStandIn.tap(first.window.decorView, "Se connecter")
        val form = OperatorStandIn.open(OperatorStandIn.next(first, 5))
        val login = DataBindingUtil.getBinding<ActivityNewLoginBinding>(form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.etLogin
        try {
            // the answer's points, whose trackers are set on the field
            runUntil { ViewTags.hasTracking(login) }
            // the user types in the field, so the next tap is a click on it rather than the one that focuses it
            login.requestFocus()
            login.setText("jean.martin@")
            OperatorStandIn.tap(form.window.decorView, "jean.martin@")
            awaitProperties("""[{"name":"8","value":""}]""", server)
        } finally {
            server.stop()
        }
        assertEquals(1, server.received().count { "\"name\":\"8\"" in it.replace(Regex("\\s"), "") })
        login.append("example.com")
        assertEquals(listOf("jean.martin@example.com"), OperatorStandIn.seen(login))
    }

    /** The SDK built as its start builds it behind the install-source check, on a device online, for the stand-in. */
    private fun startSdk(server: InteractionServer): Store {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val locator = ServiceLocatorAndroid(app).also { ServiceLocator.instance = it }
        val store = locator.locate(ServiceLocatorKeyState.STORE) as Store
        mxoInitLifecycleCallbacks(app, store, Logger2.noOp)
        locator.locate(ServiceLocatorKeyNetwork.NETWORK_CONNECTION)
        store.dispatch(createInitializer(Configuration(SiteKey("site-1"), Touchpoint(uri = URI("android://app")), Thinstance(URI(server.baseUrl())))))
        return store
    }

    /**
     * Runs the main looper until the stand-in has received these properties (JSON, blanks left out), for 10 s at most,
     * then once more: what the answer handed to the main thread before they were sent has run.
     */
    private fun awaitProperties(properties: String, server: InteractionServer) {
        val received = { server.received().any { it.startsWith("PUT ") && "\"properties\":$properties" in it.replace(Regex("\\s"), "") } }
        runUntil(received)
        assertTrue(server.received().toString(), received())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
