/*
 * Wraps a String in an inline value class that serializes as the bare string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ElementTypeObject(
    val value: String
)
