/*
 * Wraps a String inline so that it serializes as the bare string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class MessageI18nKeyObject(
    val value: String,
)
