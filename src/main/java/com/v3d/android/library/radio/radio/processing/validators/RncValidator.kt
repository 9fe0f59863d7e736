/*
 * Accepts an RNC from 0 to 32766 inclusive, so 32767 and negative values fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class RncValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in 0..32766
    }
}
