/*
 * Negates a non-negative reading and divides it by ten, truncating toward zero, so 857 gives -85.
 * Negative input gives null. The subclass reaches this rule only for values above 31.
 */
package com.v3d.android.library.radio.radio.processing.converters.gsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal open class GsmRssiDbmNegativeConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int? =
        if (initialValue >= 0) {
            -initialValue / 10
        } else {
            null
        }

}
