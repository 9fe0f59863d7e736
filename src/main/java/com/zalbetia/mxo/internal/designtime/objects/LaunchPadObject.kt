/*
 * Inline Boolean wrapper that serializes as a plain Boolean and defaults to false.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LaunchPadObject(
    val value: Boolean = false,
)
