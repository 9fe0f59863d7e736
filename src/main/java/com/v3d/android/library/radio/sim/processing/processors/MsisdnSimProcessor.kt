/*
 * Plugs MSISDN string extractors and a validator into the shared SimKpiProcessor base, passing
 * along an optional anonymity filter that the base keeps as kpiAnonymousFilter. The one override
 * asks that filter, by the MSISDN rule, whether the value should be anonymous.
 */
package com.v3d.android.library.radio.sim.processing.processors

import com.v3d.android.library.core.anonymous.AnonymousFilter
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimKpiProcessor

/**
* SimKpiProcessor for the msisdn indicator.<br></br>
* Input type : [String] <br></br>
* Output type : [String] <br></br>
*
* */
internal class MsisdnSimProcessor(indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, String>>,
                                  indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, String>,
                                  kpiAnonymousFilter: KpiAnonymousFilter?) : SimKpiProcessor<TelephonyManagerWrapper, String, String>(indicatorExtractors, indicatorValidator, kpiAnonymousFilter) {

    override fun isAnonymous(): Boolean {
        // A null filter yields true, so the MSISDN is treated as anonymous by default. Otherwise
        // the filter's answer for AnonymousFilter.MSISDN decides, true or false.
        return kpiAnonymousFilter?.shouldBeAnonymous(AnonymousFilter.MSISDN) ?: true
    }

}
