/*
 * Accepts any non-negative cell id except Int.MAX_VALUE, so 0 passes while Int.MAX_VALUE and
 * negative values fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class Cid4GValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value != Int.MAX_VALUE && value >= 0
    }
}
