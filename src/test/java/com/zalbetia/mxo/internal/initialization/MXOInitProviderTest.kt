package com.zalbetia.mxo.internal.initialization

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.convert.LockedValueHolder
import app.errors.InitFailureReason
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's start: the app's manifest names its init provider, so the app's start creates it; the
 * install-source check can't pass here (the app isn't installed by the Play Store), so the SDK
 * disables itself as its start provides: the reason is held and only a logger stands.
 */
@RunWith(RobolectricTestRunner::class)
class MXOInitProviderTest {

    @Test
    fun theAppsStartRunsTheSdksStartWhichDisablesItOffThePlayStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertNotNull(app.contentResolver.acquireContentProviderClient(Uri.parse("content://fr.allano.ecm.android.mxoinitprovider")))

        assertEquals(InitFailureReason.NOT_FROM_PLAY_STORE, LockedValueHolder.getValue())
        val locator = ServiceLocator.instance!!
        assertTrue(locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) is Logger2)
        assertNull(locator.locate(ServiceLocatorKeyState.STORE))
    }
}
