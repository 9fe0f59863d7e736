/*
 * Accepts an RSRP from -140 to -44 inclusive, so zero and any positive value fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class RsrpValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in -140..-44
    }
}
