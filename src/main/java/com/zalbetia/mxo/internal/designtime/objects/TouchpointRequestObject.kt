/*
 * Serializable touchpoint payload: name, base URL and channel must be present, while trackingId
 * and id fall back to null when omitted.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class TouchpointRequestObject(
    val name: NameObject,
    val baseUrl: BaseUrlObject,
    val channel: ChannelObject,
    val trackingId: StringIdObject? = null,
    val id: StringIdObject? = null
)
