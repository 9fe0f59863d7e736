/*
 * Takes a 28-bit LTE cell identity and keeps its low 8 bits. It pads the binary text to 28 digits
 * with zeros and parses the last 8 digits.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class LteCid4GConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int? = extractCI(initialValue)

    private fun extractCI(cidBase: Int): Int? =
        String.format("%28s", Integer.toBinaryString(cidBase))
            .replace(' ', '0')
            .let {
                // Values that need more than 28 bits give null, and so does every negative value
                // because it has 32 binary digits. For example, 0x1234567 gives 0x67 = 103, and 0
                // gives 0.
                if (it.length == 28) {
                    it.substring(20).toInt(2)
                } else {
                    null
                }
            }
}
