/*
 * Wraps an access token string, which kotlinx serialization writes as the bare string rather than
 * an object.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class AccessTokenObject(
    val value: String
)
