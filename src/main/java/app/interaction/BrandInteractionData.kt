/*
 * Models the results of an interaction exchange as one sealed, serializable hierarchy. Success
 * variants carry the Interaction and its trace id, and the fuller success variant also carries the
 * capture and optimization point sets. Every non-success variant implements SystemCode, giving a
 * log level, component, display name, message and numeric code; the four delay, opt-out, disabled
 * and not-in-map cases log at WARN and the rest at ERROR. Each variant has an explicit SerialName,
 * and that name, not the Kotlin class name, identifies the type in serialized form, so changing
 * one breaks reading data written earlier.
 */
package app.interaction

import app.capture8.CaptureActivityPoint
import datasource.Identifier
import app.effects.CaptureAttributePoint
import app.epic.OptimizationPoint
import app.errors.ErrorType as DeepLinkErrorType
import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode
import app.model2.TID as TraceId
import app.serialization.ThrowableSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the hierarchy is sealed and all subclasses are nested here, a when over a
 * BrandInteractionData can be exhaustive without an else branch.
 */
@Suppress("UNCHECKED_CAST")
@Serializable
@SerialName("A9.a")
sealed class BrandInteractionData : Identifier {

    /**
     * The throwable goes through ThrowableSerializer because Throwable has no serializer of its
     * own; it defaults to null so a failure can be reported without a cause.
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.FailureData")
    internal data class FailureData(
        @Serializable(ThrowableSerializer::class) val throwable: Throwable? = null,
    ) : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.ERROR
        override val displayName: String get() = "BrandInteractionData.FailureData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        /**
         * The message is built on each read, so with a null throwable, or one whose message is
         * null, the text ends in the word null.
         */
        override val message: String get() = "There was an error exchanging interaction data: ${throwable?.message}"
        /**
         * Codes in this class run from 24300 to 24307, one per failure or warning kind; OptOutData
         * is the exception and takes its number from the error type.
         */
        override val number: Int get() = 24300
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.SuccessData")
    internal sealed class SuccessData : BrandInteractionData() {
        abstract val interaction: Interaction
        @Suppress("LocalVariableName")
        abstract val tid: TraceId
    }

    /**
     * The point sets default to empty, so a serialized form that lacks them decodes to empty sets;
     * being sets, they keep one copy of points that are equal.
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.SuccessInteractionData")
    internal data class SuccessInteractionData(
        override val interaction: Interaction,
        @Suppress("LocalVariableName")
        override val tid: TraceId,
        val captureAttributePoints: Set<CaptureAttributePoint> = emptySet(),
        val captureActivityPoints: Set<CaptureActivityPoint> = emptySet(),
        val optimizationPoints: Set<OptimizationPoint> = emptySet(),
    ) : SuccessData()

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.SuccessDelayedInteractionData")
    internal data class SuccessDelayedInteractionData(
        override val interaction: Interaction,
        @Suppress("LocalVariableName")
        override val tid: TraceId,
    ) : SuccessData()

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.SuccessPropertiesData")
    internal data class SuccessPropertiesData(
        override val interaction: Interaction,
        @Suppress("LocalVariableName")
        override val tid: TraceId,
    ) : SuccessData()

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.SuccessDelayedPropertiesData")
    internal data class SuccessDelayedPropertiesData(
        override val interaction: Interaction,
        @Suppress("LocalVariableName")
        override val tid: TraceId,
    ) : SuccessData()

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.DelayData")
    internal object DelayData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.WARN
        override val displayName: String get() = "BrandInteractionData.DelayData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "MXO SDK delayed sending data due to being offline or in invalid configuration."
        override val number: Int get() = 24305

        override fun toString(): String = "DelayData@${hashCode()}"
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.MissingData")
    internal object MissingData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.ERROR
        override val displayName: String get() = "BrandInteractionData.MissingData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "MXO responded to an interaction exchange with no data. Contact Support."
        override val number: Int get() = 24302

        override fun toString(): String = "MissingData@${hashCode()}"
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.CommunicationFailure")
    internal object CommunicationFailureData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.ERROR
        override val displayName: String get() = "BrandInteractionData.CommunicationFailure"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "There was an error exchanging interaction data with MXO. Contact Support."
        override val number: Int get() = 24301

        override fun toString(): String = "CommunicationFailure@${hashCode()}"
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.UnknownInteractionData")
    internal data class UnknownInteractionData(val interaction: Interaction) : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.ERROR
        override val displayName: String get() = "BrandInteractionData.UnknownInteractionData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "MXO responded that it does not know interaction: ${interaction.uri}."
        override val number: Int get() = 24303
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.UnknownTouchpointData")
    internal data class UnknownTouchpointData(val interaction: Interaction) : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.ERROR
        override val displayName: String get() = "BrandInteractionData.UnknownTouchpointData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "MXO responded that it does not know the touchpoint for interaction: ${interaction.uri}."
        override val number: Int get() = 24304
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.OptOutData")
    internal object OptOutData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.WARN
        override val displayName: String get() = DeepLinkErrorType.OPTED_OUT.displayName
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = DeepLinkErrorType.OPTED_OUT.message
        override val number: Int get() = DeepLinkErrorType.OPTED_OUT.number

        override fun toString(): String = "OptOutData@${hashCode()}"
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.DisabledData")
    internal object DisabledData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.WARN
        override val displayName: String get() = "BrandInteractionData.DisabledData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "Automatic Interaction Tracking is disabled."
        override val number: Int get() = 24307
    }

    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.BrandInteractionData.NotInInteractionMapData")
    internal object NotInInteractionMapData : BrandInteractionData(), SystemCode {
        override val level: LogCategory get() = LogCategory.WARN
        override val displayName: String get() = "BrandInteractionData.NotInInteractionMapData"
        override val category: LogComponent get() = LogComponent.INTERACTION
        override val message: String get() = "Interaction is not in interaction map."
        override val number: Int get() = 24306
    }
}
