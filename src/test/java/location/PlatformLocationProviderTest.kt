package location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.location2.UpdateRate
import com.v3d.android.library.location.LocationInformation
import org.junit.Assert.assertEquals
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
}
