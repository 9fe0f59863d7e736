/*
 * Accepts a bandwidth from 1 to 20 inclusive, so zero, negative and larger values fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class BandwidthValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in 1..20
    }
}
