/*
 * Wraps a Boolean, false by default, in an inline value class that serializes as the plain
 * boolean.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class EnabledObject(
    val value: Boolean = false
)
