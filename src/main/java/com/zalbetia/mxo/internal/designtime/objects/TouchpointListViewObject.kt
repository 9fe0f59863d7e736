/*
 * Serializable holder for a set of touchpoint view objects; items becomes null when the field is
 * absent.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class TouchpointListViewObject(
    val items: Set<TouchpointViewObject>? = null
)
