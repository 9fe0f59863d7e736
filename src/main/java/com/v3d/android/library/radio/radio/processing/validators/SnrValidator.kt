/*
 * Accepts an SNR from -20 to 30 inclusive, so negative values within that range also pass.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class SnrValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in -20..30
    }
}
