/*
 * Extracts the mobile network code (MNC) as everything after the first three characters of a
 * combined operator code, and returns null when nothing follows.
 */
package com.v3d.android.library.radio.sim.processing.converters

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

internal class MncConverter : IndicatorConverter<TelephonyManagerWrapper, String, String> {
    override fun convert(initialValue: String, source: TelephonyManagerWrapper): String? {
        return try {
            // Example: "20801" gives "01" and "310260" gives "260", so both two-digit and
            // three-digit MNCs come out whole.
            if (initialValue.length > 3) initialValue.substring(3) else null
        } catch (exception: Exception) {
            null
        }
    }
}
