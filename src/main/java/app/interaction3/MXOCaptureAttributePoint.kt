/*
 * Attribute capture point: element type, name and attribute, plus delay, source and phase; only
 * captureDelay is non-null.
 */
package app.interaction3

import app.effects.CaptureSource
import app.effects.FormElementType

data class MXOCaptureAttributePoint(
    val id: String?,
    val path: String?,
    val elementType: FormElementType?,
    val elementName: String?,
    val elementAttributeName: String?,
    val captureDelay: Int,
    val captureType: CaptureSource?,
    val capturePhase: CapturePhase?
)
