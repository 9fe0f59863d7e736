package app.capture.attribute

import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor
import app.effects.FormElementType
import app.model2.PointPath
import datasource.Identifier

/**
 * The edits of the capture attribute being configured in the admin mode
 * (CaptureAttributeConfigurationState).
 */
sealed class CaptureActions {
    data class CaptureAttributeAction(val captureAttribute: Identifier?) : CaptureActions()
    data class CaptureElementAction(val captureElement: FormElementType?) : CaptureActions()
    data class CaptureEnabledAction(val value: Boolean) : CaptureActions()
    data class CaptureNameAction(val value: String?) : CaptureActions()
    data class CapturePathAction(val capturePath: PointPath?) : CaptureActions()
    data class CaptureValueAction(val captureValue: Identifier?) : CaptureActions()
    data class CaptureConfigurationAction(val value: CaptureAttributeConfiguration) : CaptureActions()
    data class ElveLorAction(val value: ElveLor?) : CaptureActions()
    data class OriginalCaptureAttributeAction(val value: CaptureAttributeConfiguration?) : CaptureActions()
    object Clear : CaptureActions()
}
