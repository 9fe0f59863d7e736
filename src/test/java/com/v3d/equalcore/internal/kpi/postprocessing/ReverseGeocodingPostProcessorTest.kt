package com.v3d.equalcore.internal.kpi.postprocessing

import android.app.Application
import android.location.Address
import android.location.Geocoder
import androidx.test.core.app.ApplicationProvider
import fr.v3d.model.proto.DoubleValue
import fr.v3d.model.proto.Gps
import fr.v3d.model.proto.Kpi
import java.io.File
import java.util.Locale
import mscore.config.PostProcessingTracker
import mscore.config.ReverseGeocodingConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A tracked KPI with a position and no address gets the address of that position, and is then done. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReverseGeocodingPostProcessorTest.RivoliGeocoder::class])
class ReverseGeocodingPostProcessorTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The platform's geocoder, which asks a service of the device: here it knows one address. */
    @Implements(Geocoder::class)
    class RivoliGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.FRANCE).apply {
                setAddressLine(0, "1 rue de Rivoli")
                postalCode = "75001"
                locality = "Paris"
                countryCode = "FR"
            })
    }

    @Test
    fun fillsTheAddressOfTheKpiPosition() {
        val gps = Gps.Builder().gps_lat(DoubleValue.Builder().value(48.856).build())
            .gps_lon(DoubleValue.Builder().value(2.352).build()).build()
        val geocoding = ReverseGeocodingConfiguration.Builder()
            .setExpirationDate(System.currentTimeMillis() + 60_000).setRetryCount(0).setMaxRetries(5).build()
        val tracker = PostProcessingTracker.Builder().setKpi(Kpi.Builder().gps(gps).build())
            .setReverseGeocodingConfiguration(geocoding).build()
        val file = KpiPostProcessingTrackerFile(File(context.cacheDir, "1.ppk"), tracker)
        val configuration = file.kpiPostProcessorConfigurations.single()
        assertTrue(configuration.shouldRun(tracker.kpi))

        val completed = mutableListOf<KpiPostProcessorConfiguration<*, *>>()
        val callback = object : KpiPostProcessorCallback {
            override fun onPostProcessSucceeded(kpiPostProcessorResults: List<KpiPostProcessorResult>) {}
            override fun onPostProcessStepCompleted(kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile,
                kpiPostProcessorConfiguration: KpiPostProcessorConfiguration<*, *>, kpiPostProcessor: KpiPostProcessor<*, *>) {
                completed.add(kpiPostProcessorConfiguration)
            }
            override fun onPostProcessMaxAttemptsExceeded(kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile) {}
        }
        val result = configuration.getPostProcessor(context, file, callback, null).callable.call()

        val geocoded = file.postProcessingTracker.kpi.gps
        assertEquals(listOf("1 rue de Rivoli", "75001", "Paris", "FR"),
            listOf(geocoded.gps_address, geocoded.gps_zip_code, geocoded.gps_city, geocoded.gps_country_code).map { it.value })
        assertEquals(48.856, geocoded.gps_lat.value, 0.0)
        assertEquals(listOf(configuration), completed)
        assertSame(file, result.kpiPostProcessingTrackerFile)
        assertFalse(configuration.shouldRun(file.postProcessingTracker.kpi))
    }
}
