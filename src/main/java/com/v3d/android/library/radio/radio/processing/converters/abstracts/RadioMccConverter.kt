/*
 * Formats an integer MCC as a String through the pad extension with width 3. The extra argument is
 * ignored, and the class is open so it can be subclassed.
 */
package com.v3d.android.library.radio.radio.processing.converters.abstracts

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.radio.extensions.pad

internal open class RadioMccConverter<S> : IndicatorConverter<S, Int, String> {

    override fun convert(initialValue: Int, extra: S): String {
        return initialValue.pad(3)
    }
}
