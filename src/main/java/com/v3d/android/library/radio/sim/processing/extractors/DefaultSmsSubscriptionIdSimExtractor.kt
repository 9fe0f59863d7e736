/*
 * Reads the device-wide default subscription id for SMS from SubscriptionManager, and returns null
 * on releases older than Android N.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for the default SMS subscription id that used
 */
class DefaultSmsSubscriptionIdSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // The static getter exists only from API 24, and the source wrapper is ignored, so the
        // result is the same for every SIM.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The platform's invalid-subscription value, returned when no SMS default is chosen,
            // is not converted to null here.
            SubscriptionManager.getDefaultSmsSubscriptionId()
        } else {
            null
        }
    }
}
