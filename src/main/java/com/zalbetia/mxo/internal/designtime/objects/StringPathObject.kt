/*
 * Wraps a string path, which serialization writes as its plain string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class StringPathObject(val value: String)
