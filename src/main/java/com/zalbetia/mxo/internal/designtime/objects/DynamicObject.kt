/*
 * Wraps a Boolean, false by default, that serializes as the bare value and is visible only within
 * its module.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class DynamicObject(
    val value: Boolean = false
)
