/*
 * Returns the subscription identifier held in the wrapper's simInformation.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

class SubscriptionIdentifierSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // Unlike the slot index, no default is applied, so a missing simInformation gives null.
        return source.simInformation?.subscriptionIdentifier
    }
}
