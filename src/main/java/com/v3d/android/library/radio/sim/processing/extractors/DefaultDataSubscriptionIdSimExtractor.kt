/*
 * Reads the device-wide default subscription id for mobile data from SubscriptionManager, and
 * returns null on releases older than Android N.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for the default data subscription id that used
 */
class DefaultDataSubscriptionIdSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // The static getter exists only from API 24, and the source wrapper is not consulted, so
        // every SIM gets the same value.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Whatever the platform returns, including its invalid-subscription value when no
            // default is set, is passed through unchanged.
            SubscriptionManager.getDefaultDataSubscriptionId()
        } else {
            null
        }
    }
}
