/*
 * Keeps only the low 16 bits of a GSM cell id and ignores the extra argument.
 */
package com.v3d.android.library.radio.radio.processing.converters.gsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class GsmCidConverter<S> : IndicatorConverter<S, Int, Int> {

    companion object {
        /**
         * For example, 0x12345 (74565) becomes 0x2345 (9029), and any negative input also lands in
         * 0..65535.
         */
        const val SHORT_CI_MASK = 0xFFFF
    }

    override fun convert(initialValue: Int, extra: S): Int {
        return initialValue and SHORT_CI_MASK
    }

}
