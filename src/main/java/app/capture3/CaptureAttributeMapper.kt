package app.capture3

import app.customer.AttributeType
import app.customer.ElveLor
import app.effects.CaptureSource
import app.effects.FormElementType
import app.interaction3.CapturePhase
import app.model2.PointPath
import com.zalbetia.mxo.internal.designtime.objects.CapturePointViewObject

/**
 * Turns the capture points that the admin API sends into [CaptureAttributeConfiguration]s. Fields
 * the point leaves out, or names the SDK does not know, keep the configuration's defaults.
 */
internal object CaptureAttributeMapper {
    fun toConfiguration(point: CapturePointViewObject): CaptureAttributeConfiguration {
        val defaults = CaptureAttributeConfiguration()
        return CaptureAttributeConfiguration(
            id = CaptureAttributeConfiguration.FACTORY.createId(point.id),
            name = point.name?.value,
            path = point.path?.value?.let(::PointPath),
            elementName = point.elementName?.value,
            elementType = point.elementType?.value?.let { type -> FormElementType.values().find { it.name == type } },
            elementAttributeName = point.attribute?.value,
            oneCaptureType = point.captureType?.let { type -> CaptureSource.values().find { it.name == type.name } }
                ?: defaults.oneCaptureType,
            domainType = point.domainType?.value?.let { type -> AttributeType.values().find { it.name == type } }
                ?: defaults.domainType,
            enabled = point.isEnabled.value,
            interactionId = point.interactionId?.let { CaptureAttributeConfiguration.create(it.value) },
            elveLorId = point.dataAdapterAttributeId?.value?.let { ElveLor.idFromString(it) },
            phase = point.capturePhase?.let { phase -> CapturePhase.values().find { it.name == phase.name } }
                ?: defaults.phase,
            captureDelay = point.captureDelay?.value ?: defaults.captureDelay,
        )
    }
}
