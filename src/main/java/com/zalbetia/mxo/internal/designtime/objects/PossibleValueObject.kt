/*
 * Wraps a single string that serializes as the plain string itself.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
internal value class PossibleValueObject(val value: String = "")
