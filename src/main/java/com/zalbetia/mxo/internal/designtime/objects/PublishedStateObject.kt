/*
 * Inline wrapper around a String, serialized as the bare string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class PublishedStateObject(val value: String)
