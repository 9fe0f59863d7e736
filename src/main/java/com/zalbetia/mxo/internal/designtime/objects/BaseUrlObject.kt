/*
 * Wraps a base URL string, serialized as the plain string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class BaseUrlObject(
    val value: String,
)
