/*
 * Accepts an RSRQ from -20 to -3 inclusive, so zero and values like -2 fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class RsrqValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in -20..-3
    }
}
