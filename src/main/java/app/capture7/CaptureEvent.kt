package app.capture7

import datasource.Identifier
import app.interaction.Interaction
import com.zalbetia.mxo.internal.runtime.Properties

/** Messages that can be passed to the capture logic. */
sealed class CaptureEvent {

    /** Carries the [properties] to capture for an [interaction]. */
    data class CaptureAttributes(val interaction: Interaction, val properties: Properties) : CaptureEvent()

    /** Carries the [captureId] of an [interaction] whose capture depends on attribute data. */
    data class CaptureActivityDependentUponAttribute(val interaction: Interaction, val captureId: Identifier) : CaptureEvent()
}
