/*
 * Holds the enabled flag for the indoor/outdoor provider plus a Mode that selects a TensorFlow
 * Lite model file and the set of statuses paired with that model.
 */
package com.v3d.equalcore.internal.ai.indooroutdoor

import com.v3d.android.library.core.provider.ProviderConfiguration

/**
 * Configuration for the indoor outdoor provider
 */
internal class IndoorOutdoorInformationProviderConfiguration(
    isEnabled: Boolean,
    val mode: Mode
) :
    ProviderConfiguration(isEnabled) {

    internal enum class Mode {
        SHADED, SIMPLE, DETAILED;

        /**
         * Each mode names its own model file. A new mode needs a branch here and in getStatuses,
         * because both when expressions are exhaustive.
         */
        fun getModel(): String {
            return when (this) {
                SHADED -> "indoor_outdoor_shaded.tflite"
                SIMPLE -> "indoor_outdoor_simple.tflite"
                DETAILED -> "indoor_outdoor_detailed.tflite"
            }
        }

        fun getStatuses(): Array<IndoorOutdoorInformation.Status> {
            return when (this) {
                // The shaded and simple models share the two-way INDOOR/OUTDOOR split, while
                // DETAILED uses four finer grades.
                SHADED, SIMPLE -> arrayOf(
                    IndoorOutdoorInformation.Status.INDOOR,
                    IndoorOutdoorInformation.Status.OUTDOOR
                )
                DETAILED -> arrayOf(
                    IndoorOutdoorInformation.Status.DEEP_INDOOR,
                    IndoorOutdoorInformation.Status.SHALLOW_INDOOR,
                    IndoorOutdoorInformation.Status.SEMI_OUTDOOR,
                    IndoorOutdoorInformation.Status.OPEN_OUTDOOR
                )
            }
        }
    }
}
