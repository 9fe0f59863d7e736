package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.text.TextUtils

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class TelephonyManagerMccIndicatorExtractor: IndicatorExtractor<String, Int?> {

    /**
     * Extracting the mcc info from the String.
     *
     * @param source This source is the MCC-MNC string, the MCC is the first 3 digits.
     *
     * @return the MCC if success, otherwise null.
     */
    private fun extractMcc(source: String): Int? {

        var mcc: Int? = null

        /** Checking the structure of the source data and the minimum length. */
        if(!TextUtils.isEmpty(source) && source.length > 3 && TextUtils.isDigitsOnly(source)) {

            try {

                // The length check needs at least four digits, so a bare three-digit code gives
                // null. For example, "20801" gives 208.
                val mccExtracted = source.substring(0, 3)

                mcc = mccExtracted.toInt()

            } catch (e: NumberFormatException) {}
        }

        return mcc
    }

    override fun extract(source: String): Int? = extractMcc(source)

}
