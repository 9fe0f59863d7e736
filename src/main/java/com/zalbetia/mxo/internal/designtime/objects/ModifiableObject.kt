/*
 * Wraps a Boolean flag, false when omitted, serialized as a bare Boolean.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class ModifiableObject(val value: Boolean = false)
