/*
 * Takes a 28-bit LTE cell identity and keeps its top 20 bits. It uses the same padded binary text
 * as the cell-id converter and parses the first 20 digits.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class LteENodeBConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int? = extractENodeB(initialValue)

    private fun extractENodeB(cidBase: Int) =
        String.format("%28s", Integer.toBinaryString(cidBase))
            .replace(' ', '0')
            .let {
                // Values that need more than 28 bits, and all negative values, give null. For
                // example, 0x1234567 gives 0x12345 = 74565.
                if (it.length == 28) {
                    it.substring(0, 20).toInt(2)
                } else {
                    null
                }
            }
}
