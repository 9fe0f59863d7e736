/*
 * Holds a capture point's view data as a serializable value, with every field wrapped in its own
 * small object type. All fields but two default to null, so a partly filled record can still be
 * built or decoded. The enabled and published flags instead default to freshly built objects and
 * are never null. The audit, id and name fields override members declared by
 * ReleasableResponseViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The isEnabled property is serialized under the name "enabled". Any property missing from decoded
 * input takes its default value.
 */
@Serializable
public data class CapturePointViewObject(
    public val attribute: AttributeObject? = null,
    public val captureDelay: CaptureDelayObject? = null,
    public val capturePhase: CapturePhaseObject? = null,
    public val capturePointType: CapturePointTypeObject? = null,
    public val captureType: CaptureTypeObject? = null,
    public val dataAdapterAttributeId: StringIdObject? = null,
    public val dataAdapterAttributeName: NameObject? = null,
    public val domainType: DomainTypeObject? = null,
    public val elementName: ElementNameObject? = null,
    public val elementType: ElementTypeObject? = null,
    public val interactionId: StringIdObject? = null,
    public val path: StringPathObject? = null,
    public val propositionId: StringIdObject? = null,
    public val typeName: TypeNameObject? = null,
    @SerialName("enabled")
    public val isEnabled: EnabledObject = EnabledObject(),
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null
) : ReleasableResponseViewObject()
