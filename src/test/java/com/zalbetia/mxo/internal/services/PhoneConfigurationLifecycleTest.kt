package com.zalbetia.mxo.internal.services

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalbetia.mxo.internal.legacy.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import store.MapState
import store.Store

/**
 * The lifecycle binder that the phone configuration factory builds reports the app's activities
 * to the store, but not the SDK's own legacy screens (its browser, its full-screen notification).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneConfigurationLifecycleTest {
    @Test
    fun legacyScreensAreNotReported() {
        val dispatched = mutableListOf<Any>()
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyState.STORE, object : Store {
            override val state = MapState()
            override fun subscribe(subscriber: Store.Subscriber) = Store.Unsubscriber { }
            override fun dispatch(action: Any): Any = action.also { dispatched += it }
        })
        val binder = ServiceFactoryPhoneConfiguration(ApplicationProvider.getApplicationContext(), locator)
            .create(ServiceLocatorKeyPhoneConfiguration.PHONE_CONFIGURATION_ACTIVITY_LIFECYCLE_STATE_BINDER) as Application.ActivityLifecycleCallbacks

        binder.onActivityResumed(Robolectric.buildActivity(Activity::class.java).get())
        binder.onActivityResumed(Robolectric.buildActivity(WebViewActivity::class.java).get())

        assertEquals(1, dispatched.size)
    }
}
