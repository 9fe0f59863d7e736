/*
 * Wraps a String that kotlinx.serialization encodes as a plain string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class NameObject(val value: String)
