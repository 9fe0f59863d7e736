/*
 * Converts any CharSequence to a String with toString and ignores the extra argument.
 */
package com.v3d.android.library.radio.radio.processing.converters.abstracts

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class CharSequenceToStringConverter<S> : IndicatorConverter<S, CharSequence, String> {
    override fun convert(initialValue: CharSequence, extra: S): String {
        return initialValue.toString()
    }
}
