/*
 * Accepts a Band only when its band number is between 1 and 255 inclusive, so 0 and negative
 * numbers are rejected.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.radio.model.Band

internal class BandValidator<S> : IndicatorValidator<S, Band> {

    override fun isValid(value: Band, subject: S): Boolean {
        return value.band in 1..255
    }
}
