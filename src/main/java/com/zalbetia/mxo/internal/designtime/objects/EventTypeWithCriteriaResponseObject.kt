/*
 * Serializable response wrapper holding an optional set of event type view objects.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Because items defaults to null, input that omits it still deserializes.
 */
@Serializable
internal data class EventTypeWithCriteriaResponseObject(
    val items: Set<EventTypeViewObject>? = null,
)
