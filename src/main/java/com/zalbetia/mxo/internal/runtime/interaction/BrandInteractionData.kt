package com.zalbetia.mxo.internal.runtime.interaction

import activity.CaptureActivityPoint
import app.logging3.LogComponent as Components
import app.logging3.LogCategory as Level
import com.zalbetia.mxo.internal.runtime.capture.attribute.CaptureAttributePoint
import com.zalbetia.mxo.internal.runtime.optimization.OptimizationPoint
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptOut
import entity.EntityId
import identity.Identity
import kotlinx.serialization.Serializable
import serializers.ThrowableSerializer
import systemcode.AuthenticationSystemCode

/**
 * Every outcome of an interaction exchange is one subtype. Success outcomes extend SuccessData;
 * failures and skipped sends also carry a system code through AuthenticationSystemCode. Because
 * the class is sealed, the serializer can only see these subtypes.
 */
@Serializable
sealed class BrandInteractionData : EntityId {
    /**
     * Successful interaction exchange with the content returned for the interaction.
     *
     * @property tid the transaction id
     * @property interaction the interaction
     * @property captureAttributePoints content for [CaptureAttributePoint]
     * @property captureActivityPoints content for [CaptureActivityPoint]
     * @property optimizationPoints content for [OptimizationPoint]
     */
    @Serializable
    data class SuccessInteractionData(
        override val interaction: Interaction,
        override val tid: Identity,
        val captureAttributePoints: Set<CaptureAttributePoint> = emptySet(),
        val captureActivityPoints: Set<CaptureActivityPoint> = emptySet(),
        val optimizationPoints: Set<OptimizationPoint> = emptySet()
    ) : SuccessData()

    /**
     * MXO does not know the given interaction.
     *
     * @property interaction the interaction
     */
    @Serializable
    data class UnknownInteractionData(
        val interaction: Interaction
    ) : BrandInteractionData(), AuthenticationSystemCode {
        /**
         * These are getters with no backing field. They are left out of the serialized form and
         * out of data-class equals, hashCode and toString, so only the interaction identifies this
         * value.
         */
        override val component get() = Components.INTERACTION
        override val level get() = Level.ERROR
        override val message
            get() = "MXO responded that it does not know interaction: ${interaction.value}."
        override val i18nKey get() = "BrandInteractionData.UnknownInteractionData"
        /**
         * This code number stays tied to the i18nKey above it. Changing one without the other
         * breaks lookups keyed on either value.
         */
        override val number get() = 24303
    }

    /**
     * MXO does not know the touchpoint for the given interaction.
     *
     * @property interaction the interaction
     */
    @Serializable
    data class UnknownTouchpointData(
        val interaction: Interaction
    ) : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.ERROR
        override val message
            get() = "MXO responded that it does not know the touchpoint for interaction: ${interaction.value}."
        override val i18nKey get() = "BrandInteractionData.UnknownTouchpointData"
        override val number get() = 24304
    }

    /**
     * The interaction data for this interaction has been delayed.
     *
     * @property interaction the interaction
     * @property tid the transaction id
     */
    @Serializable
    data class SuccessDelayedInteractionData(
        override val interaction: Interaction,
        override val tid: Identity
    ) : SuccessData()

    /**
     * Successful delayed properties exchange for an interaction.
     *
     * @property interaction the interaction
     * @property tid the transaction id
     */
    @Serializable
    data class SuccessDelayedPropertiesData(
        override val interaction: Interaction,
        override val tid: Identity
    ) : SuccessData()

    /**
     * Successful properties exchange for an interaction.
     *
     * @property interaction the interaction
     * @property tid the transaction id
     */
    @Serializable
    data class SuccessPropertiesData(
        override val interaction: Interaction,
        override val tid: Identity
    ) : SuccessData()

    /**
     * There was an error exchanging interaction data with MXO.
     */
    @Serializable
    object CommunicationFailure : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.ERROR
        override val message get() = "There was an error exchanging interaction data with MXO. Contact Support."
        override val i18nKey get() = "BrandInteractionData.CommunicationFailure"
        override val number get() = 24301

        /**
         * Prints the short type name with the decimal hashCode instead of the default object text.
         */
        override fun toString(): String = "CommunicationFailure@${hashCode()}"
    }

    /**
     * MXO responded to an interaction exchange with no data.
     */
    @Serializable
    object MissingData : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.ERROR
        override val message get() = "MXO responded to an interaction exchange with no data. Contact Support."
        override val i18nKey get() = "BrandInteractionData.MissingData"
        override val number get() = 24302

        override fun toString(): String = "MissingData@${hashCode()}"
    }

    /**
     * Sending data was delayed due to being offline or in invalid configuration.
     */
    @Serializable
    object DelayData : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        /**
         * Delays are logged as warnings, not errors, because the data is held rather than lost.
         */
        override val level get() = Level.WARN
        override val message get() = "MXO SDK delayed sending data due to being offline or in invalid configuration."
        override val i18nKey get() = "BrandInteractionData.DelayData"
        override val number get() = 24305

        override fun toString(): String = "DelayData@${hashCode()}"
    }

    /**
     * The interaction is not in the interaction map.
     */
    @Serializable
    object NotInInteractionMapData : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.WARN
        override val message get() = "Interaction is not in interaction map."
        override val i18nKey get() = "BrandInteractionData.NotInInteractionMapData"
        override val number get() = 24306
    }

    /**
     * Common class for all success interaction data.
     *
     * @property tid the transaction id
     * @property interaction the interaction
     */
    @Serializable
    abstract sealed class SuccessData : BrandInteractionData() {
        /**
         * Every success variant must supply both an interaction and a tid. SuccessData does not
         * implement AuthenticationSystemCode, so successes carry no code number.
         */
        abstract val interaction: Interaction
        abstract val tid: Identity
    }

    /**
     * Opt out is enabled.
     */
    @Serializable
    object OptOutData : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        /**
         * Opt-out is reported at WARN level, the same as a delay, because it is a chosen state
         * rather than a failure.
         */
        override val level get() = Level.WARN
        override val message get() = SystemCodeOptOut.OPTED_OUT.message
        /**
         * The message, number and i18nKey are read from SystemCodeOptOut.OPTED_OUT, so opt-out is
         * reported with the same code as other opt-out checks.
         */
        override val number get() = SystemCodeOptOut.OPTED_OUT.number
        override val i18nKey get() = SystemCodeOptOut.OPTED_OUT.i18nKey

        override fun toString(): String = "OptOutData@${hashCode()}"
    }

    /**
     * Automatic interaction tracking is disabled.
     */
    @Serializable
    object DisabledData : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.WARN
        override val message get() = "Automatic Interaction Tracking is disabled."
        override val i18nKey get() = "BrandInteractionData.DisabledData"
        override val number get() = 24307
    }

    /**
     * Used to represent an error during data exchange. Contains the throwable, if any.
     */
    @Serializable
    data class FailureData(
        val throwable: @Serializable(with = ThrowableSerializer::class) Throwable? = null
    ) : BrandInteractionData(), AuthenticationSystemCode {
        override val component get() = Components.INTERACTION
        override val level get() = Level.ERROR
        /**
         * When throwable is null, the template prints the text "null", so the message ends with
         * "null".
         */
        override val message get() = "There was an error exchanging interaction data: ${throwable?.message}"
        override val i18nKey get() = "BrandInteractionData.FailureData"
        /**
         * Codes 24300 to 24307 are each used once across the subtypes here. A new subtype needs a
         * number not already taken and its own i18nKey.
         */
        override val number get() = 24300
    }
}
