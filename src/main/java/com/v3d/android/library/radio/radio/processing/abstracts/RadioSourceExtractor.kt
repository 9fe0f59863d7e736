/*
 * Holds up to twenty-five optional radio KPI processors for one source type T, registers them with
 * the inherited SourceExtractor at construction, and exposes each processor's current value
 * through a typed getter. Every processor slot defaults to null, so a subclass supplies only the
 * indicators its source can yield and the rest read as null. The secondary constructor covers a
 * smaller set of thirteen indicators and forwards null for every other slot. Processors are fixed
 * once built and the getters only read them, so each result reflects whatever state its processor
 * holds at call time.
 */
package com.v3d.android.library.radio.radio.processing.abstracts

import com.v3d.android.library.core.provider.extractor.abstracts.SourceExtractor
import com.v3d.android.library.radio.radio.model.Band

/**
 * The supertype's type argument is star-projected on input and output, so processors with Int,
 * Long, String or Band outputs can sit in one registry while each field keeps its precise type for
 * its getter. The class is abstract, so only subclasses pick a source type and a processor set.
 */
abstract class RadioSourceExtractor<T : Any>(
        private val operatorNameRadioProcessor: RadioKpiProcessor<T, CharSequence, String>? = null,
        private val mccRadioProcessor: RadioKpiProcessor<T, *, String>? = null,
        private val mncRadioProcessor: RadioKpiProcessor<T, *, String>? = null,

        private val cidRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val lacRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val tacRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val rssiDbmRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val pscRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val rncRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,

        private val servedSignalRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val servedQualityRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val cqiRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val snrRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,

        private val pciRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val eNodeBRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val cid4GRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val timingAdvanceRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val earfcnRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val bandwidthRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val distanceFromCellRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val bandRadioProcessor: RadioKpiProcessor<T, Int, Band>? = null,

        private val nciRadioProcessor: RadioKpiProcessor<T, Long, Long>? = null,
        private val ssRsrpRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val ssRsrqRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null,
        private val ssSinrRadioProcessor: RadioKpiProcessor<T, Int, Int>? = null

) : SourceExtractor<RadioKpiProcessor<T, *, *>, T>() {

    // Register every processor with the source extractor
    init {
        // Runs after the properties are set, including when the secondary constructor delegates
        // here, so absent slots are handed to add as null. Registration order follows this list,
        // from operator name to SS-SINR.
        add(operatorNameRadioProcessor)
        add(mccRadioProcessor)
        add(mncRadioProcessor)
        add(cidRadioProcessor)
        add(lacRadioProcessor)
        add(tacRadioProcessor)
        add(rssiDbmRadioProcessor)
        add(pscRadioProcessor)
        add(rncRadioProcessor)
        add(servedSignalRadioProcessor)
        add(servedQualityRadioProcessor)
        add(cqiRadioProcessor)
        add(snrRadioProcessor)
        add(pciRadioProcessor)
        add(eNodeBRadioProcessor)
        add(cid4GRadioProcessor)
        add(timingAdvanceRadioProcessor)
        add(earfcnRadioProcessor)
        add(bandwidthRadioProcessor)
        add(distanceFromCellRadioProcessor)
        add(bandRadioProcessor)
        add(nciRadioProcessor)
        add(ssRsrpRadioProcessor)
        add(ssRsrqRadioProcessor)
        add(ssSinrRadioProcessor)
    }

    // ____________________
    // Class constructors
    // ____________________

    constructor(
            operatorNameRadioProcessor: RadioKpiProcessor<T, CharSequence, String>?,
            mccRadioProcessor: RadioKpiProcessor<T, *, String>?,
            mncRadioProcessor: RadioKpiProcessor<T, *, String>?,
            nciRadioProcessor: RadioKpiProcessor<T, Long, Long>?,
            tacRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            pciRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            uarfcnRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            servedSignalRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            servedQualityRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            snrRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            ssRsrpRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            ssRsrqRadioProcessor: RadioKpiProcessor<T, Int, Int>?,
            ssSinrRadioProcessor: RadioKpiProcessor<T, Int, Int>?) : this(
            operatorNameRadioProcessor, mccRadioProcessor, mncRadioProcessor, null, null, tacRadioProcessor,
            null, null, null, servedSignalRadioProcessor, servedQualityRadioProcessor, null, snrRadioProcessor,
            pciRadioProcessor, null, null, null, uarfcnRadioProcessor, null, null, null,
            nciRadioProcessor, ssRsrpRadioProcessor, ssRsrqRadioProcessor, ssSinrRadioProcessor)

    // _____________________
    // Class Methods
    // _____________________

    fun getOperatorName(): String? {
        // Each getter returns null when its slot was left empty, and otherwise the processor's own
        // value, which may itself be null.
        return operatorNameRadioProcessor?.value
    }

    fun getMcc(): String? {
        // MCC and MNC processors have a star-projected input type, so any extracted form works as
        // long as it yields a String.
        return mccRadioProcessor?.value
    }

    fun getMnc(): String? {
        return mncRadioProcessor?.value
    }

    fun getCid(): Int? {
        // Kept apart from the cid4G slot; the secondary constructor leaves both null.
        return cidRadioProcessor?.value
    }

    fun getLac(): Int? {
        return lacRadioProcessor?.value
    }

    fun getTac(): Int? {
        return tacRadioProcessor?.value
    }

    fun getRssiDbm(): Int? {
        return rssiDbmRadioProcessor?.value
    }

    fun getPsc(): Int? {
        return pscRadioProcessor?.value
    }

    fun getRnc(): Int? {
        return rncRadioProcessor?.value
    }

    fun getServedSignal(): Int? {
        return servedSignalRadioProcessor?.value
    }

    fun getServedQuality(): Int? {
        return servedQualityRadioProcessor?.value
    }

    fun getCqi(): Int? {
        return cqiRadioProcessor?.value
    }

    fun getSnr(): Int? {
        return snrRadioProcessor?.value
    }

    fun getPci(): Int? {
        return pciRadioProcessor?.value
    }

    fun getENodeB(): Int? {
        return eNodeBRadioProcessor?.value
    }

    fun getCid4G(): Int? {
        return cid4GRadioProcessor?.value
    }

    fun getTimingAdvance(): Int? {
        return timingAdvanceRadioProcessor?.value
    }

    // Through the secondary constructor this slot holds the processor passed as
    // uarfcnRadioProcessor, so the same getter serves whichever channel number was supplied.
    fun getEarfcn(): Int? {
        return earfcnRadioProcessor?.value
    }

    fun getBandwidth(): Int? {
        return bandwidthRadioProcessor?.value
    }

    fun getDistanceFromCell(): Int? {
        return distanceFromCellRadioProcessor?.value
    }

    // The processor takes an Int and yields a Band; the secondary constructor leaves this slot
    // null, so the getter returns null there.
    fun getBand(): Band? {
        return bandRadioProcessor?.value
    }

    // The only Long slot, wide enough for identifiers beyond Int range; the secondary constructor
    // fills it, unlike cid and cid4G.
    fun getNci(): Long? {
        return nciRadioProcessor?.value
    }

    // SS-RSRP, SS-RSRQ and SS-SINR are filled by both constructors.
    fun getSsRsrp(): Int? {
        return ssRsrpRadioProcessor?.value
    }

    fun getSsRsrq(): Int? {
        return ssRsrqRadioProcessor?.value
    }

    fun getSsSinr(): Int? {
        return ssSinrRadioProcessor?.value
    }
}
