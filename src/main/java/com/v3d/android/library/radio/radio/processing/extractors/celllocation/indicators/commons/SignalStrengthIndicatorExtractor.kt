package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Signal strength indicator extractor allowing to extract specific signal strength field.
 */
abstract class SignalStrengthIndicatorExtractor<O> : IndicatorExtractor<SignalStrength, O?> {

    /**
     * Extraction the specific signal strength field.
     *
     * @param signalStrength represent the entrance of extractor.
     * @param signalIndex represent the signal index number where information is in the signal string.
     *
     * @return the value in the signal string or null if the value cannot be retrieved.
     */
    protected fun extractValue(signalStrength: SignalStrength, signalIndex: Int): Int? {

        var signalValue: Int?

        /** Getting all signal strength characteristics. **/
        val signalFields = signalStrength.toString().split(" ")

        // The index is zero-based over the space-separated toString() fields. With 5 fields, index
        // 4 is the last one that yields a value.
        if(signalFields.size > signalIndex) {

            /** Try to extract the value. **/
            try {

                // A field that is not a plain integer gives null instead of throwing. So does an
                // index past the last field.
                signalValue = signalFields[signalIndex].trim().toInt()

            } catch (e: NumberFormatException) {

                /** The value cannot be extracted. **/
                signalValue = null
            }

        }else {

            /** The signal field wasn't retrieved. **/
            signalValue = null
        }

        return signalValue
    }
}
