/*
 * Wraps a String in an inline value class that is encoded as a plain string, not an object.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ElementNameObject(
    val value: String
)
