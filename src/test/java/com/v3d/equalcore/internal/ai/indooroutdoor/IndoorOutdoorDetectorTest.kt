package com.v3d.equalcore.internal.ai.indooroutdoor

import activity.ActivityInformation
import activity.provider.ActivityInformationProvider
import android.app.Application
import android.net.wifi.WifiManager
import android.os.Handler
import androidx.test.core.app.ApplicationProvider
import app.location2.UpdateRate
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.provider.MonitoringProvider
import com.v3d.android.library.location.LocationInformation
import com.v3d.android.library.radio.radio.RadioInformationProvider
import com.v3d.android.library.radio.sim.SimInformationProvider
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorConfig.ModelVariant
import location.LocationInformationProvider
import location.LocationInformationProviderConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wifi.scan.WifiInformation

/** The detector picks the model that its inputs allow: none without speed, the shaded one without an activity. */
@RunWith(RobolectricTestRunner::class)
class IndoorOutdoorDetectorTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun choosesTheModelThatTheAvailableInputsAllow() {
        val simInformationProvider = SimInformationProvider(context, KpiAnonymousFilter(false, emptyList()))
        val detector = IndoorOutdoorDetector(context, IndoorOutdoorConfig(true, ModelVariant.SIMPLE),
            LocationInformationProvider(context, LocationInformationProviderConfiguration(true, UpdateRate.LOW)),
            ActivityInformationProvider(context), WifiInformationProvider(context),
            RadioInformationProvider(context, simInformationProvider))
        fun settle(): IndoorOutdoorInformation? {
            val handler = MonitoringProvider::class.java.getDeclaredField("handler").apply { isAccessible = true }
            shadowOf((handler.get(detector) as Handler).looper).idle()
            return detector.latestInformation
        }
        val wifi = WifiInformation(0, WifiManager.WIFI_STATE_ENABLED, null, null, null, null, null, null, false, null)
        detector.onWifiInformationChanged(null, wifi)
        assertNull(settle())

        val walking = LocationInformation(5f, 30.0, 0f, 48.85, 2.35, "gps", 1.2f, 0, LocationInformation.Source.GPS)
        detector.onLocationChanged(null, walking)
        assertEquals(ModelVariant.SHADED, settle()?.mode)

        detector.onActivityChanged(ActivityInformation(ActivityInformation.ConnectionStatus.SUCCESS, ActivityInformation.ActivityType.WALKING, 80))
        assertEquals(ModelVariant.SIMPLE, settle()?.mode)
    }
}
