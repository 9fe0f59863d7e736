package com.v3d.android.library.core.provider.extractor.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Auto IntegerValidator
 *
 * Accepts every integer indicator.
 */
class AutoIntegerValidator<S> : IndicatorValidator<S, Int> {

    /**
     * {@inheritDoc}
     *
     * @return True
     */
    override fun isValid(indicator: Int, source: S): Boolean = true // Always True
}
