/*
 * Serializable wrapper for a list of attribute view objects, empty by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class DataAdapterAttributesViewObject(
    val attributes: List<DataAdapterAttributeViewObject> = emptyList(),
)
