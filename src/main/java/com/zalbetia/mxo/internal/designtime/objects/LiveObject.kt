/*
 * Wraps a Boolean inline, encoded as the raw value, with a constructor default of false.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LiveObject(
    val value: Boolean = false,
)
