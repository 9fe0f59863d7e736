/*
 * Reads the subscriber IMSI through the TelephonyManager that getTelephonyManager yields for the
 * wrapper, and turns any failure into null.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.annotation.SuppressLint
import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for IMSI of current SIM.
 */
class ImsiSimExtractor(context: Context) : SimExtractor<String>(context) {

    /**
     * No permission check is made here; a SecurityException from subscriberId lands in the catch
     * below.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    override fun extract(source: TelephonyManagerWrapper): String? {
        return try {
            // The result is null when getTelephonyManager gives no manager.
            return getTelephonyManager(source)?.subscriberId
        } catch (e: Exception) {
            null
        }
    }
}
