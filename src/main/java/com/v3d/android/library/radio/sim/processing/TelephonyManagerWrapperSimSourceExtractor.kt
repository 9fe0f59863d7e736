/*
 * Runs the wrapper-based SIM processors to build the extended SIM record: every processor is
 * applied to the same wrapper, then the base record and the status, operator label, IMSI, MSISDN
 * and default-subscription flags are read from the processors' stored values. The constructor only
 * forwards its twelve optional processors, in the same order, to the base class.
 */
package com.v3d.android.library.radio.sim.processing

import android.annotation.SuppressLint
import com.v3d.android.library.radio.sim.SimInformationExtended
import com.v3d.android.library.radio.sim.processing.abstracts.SimKpiProcessor
import com.v3d.android.library.radio.sim.processing.abstracts.SimSourceExtractor
import com.v3d.android.library.radio.sim.SimStatus

internal class TelephonyManagerWrapperSimSourceExtractor(
    subscriptionIdSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?, simSlotIndexSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?,
    simStatusSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, SimStatus>?, imsiSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, String, String>?,
    operatorLabelSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, String, String>?, mccSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, String, String>?,
    mncSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, String, String>?, msisdnSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, String, String>?,
    defaultVoiceSubscriptionIdSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?,
    defaultDataSubscriptionIdSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?,
    defaultSmsSubscriptionIdSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?,
    phoneCountSimKpiProcessor: SimKpiProcessor<TelephonyManagerWrapper, Int, Int>?,
) : SimSourceExtractor<TelephonyManagerWrapper>(
    subscriptionIdSimKpiProcessor,
    simSlotIndexSimKpiProcessor,
    simStatusSimKpiProcessor,
    imsiSimKpiProcessor,
    operatorLabelSimKpiProcessor,
    mccSimKpiProcessor,
    mncSimKpiProcessor,
    msisdnSimKpiProcessor,
    defaultVoiceSubscriptionIdSimKpiProcessor,
    defaultDataSubscriptionIdSimKpiProcessor,
    defaultSmsSubscriptionIdSimKpiProcessor,
    phoneCountSimKpiProcessor
) {
    // Synchronized on this instance like getSimInformation, so another thread cannot reprocess the
    // shared processors between processing and reading; the lock is reentrant, so the nested call
    // does not block.
    @SuppressLint("MissingPermission", "MobileTelephonyIndicatorExtractor")
    @Synchronized
    override fun getSimInformationExtended(data: TelephonyManagerWrapper): SimInformationExtended {
        for (kpiProcessor in processors)
            kpiProcessor.process(data)
        // getSimInformation processes every processor a second time on the same wrapper, so the
        // getters below read the values from that pass.
        val simInformation = getSimInformation(data)
        // The data, voice and message flags are true when the matching default subscription id
        // equals this SIM's id.
        return SimInformationExtended(
            simInformation,
            getSimStatus(),
            getOperatorLabel(),
            getImsi(),
            getMsisdn(),
            getDataEnabled(),
            getVoiceEnabled(),
            getMessageEnabled()
        )
    }
}
