/*
 * Wraps an integer status, which serialization writes as the bare number.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class StatusObject(val value: Int)
