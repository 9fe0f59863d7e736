/*
 * Wraps an attribute string, with no default value, that serializes as the plain string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class AttributeObject(val value: String)
