/*
 * Wraps a control-group Double in an inline value class that serializes as a bare number.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline @Serializable public value class ControlGroupObject(public val value: Double)
