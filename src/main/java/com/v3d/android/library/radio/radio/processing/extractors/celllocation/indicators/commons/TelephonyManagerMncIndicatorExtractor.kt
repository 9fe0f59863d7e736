package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.text.TextUtils

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class TelephonyManagerMncIndicatorExtractor: IndicatorExtractor<String, Int?> {

    /**
     * Extracting the mnc info from the String.
     *
     * @param source This source is the MCC-MNC string, the MNC is from the 4 position to the end of the string.
     *
     * @return the mnc if success, otherwise null.
     */
    private fun extractMnc(source: String): Int? {

        var mnc: Int? = null

        /** Checking the structure of the source data and the minimum length. */
        if(!TextUtils.isEmpty(source) && source.length > 3) {

            try {

                // This takes everything after the third character, so "20801" gives 1. Leading
                // zeros are lost, so "01" and "1" give the same value.
                val mncExtracted = source.substring(3)

                mnc = mncExtracted.toInt()

            } catch (e: NumberFormatException) {}
        }

        return mnc
    }

    override fun extract(source: String): Int? = extractMnc(source)

}
