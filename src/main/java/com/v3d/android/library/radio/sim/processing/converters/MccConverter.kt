/*
 * Extracts the mobile country code (MCC) as the first three characters of a combined operator
 * code, and returns null when the string has three characters or fewer.
 */
package com.v3d.android.library.radio.sim.processing.converters

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

internal class MccConverter : IndicatorConverter<TelephonyManagerWrapper, String, String> {
    override fun convert(initialValue: String, source: TelephonyManagerWrapper): String? {
        return try {
            // Example: "20801" gives "208", while a bare "208" gives null because the length must
            // exceed 3.
            if (initialValue.length > 3) initialValue.substring(0, 3) else null
        } catch (exception: Exception) {
            null
        }
    }
}
