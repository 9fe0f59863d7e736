/*
 * Gathers SIM indicators from one source object through a fixed set of optional KPI processors
 * registered with the base source extractor at construction. A call runs every registered
 * processor over the source, then reads each processor's stored value through the protected
 * getters, so values only hold after processing and persist in the processors between calls.
 * Subclasses build the extended record; the basic one carries subscription id, slot index, MCC and
 * MNC.
 */
package com.v3d.android.library.radio.sim.processing.abstracts

import com.v3d.android.library.core.provider.extractor.abstracts.SourceExtractor
import com.v3d.android.library.radio.sim.SimInformation
import com.v3d.android.library.radio.sim.SimInformationExtended
import com.v3d.android.library.radio.sim.SimStatus

abstract class SimSourceExtractor<T>(private val subscriptionIdSimKpiProcessor: SimKpiProcessor<T, Int, Int>?, private val simSlotIndexSimKpiProcessor: SimKpiProcessor<T, Int, Int>?, private val simStatusSimKpiProcessor: SimKpiProcessor<T, Int, SimStatus>?, private val imsiSimKpiProcessor: SimKpiProcessor<T, String, String>?,
                                                   private val operatorLabelSimKpiProcessor: SimKpiProcessor<T, String, String>?, private val mccSimKpiProcessor: SimKpiProcessor<T, String, String>?, private val mncSimKpiProcessor: SimKpiProcessor<T, String, String>?, private val msisdnSimKpiProcessor: SimKpiProcessor<T, String, String>?,
                                                   private val defaultVoiceSubscriptionIdSimKpiProcessor: SimKpiProcessor<T, Int, Int>?, private val defaultDataSubscriptionIdSimKpiProcessor: SimKpiProcessor<T, Int, Int>?, private val defaultSmsSubscriptionIdSimKpiProcessor: SimKpiProcessor<T, Int, Int>?,
                                                   internal val phoneCountSimKpiProcessor: SimKpiProcessor<T, Int, Int>?) : SourceExtractor<SimKpiProcessor<T, *, *>, T>() {

    /**
     * Each of the twelve processors is handed to add, nulls included; phoneCountSimKpiProcessor is
     * also internal so that the factory can run it alone.
     */
    init {
        add(subscriptionIdSimKpiProcessor)
        add(simSlotIndexSimKpiProcessor)
        add(simStatusSimKpiProcessor)
        add(imsiSimKpiProcessor)
        add(operatorLabelSimKpiProcessor)
        add(mccSimKpiProcessor)
        add(mncSimKpiProcessor)
        add(msisdnSimKpiProcessor)
        add(defaultVoiceSubscriptionIdSimKpiProcessor)
        add(defaultDataSubscriptionIdSimKpiProcessor)
        add(defaultSmsSubscriptionIdSimKpiProcessor)
        add(phoneCountSimKpiProcessor)
    }

    /**
     * Each getter reads the value left by the last process call and is null when the processor is
     * absent.
     */
    protected fun getSubscriptionIdentifier() = subscriptionIdSimKpiProcessor?.value
    protected fun getSlotIndex() = simSlotIndexSimKpiProcessor?.value
    /**
     * A missing processor or a null value is reported as ABSENT rather than null.
     */
    protected fun getSimStatus() = simStatusSimKpiProcessor?.value ?: SimStatus.ABSENT
    protected fun getImsi() = imsiSimKpiProcessor?.value
    protected fun getOperatorLabel() = operatorLabelSimKpiProcessor?.value
    protected fun getMcc() = mccSimKpiProcessor?.value
    protected fun getMnc() = mncSimKpiProcessor?.value
    protected fun getMsisdn() = msisdnSimKpiProcessor?.value

    /**
     * True when the default voice subscription id equals this SIM's id, e.g. 3 and 3; if both
     * sides are null, as with neither processor present, the result is also true.
     */
    protected fun getVoiceEnabled() = defaultVoiceSubscriptionIdSimKpiProcessor?.value == subscriptionIdSimKpiProcessor?.value
    protected fun getDataEnabled() = defaultDataSubscriptionIdSimKpiProcessor?.value == subscriptionIdSimKpiProcessor?.value
    protected fun getMessageEnabled() = defaultSmsSubscriptionIdSimKpiProcessor?.value == subscriptionIdSimKpiProcessor?.value

    /**
     * Runs every processor before reading, and is synchronized because the values live in the
     * shared processors.
     */
    @Synchronized
    fun getSimInformation(data: T): SimInformation {
        for (kpiProcessor in processors)
            kpiProcessor.process(data)
        return SimInformation(getSubscriptionIdentifier(), getSlotIndex(), getMcc(), getMnc())
    }

    /**
     * Subclasses build the fuller record from the same source.
     */
    abstract fun getSimInformationExtended(data: T): SimInformationExtended
}
