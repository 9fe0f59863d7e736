/*
 * Reads the long alphanumeric operator name from a ServiceState, returning it as a nullable
 * CharSequence without any conversion.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.telephony.ServiceState

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class OperatorNameIndicatorExtractor: IndicatorExtractor<ServiceState, CharSequence?> {

    override fun extract(source: ServiceState): CharSequence? = source.operatorAlphaLong
}
