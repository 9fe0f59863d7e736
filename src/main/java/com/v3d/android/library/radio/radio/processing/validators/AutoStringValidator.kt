/*
 * Accepts any non-empty string as a valid indicator value and ignores the subject.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class AutoStringValidator<S> : IndicatorValidator<S, String> {

    override fun isValid(value: String, subject: S) = value.isNotEmpty()
}
