/*
 * Holds the fields of a capture point request as a serializable data class, where only the name
 * must be given and every other field has a default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * When decoding, missing keys take their defaults and a missing name fails. When encoding,
 * kotlinx.serialization leaves out fields still at their defaults, including nulls, unless
 * encodeDefaults is set.
 */
@Serializable
internal data class CapturePointRequestObject(
    val name: NameObject,
    val path: StringPathObject? = null,
    val elementName: ElementNameObject? = null,
    val elementType: ElementTypeObject? = null,
    val typeName: TypeNameObject? = null,
    val captureType: CaptureTypeObject? = null,
    val attribute: AttributeObject? = null,
    val domainType: DomainTypeObject? = null,
    val defaultDataAttributeType: DataAdapterAttributeTypeObject? = null,
    val defaultDataAttributeTransformationType: TransformationTypeObject? = null,
    val enabled: EnabledObject = EnabledObject(),
    val propositionId: StringIdObject? = null,
    val interactionId: StringIdObject? = null,
    val dataAdapterAttributeId: StringIdObject? = null,
    val capturePhase: CapturePhaseObject? = null,
    val captureDelay: CaptureDelayObject = CaptureDelayObject()
)
