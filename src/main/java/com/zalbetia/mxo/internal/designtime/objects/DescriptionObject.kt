/*
 * Inline wrapper around a string, serialized as a bare string, empty by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DescriptionObject(val value: String = "")
