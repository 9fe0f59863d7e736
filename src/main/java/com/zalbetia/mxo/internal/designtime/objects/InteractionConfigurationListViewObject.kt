package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * This class is the serialized format of a list of interaction configuration views.
 */
@Serializable
internal data class InteractionConfigurationListViewObject(
    val items: Set<InteractionConfigurationViewObject>? = null,
)
