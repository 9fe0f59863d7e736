package app.interaction3

import app.effects.CaptureSource as CaptureType
import app.effects.FormElementType as ElementType

/**
 * captureDelay is the only non-null field. Every other capture setting may be absent.
 */
data class MXOCaptureAttributePoint(
    val id: String?,
    val path: String?,
    val elementType: ElementType?,
    val elementName: String?,
    val elementAttributeName: String?,
    val captureDelay: Int,
    val captureType: CaptureType?,
    val capturePhase: CapturePhase?
)
