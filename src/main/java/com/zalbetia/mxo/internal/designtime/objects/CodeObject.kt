/*
 * Wraps a code string in an inline value class that serializes as the bare string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline @Serializable public value class CodeObject(public val value: String)
