/*
 * Builds every SIM indicator processor once, inside the constructor, and wires them into one
 * TelephonyManagerWrapperSimSourceExtractor exposed as simSourceExtractor. Each processor gets a
 * list of extractors picked by one of three private helpers. The helpers choose from the Android
 * API level, the allowed slot count, and whether a TelephonyManager reflection helper could be
 * obtained. The status, MCC and MNC processors also get converter lists, built with exactly one
 * converter per extractor. The MCC and MNC processors share a single operator-code extractor list,
 * and the class holds no other state after construction.
 */
package com.v3d.android.library.radio.sim.processing.factory

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.provider.extractor.validators.AutoIntegerValidator
import com.v3d.android.library.core.reflection.ReflectionFactory
import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapperSimSourceExtractor
import com.v3d.android.library.radio.sim.processing.abstracts.SimKpiProcessor
import com.v3d.android.library.radio.sim.processing.abstracts.SimSourceExtractor
import com.v3d.android.library.radio.sim.processing.converters.MccConverter
import com.v3d.android.library.radio.sim.processing.converters.MncConverter
import com.v3d.android.library.radio.sim.processing.converters.SimStatusConverter
import com.v3d.android.library.radio.sim.processing.extractors.DefaultDataSubscriptionIdSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.DefaultSmsSubscriptionIdSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.DefaultVoiceSubscriptionIdSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.ImsiSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.MsisdnSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.OperatorLabelSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.OperatorNumericCodeSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.PhoneCountSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.SimStatusSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.SlotIndexSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.SubscriptionIdentifierSimExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.DefaultDataSubscriptionIdSimReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.DefaultSmsSubscriptionIdSimReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.DefaultVoiceSubscriptionIdSimReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.ImsiReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.MsisdnReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.OperatorLabelReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.OperatorNumericCodeReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.PhoneCountReflectionExtractor
import com.v3d.android.library.radio.sim.processing.extractors.reflection.SimStatusReflectionExtractor
import com.v3d.android.library.radio.sim.processing.processors.DefaultDataSubscriptionIdSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.DefaultSmsSubscriptionIdSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.DefaultVoiceSubscriptionIdSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.ImsiSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.MccSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.MncSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.MsisdnSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.PhoneCountSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.SimStatusSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.SlotIndexSimProcessor
import com.v3d.android.library.radio.sim.processing.processors.SubscriptionIdentifierSimProcessor
import com.v3d.android.library.radio.sim.processing.validators.DefaultDataSubscriptionIdIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.DefaultIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.DefaultSmsSubscriptionIdIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.DefaultVoiceSubscriptionIdIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.ImsiIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.MccIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.MncIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.MsisdnIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.PhoneCountIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.SimStatusIndicatorValidator
import com.v3d.android.library.radio.sim.processing.validators.SlotIndexIndicatorValidator

/**
 * Class in charge of creating all SIM extractors, processors and parent extractors
 *
 */
class SimExtractorRepository {

    /**
     * Extractor containing data about each SIM card
     */
    val simSourceExtractor: SimSourceExtractor<TelephonyManagerWrapper>

    /**
     * Constructor which initialize all components
     * @param simSlotCount SIM slot count allowed by this device
     */
    constructor(
        context: Context,
        simSlotCount: Int,
        kpiAnonymousFilter: KpiAnonymousFilter, reflectionFactory: ReflectionFactory
    ) {
        // May be null when the factory cannot supply a helper for TelephonyManager. Every
        // `telephonyManagerHelper?.let` below then yields null, so no slot-aware reflection
        // extractor is created for status, operator code, IMSI, operator label, MSISDN or phone
        // count. The helpers then fall back to the platform extractor alone.
        val telephonyManagerHelper: ReflectionHelper<TelephonyManager>? = reflectionFactory.getReflectionHelper(TelephonyManager::class.java)
        // A single non-null helper shared by all three default-subscription reflection extractors.
        // Those processors therefore always receive a reflection extractor, whatever happens to
        // telephonyManagerHelper.
        val defaultSubIdReflectionHelper: ReflectionHelper<Class<*>> = ReflectionHelper()

        // SIM Status
        val statusExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, Int>> =
            getExtractorsList(simSlotCount, SimStatusSimExtractor(context), telephonyManagerHelper?.let { SimStatusReflectionExtractor(context, it) })
        // Filled to the same length as statusExtractors, one fresh converter per extractor. For
        // example, API 26 with two slots and a helper gives two extractors and therefore two
        // converters. If the extractor selection changes, this list follows automatically.
        val statusConverters: MutableList<SimStatusConverter> = mutableListOf()
        for (i in statusExtractors.indices) {
            statusConverters.add(SimStatusConverter())
        }

        // Operator codes (MCC & MNC)
        val operatorCodeExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, String>> =
            getExtractorsList(simSlotCount, OperatorNumericCodeSimExtractor(context), telephonyManagerHelper?.let { OperatorNumericCodeReflectionExtractor(context, it) })
        // MCC and MNC each keep their own converter list, but both are sized from the one shared
        // operatorCodeExtractors list.
        val mccConverters: MutableList<MccConverter> = mutableListOf()
        val mncConverters: MutableList<MncConverter> = mutableListOf()
        // A single loop keeps both converter lists equal in length to operatorCodeExtractors. For
        // example, one extractor gives one MccConverter and one MncConverter.
        for (i in operatorCodeExtractors.indices) {
            mccConverters.add(MccConverter())
            mncConverters.add(MncConverter())
        }

        // Subscription identifier
        val subscriptionIdentifierSimProcessor = SubscriptionIdentifierSimProcessor(SubscriptionIdentifierSimExtractor(context), AutoIntegerValidator())
        // Slot ID
        val slotIndexSimProcessor = SlotIndexSimProcessor(SlotIndexSimExtractor(context), SlotIndexIndicatorValidator())
        // SIM status
        val simStatusSimProcessor = SimStatusSimProcessor(statusExtractors, statusConverters, SimStatusIndicatorValidator())
        // IMSI
        val simProcessor = ImsiSimProcessor(getExtractorsList(simSlotCount, ImsiSimExtractor(context), telephonyManagerHelper?.let { ImsiReflectionExtractor(context, it) }),
            ImsiIndicatorValidator(), kpiAnonymousFilter)
        // Operator label
        val kpiProcessor = SimKpiProcessor(getExtractorsList(simSlotCount, OperatorLabelSimExtractor(context), telephonyManagerHelper?.let { OperatorLabelReflectionExtractor(context, it) }), DefaultIndicatorValidator())
        // MCC
        val mccSimProcessor = MccSimProcessor(operatorCodeExtractors, mccConverters, MccIndicatorValidator())
        // MNC
        val mncSimProcessor = MncSimProcessor(operatorCodeExtractors, mncConverters, MncIndicatorValidator())
        // MSISDN
        val msisdnProcessor = MsisdnSimProcessor(getExtractorsList(simSlotCount, MsisdnSimExtractor(context), telephonyManagerHelper?.let { MsisdnReflectionExtractor(context,
            it) }), MsisdnIndicatorValidator(), kpiAnonymousFilter)

        // Default Voice Subscription ID
        val defaultVoiceSubIdProcessor =
            DefaultVoiceSubscriptionIdSimProcessor(getDefaultSubscriptionIdExtractorsList(
                DefaultVoiceSubscriptionIdSimExtractor(context),
                DefaultVoiceSubscriptionIdSimReflectionExtractor(context, defaultSubIdReflectionHelper)
            ), DefaultVoiceSubscriptionIdIndicatorValidator())
        // Default Data subscription ID
        val defaultDataSubIdProcessor =
            DefaultDataSubscriptionIdSimProcessor(getDefaultSubscriptionIdExtractorsList(
                DefaultDataSubscriptionIdSimExtractor(context),
                DefaultDataSubscriptionIdSimReflectionExtractor(context, defaultSubIdReflectionHelper)
            ), DefaultDataSubscriptionIdIndicatorValidator())
        // Default SMS Subscription ID
        val defaultSmsSubIdProcessor =
            DefaultSmsSubscriptionIdSimProcessor(getDefaultSubscriptionIdExtractorsList(
                DefaultSmsSubscriptionIdSimExtractor(context),
                DefaultSmsSubscriptionIdSimReflectionExtractor(context, defaultSubIdReflectionHelper)
            ), DefaultSmsSubscriptionIdIndicatorValidator())

        // Phone count
        val phoneCountValidator = PhoneCountSimProcessor(getPhoneCountExtractorsList(PhoneCountSimExtractor(context), telephonyManagerHelper?.let { PhoneCountReflectionExtractor(context, it) }), PhoneCountIndicatorValidator())

        // Arguments are positional and must stay in the order of the
        // TelephonyManagerWrapperSimSourceExtractor constructor. Here simProcessor is the IMSI
        // processor, kpiProcessor the operator label processor, and phoneCountValidator the phone
        // count processor, so renaming or reordering them needs care.
        simSourceExtractor = TelephonyManagerWrapperSimSourceExtractor(
            subscriptionIdentifierSimProcessor,
            slotIndexSimProcessor,
            simStatusSimProcessor,
            simProcessor,
            kpiProcessor,
            mccSimProcessor,
            mncSimProcessor,
            msisdnProcessor,
            defaultVoiceSubIdProcessor,
            defaultDataSubIdProcessor,
            defaultSmsSubIdProcessor,
            phoneCountValidator
        )
    }

    /**
     * Constructor without SIM slot limit, using a new reflection factory
     */
    constructor(context: Context, pKpiAnonymousFilter: KpiAnonymousFilter) :
        this(context, Int.MAX_VALUE, pKpiAnonymousFilter, ReflectionFactory())

    /**
     * Build list of extractors based on SIM slots count and Android version.
     */
    private fun <T> getExtractorsList(
        simSlotCount: Int, defaultExtractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        extractorMulti: IndicatorExtractor<TelephonyManagerWrapper, T>?
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {
        // The multi-slot path needs more than one allowed slot and API 21 or later. A simSlotCount
        // of 0, 1 or a negative value skips straight to the single default list. The secondary
        // constructor passes Int.MAX_VALUE, so there only the API level decides.
        if (simSlotCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 to 23 the reflection extractor is used on its own, replacing the platform
            // one rather than adding to it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // With no reflection extractor (helper missing), control leaves both ifs and ends
                // at the default single-element list, so the result is never empty.
                if (extractorMulti != null) {
                    // For example, two slots on API 22 with a helper gives [reflection extractor].
                    return listOf(extractorMulti)
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // On API 24 to 27 both extractors are used, with the platform extractor placed
                // first. From API 28 on, neither inner branch matches, so only the default
                // extractor is returned even on multi-slot devices.
                val extractors: MutableList<IndicatorExtractor<TelephonyManagerWrapper, T>> =
                    mutableListOf<IndicatorExtractor<TelephonyManagerWrapper, T>>()
                extractors.add(defaultExtractor)
                // Without a helper the list holds just the platform extractor. For example, API 26
                // gives [default] instead of [default, reflection].
                if (extractorMulti != null) {
                    extractors.add(extractorMulti)
                }
                // Returns two elements on API 24 to 27 when the helper exists, otherwise one.
                return extractors
            }
        }
        // Default extractor
        return listOf(defaultExtractor)
    }

    /**
     * Build list of extractors for phone count based on Android version.
     */
    private fun <T> getPhoneCountExtractorsList(
        extractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        extractorMulti: IndicatorExtractor<TelephonyManagerWrapper, T>?
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {
        // Phone count ignores simSlotCount entirely and depends only on the API level and the
        // helper. From API 23 the platform extractor is always included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Platform extractor first, reflection extractor second when present. For example, API
            // 29 with a helper gives [extractor, reflection extractor].
            val extractors: MutableList<IndicatorExtractor<TelephonyManagerWrapper, T>> =
                mutableListOf<IndicatorExtractor<TelephonyManagerWrapper, T>>()
            extractors.add(extractor)
            // A null reflection extractor leaves the list with one element, never zero.
            if (extractorMulti != null) {
                extractors.add(extractorMulti)
            }
            // Returns one or two elements.
            return extractors
        } else if (extractorMulti != null) {
            // Below API 23 the reflection extractor alone is used when it exists. For example, API
            // 22 with a helper gives [reflection extractor].
            return listOf(extractorMulti)
        }
        // Reached only below API 23 with no helper, so the platform extractor is the single
        // fallback.
        return listOf(extractor)
    }

    /**
     * Build list of extractors for default subscription ID based on Android version.
     */
    private fun <T> getDefaultSubscriptionIdExtractorsList(
        extractor: IndicatorExtractor<TelephonyManagerWrapper, T>,
        extractorReflection: IndicatorExtractor<TelephonyManagerWrapper, T>
    ): List<IndicatorExtractor<TelephonyManagerWrapper, T>> {

        // The reflection extractor is non-null here because it is built from
        // defaultSubIdReflectionHelper, so both branches return at least one element. The dividing
        // line is API 24.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 both extractors are listed, always exactly two.
            val extractors: MutableList<IndicatorExtractor<TelephonyManagerWrapper, T>> =
                mutableListOf<IndicatorExtractor<TelephonyManagerWrapper, T>>()
            // The platform extractor goes ahead of the reflection one, the same ordering used in
            // the other two helpers.
            extractors.add(extractor)
            extractors.add(extractorReflection)
            extractors
        } else {
            // Below API 24 only the reflection extractor is used, and the platform extractor
            // passed in is discarded. For example, API 23 gives [reflection extractor].
            listOf(extractorReflection)
        }

    }
}
