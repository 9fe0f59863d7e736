/*
 * Serializable inline wrapper around a String, encoded as the bare string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TypeNameObject(val value: String)
