/*
 * Inline wrapper around a boolean flag, serialized as a bare boolean, false by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DeletableObject(val value: Boolean = false)
