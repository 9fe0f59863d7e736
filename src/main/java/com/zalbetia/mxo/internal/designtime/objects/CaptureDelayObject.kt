/*
 * Wraps one Int, defaulting to zero, which kotlinx.serialization encodes as the plain number.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class CaptureDelayObject(
    public val value: Int = 0
)
