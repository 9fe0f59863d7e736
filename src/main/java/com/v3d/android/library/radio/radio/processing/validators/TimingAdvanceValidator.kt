/*
 * Accepts a timing advance from 0 to 63 inclusive, so negative values and 64 or more fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class TimingAdvanceValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in 0..63
    }
}
