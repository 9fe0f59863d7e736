/*
 * Decides whether a kpi still needs reverse geocoding and builds the processor that does it. A kpi
 * qualifies only when it has a gps with latitude and longitude, none of the four address fields is
 * set, and the current time is before the configured expiration date. The base class then adds the
 * retry limit and dependency checks in shouldRun. Retry count and maximum come from the
 * ReverseGeocodingConfiguration, falling back to 0 and DEFAULT_MAX_RETRIES when they are absent.
 */
package com.v3d.equalcore.internal.kpi.postprocessing.reversegeocoding

import android.content.Context
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorCallback
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorConfiguration
import mscore.config.ReverseGeocodingConfiguration
import app.dispatch.AlarmScheduler
import fr.v3d.model.proto.Gps
import fr.v3d.model.proto.Kpi
import util.log.Log2

/**
 * Configuration for kpis that need to be reverse geocoded.
 * <br></br>
 * [shouldPostProcessKpi] checks the fields
 * which can indicate that this kpi has already been enriched.
 */
class ReverseGeocodingPostProcessorConfiguration :
    KpiPostProcessorConfiguration<ReverseGeocodingPostProcessorConfiguration, ReverseGeocodingPostProcessor> {
    private val reverseGeocodingConfiguration: ReverseGeocodingConfiguration

    /**
     * Builds the configuration with no dependencies. A configuration with retryCount and
     * maxRetries both null starts at 0 of 5 retries.
     */
    constructor(pReverseGeocodingConfiguration: ReverseGeocodingConfiguration) : this(
        pReverseGeocodingConfiguration.retryCount ?: 0,
        pReverseGeocodingConfiguration.maxRetries ?: DEFAULT_MAX_RETRIES,
        null,
        pReverseGeocodingConfiguration
    )

    constructor(
        pRetry: Int,
        pMaxRetries: Int,
        pKpiPostProcessorConfigurationDependencies: List<KpiPostProcessorConfiguration<*, *>>?,
        pReverseGeocodingConfiguration: ReverseGeocodingConfiguration
    ) : super(
        pRetry,
        pMaxRetries,
        pKpiPostProcessorConfigurationDependencies
    ) {
        reverseGeocodingConfiguration = pReverseGeocodingConfiguration
        Log2.debug(
            "V3D-KPI-POSTPROCESSING", "init reverse geocoding post process config with retry count : " +
                    pReverseGeocodingConfiguration.retryCount
        )
    }

    val expirationTimestamp: Long
        get() = reverseGeocodingConfiguration.expirationDate

    override fun getPostProcessor(
        context: Context,
        kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile,
        callback: KpiPostProcessorCallback,
        alarmScheduler: AlarmScheduler?
    ): ReverseGeocodingPostProcessor {
        // Hands this configuration to the processor; alarmScheduler is not passed on.
        return ReverseGeocodingPostProcessor(
            context,
            kpiPostProcessingTrackerFile,
            this,
            callback
        )
    }

    /**
     * Example: with lat and lon set, all address fields null, a time of 1000 and an expirationDate
     * of 2000, the result is true. Once any of address, city, country code or zip is filled, the
     * result is false, so an enriched kpi is not processed again.
     */
    public override fun shouldPostProcessKpi(pKpi: Kpi, pTimeMillis: Long): Boolean {
        val gps = pKpi.gps
        val valid = (gps != null ) && (!areMandatoryGpsFieldsMissing(gps) && (areReverseLocationFieldsEmpty(
            gps
        ) && isNotOutdated(pTimeMillis)))
        return valid
    }

    private fun areMandatoryGpsFieldsMissing(pGps: Gps): Boolean {
        // A gps cannot be reverse geocoded when either one of latitude or longitude is null
        return if (pGps.gps_lat == null ||
            pGps.gps_lon == null
        ) {
            true
        } else {
            false
        }
    }

    private fun areReverseLocationFieldsEmpty(pGps: Gps): Boolean {
        // All four fields must be null; a single filled field counts as already enriched.
        return pGps.gps_address == null && pGps.gps_city == null && pGps.gps_country_code == null && pGps.gps_zip_code == null
    }

    private fun isNotOutdated(pTimeMillis: Long = System.currentTimeMillis()): Boolean {
        // The comparison is strict, so at exactly expirationDate the kpi is already outdated.
        return pTimeMillis < reverseGeocodingConfiguration.expirationDate
    }

    override fun toString(): String {
        return "ReverseGeocodingPostProcessorConfiguration{" +
                "reverseGeocodingConfiguration=" + reverseGeocodingConfiguration +
                '}'
    }

    companion object {
        // Used when the configuration gives no maximum number of retries
        const val DEFAULT_MAX_RETRIES = 5
    }
}
