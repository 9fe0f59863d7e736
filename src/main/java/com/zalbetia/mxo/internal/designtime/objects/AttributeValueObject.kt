/*
 * Wraps an attribute value string that defaults to empty and serializes as the bare string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class AttributeValueObject(
    val value: String = ""
)
