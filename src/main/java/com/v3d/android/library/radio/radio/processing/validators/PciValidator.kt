/*
 * Accepts a PCI from 0 to 503 inclusive, so 0 passes and 504 fails.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class PciValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value in 0..503
    }
}
