package location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import activity.ActivityInformation
import activity.provider.ActivityInformationProvider
import androidx.test.core.app.ApplicationProvider
import app.location2.UpdateRate
import com.v3d.android.library.location.LocationInformation
import location2.LocationClient
import location2.LocationRequest2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Without Play services the location comes from the platform's location manager: a new callback gets its last known fix. */
@RunWith(RobolectricTestRunner::class)
class PlatformLocationProviderTest {

    @Test
    fun aNewCallbackGetsThePlatformsLastKnownFix() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            time = System.currentTimeMillis()
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix)

        val provider = LocationInformationProvider(context, LocationInformationProviderConfiguration(true, UpdateRate.LOW))
        val seen = mutableListOf<LocationInformation>()
        provider.addCallback(object : LocationListener2 {
            override fun onLocationChanged(previousLocationInformation: LocationInformation?, currentLocationInformation: LocationInformation) {
                seen.add(currentLocationInformation)
            }
        })

        assertEquals(48.85, seen.single().latitude, 1e-9)
        assertEquals(2.35, seen.single().longitude, 1e-9)
    }

    @Test
    fun aRequestMetByTheLastKnownFixFinishesAndEndsItsTimer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            accuracy = 20f
            time = System.currentTimeMillis()
        })
        val client = LocationClient(LocationInformationProvider(context, LocationInformationProviderConfiguration(true, UpdateRate.LOW)),
            ActivityInformationProvider(context))
        val timers = { Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") } }
        val before = timers()
        var finished: LocationInformation? = null
        val request = client.createRequest(60_000, 50, false, null, object : LocationRequest2.Callback2() {
            override fun onRequestFinished2(locationRequest: LocationRequest2, locationInformation: LocationInformation?, activityInformation: ActivityInformation?) {
                finished = locationInformation
            }
        })
        val timer = (timers() - before.toSet()).single()
        client.addRequest(request)

        assertEquals(20f, finished!!.accuracy, 0f)
        timer.join(5_000)
        assertFalse(timer.isAlive)
    }
}
