/*
 * Configuration for the indoor/outdoor provider. Besides the enabled flag it inherits, it carries
 * the requested model variant, and each variant maps to a model file and to the statuses that
 * model can output.
 */
package com.v3d.equalcore.internal.ai.indooroutdoor

import com.v3d.android.library.core.provider.InformationProviderConfiguration

class IndoorOutdoorConfig(isEnabled: Boolean, val mode: ModelVariant) : InformationProviderConfiguration(isEnabled) {
    enum class ModelVariant {
        SHADED,
        SIMPLE,
        DETAILED;

        /**
         * Asset name that ModelLoader opens for this variant.
         */
        val modelFileName: String
            get() = when (this) {
                SHADED -> "indoor_outdoor_shaded.tflite"
                SIMPLE -> "indoor_outdoor_simple.tflite"
                DETAILED -> "indoor_outdoor_detailed.tflite"
            }

        /**
         * SHADED and SIMPLE classify into the same two statuses, while DETAILED uses four finer
         * ones. The array goes to ModelLoader together with the file name.
         */
        val candidateStatuses: Array<IndoorOutdoorInformation.Status>
            get() = when (this) {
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
