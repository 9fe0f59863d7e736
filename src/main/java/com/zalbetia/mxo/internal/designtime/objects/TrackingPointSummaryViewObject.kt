package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Summary of a tracking point as decoded from a response. Every property has a default, so input
 * missing any key still decodes; isPublished falls back to an empty PublishedObject rather than
 * null. The typeName property is read and written under the key "type".
 */
@Serializable
internal data class TrackingPointSummaryViewObject(

    /** Who this object was last modified by. */
    public override val lastModifiedBy: UserViewObject? = null,

    /** When this object was last modified. */
    public override val lastModifiedDate: LastModifiedDateObject? = null,

    /** Who this object was created by. */
    public override val createdBy: UserViewObject? = null,

    /** When this object was created. */
    public override val createdDate: CreatedDateObject? = null,

    /** Whether this object is published. */
    public override val isPublished: PublishedObject = PublishedObject(),

    /** The publish state of this object. */
    public override val publishedState: PublishedStateObject? = null,

    /** The internal ID of this object. */
    public override val id: StringIdObject? = null,

    /** The name of this object. */
    public override val name: NameObject? = null,

    /** The path of this summary. */
    public val path: StringPathObject? = null,

    /** The type of summary. */
    @SerialName("type")
    public val typeName: TrackingPointTypeObject? = null,

    /** The name of the proposition associated with this summary. */
    public val propositionName: TypeNameObject? = null,

    /** The name of the data adapter attribute associated with this summary. */
    public val dataAdapterAttributeName: TypeNameObject? = null,

    /** The name of the event type associated with this summary. */
    public val eventTypeName: TypeNameObject? = null

) : ReleasableResponseViewObject()
