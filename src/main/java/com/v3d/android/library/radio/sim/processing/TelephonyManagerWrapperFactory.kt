/*
 * Builds TelephonyManagerWrapper inputs from the context's telephony service, adding a
 * subscription-scoped manager when the SIM has a subscription id. A missing slot count is computed
 * by passing a SIM-less wrapper through the extractor's phone-count processor.
 */
package com.v3d.android.library.radio.sim.processing

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.telephony.TelephonyManager
import com.v3d.android.library.radio.sim.SimInformation
import com.v3d.android.library.radio.sim.processing.abstracts.SimSourceExtractor

class TelephonyManagerWrapperFactory(private val context: Context, private val simSourceExtractor: SimSourceExtractor<TelephonyManagerWrapper>) : ContextWrapper(context) {

    /**
     * Passes an explicit count of 0 so that building the probe wrapper does not re-enter this
     * getter; yields 0 when there is no phone-count processor or it returns null.
     */
    val simSlotCount
        @SuppressLint("MissingPermission")
        get() = simSourceExtractor.phoneCountSimKpiProcessor?.process(getTelephonyManagerWrapper(null, 0)) ?: 0

    /**
     * Returns null when the telephony service is unavailable.
     */
    fun getTelephonyManagerWrapper(simInformation: SimInformation?, simSlotCount: Int?): TelephonyManagerWrapper? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let {
            // A subscription-scoped manager is created only from N onward and only when the SIM has a
            // subscription id; otherwise it stays null.
            val telephonyManagerForSubId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && simInformation?.subscriptionIdentifier != null)
                it.createForSubscriptionId(simInformation.subscriptionIdentifier)
            else
                null
            TelephonyManagerWrapper(it, telephonyManagerForSubId, simInformation, simSlotCount ?: this.simSlotCount)
        }
}
