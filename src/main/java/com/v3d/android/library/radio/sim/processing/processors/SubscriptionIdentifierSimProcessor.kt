package com.v3d.android.library.radio.sim.processing.processors

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimKpiProcessor

/**
* SimKpiProcessor for the subscriptionIdentifier indicator.<br></br>
* Input type : [Int] <br></br>
* Output type : [Int] <br></br>
*
* */
internal class SubscriptionIdentifierSimProcessor(indicatorExtractors: IndicatorExtractor<TelephonyManagerWrapper, Int>,
                                                  indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, Int>) : SimKpiProcessor<TelephonyManagerWrapper, Int, Int>(indicatorExtractors, null, indicatorValidator)
