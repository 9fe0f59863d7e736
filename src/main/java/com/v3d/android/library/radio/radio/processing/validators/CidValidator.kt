/*
 * Accepts a cell id from 1 to 65534 inclusive, so 0 and 65535 are rejected.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class CidValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in 1..65534
    }
}
