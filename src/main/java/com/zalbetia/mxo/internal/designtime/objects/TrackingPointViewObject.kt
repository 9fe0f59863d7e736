package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx.serialization treats every key as optional: a missing
 * key decodes to null, or to a fresh EnabledObject, GoalCompletionObject or PublishedObject for
 * the three non-null fields. The SerialName annotations keep the wire keys enabled and
 * goalCompletion while the Kotlin names carry the is prefix. The eight override properties
 * implement members declared by ReleasableResponseViewObject.
 */
@Serializable
data class TrackingPointViewObject(
    val activityPropositionType: ActivityPropositionTypeObject? = null,
    val dataAdapterAttributeId: StringIdObject? = null,
    val dataAdapterAttributeName: NameObject? = null,
    val eventTypeId: StringIdObject? = null,
    val eventTypeName: NameObject? = null,
    val interactionId: StringIdObject? = null,
    val path: StringPathObject? = null,
    val propositionId: StringIdObject? = null,
    val propositionName: NameObject? = null,
    val trackingPointType: TrackingPointTypeObject? = null,
    @SerialName("enabled") val isEnabled: EnabledObject = EnabledObject(),
    @SerialName("goalCompletion") val isGoalCompletion: GoalCompletionObject = GoalCompletionObject(),
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null
) : ReleasableResponseViewObject()
