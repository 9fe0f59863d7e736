package app.effects

import datasource.Identifiable
import kotlinx.serialization.Serializable

/**
 * A capture point of an interaction's answer, as the SDK keeps it: the element whose value is read
 * (by [elementName], [elementAttributeName] and [elementType] under [path]), where the value comes
 * from ([type]), when it is read ([phase]) and after how many milliseconds ([delay]).
 */
@Serializable
class CaptureAttributePoint(
    override val id: PointId?,
    val elementAttributeName: String?,
    val elementType: FormElementType?,
    val elementName: String?,
    val path: String?,
    val delay: Int,
    val type: CaptureSource,
    val phase: TriggerType,
) : Identifiable {
    override fun equals(other: Any?): Boolean =
        this === other || (id != null && other is CaptureAttributePoint && other.id == id)

    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String =
        "CaptureAttributePoint(id=$id, elementName=$elementName, elementAttributeName=$elementAttributeName, " +
            "elementType=$elementType, path=$path, delay=$delay, type=$type, phase=$phase)"
}
