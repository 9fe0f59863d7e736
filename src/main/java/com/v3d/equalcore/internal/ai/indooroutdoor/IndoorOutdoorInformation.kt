/*
 * Result of one indoor/outdoor prediction: the variant used, the chosen status and its confidence,
 * where each status has a fixed integer value.
 */
package com.v3d.equalcore.internal.ai.indooroutdoor

import androidx.annotation.Keep

@Keep
data class IndoorOutdoorInformation(val mode: IndoorOutdoorConfig.ModelVariant, val status: Status, val confidence: Float) {
    @Keep
    enum class Status(val value: Int) {
        INDOOR(1),
        OUTDOOR(2),
        DEEP_INDOOR(3),
        SHALLOW_INDOOR(4),
        SEMI_OUTDOOR(5),
        OPEN_OUTDOOR(6)
    }
}
