/*
 * Inline String wrapper that kotlinx serialization encodes as just its string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class MessageI18nKeyParamObject(
    val value: String,
)
