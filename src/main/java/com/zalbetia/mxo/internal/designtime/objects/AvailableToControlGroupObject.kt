/*
 * Wraps one boolean as an inline serializable value, false by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class AvailableToControlGroupObject(
    val value: Boolean = false,
)
