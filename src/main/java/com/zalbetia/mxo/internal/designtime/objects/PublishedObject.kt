/*
 * Wraps a Boolean that defaults to false and serializes as the bare Boolean.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class PublishedObject(
    val value: Boolean = false
)
