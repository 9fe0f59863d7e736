/*
 * Serializable wrapper around one required root attribute; decoding fails without it.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class DataAdapterRootAttributeViewObject(
    val rootAttribute: DataAdapterAttributeViewObject,
)
