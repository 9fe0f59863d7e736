/*
 * Describes a tracking point request for serialization: only the name must be given, and each
 * other field can be left out and takes its default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The enabled flag is read and written under the key "enabled". Goal completion and enabled start
 * as fresh default objects, not null. Whether defaults are written out depends on the serializer's
 * settings.
 */
@Serializable
internal data class TrackingPointRequestObject(
    val name: NameObject,
    val path: StringPathObject? = null,
    val propositionId: StringIdObject? = null,
    val propositionName: NameObject? = null,
    val dataAdapterAttributeId: StringIdObject? = null,
    val dataAdapterAttributeName: NameObject? = null,
    val eventTypeId: StringIdObject? = null,
    val eventTypeName: NameObject? = null,
    val interactionId: StringIdObject? = null,
    val trackingPointType: TrackingPointTypeObject? = null,
    val goalCompletion: GoalCompletionObject? = GoalCompletionObject(),
    @SerialName("enabled")
    val isEnabled: EnabledObject = EnabledObject(),
    val activityPropositionType: ActivityPropositionTypeObject? = null,
)
