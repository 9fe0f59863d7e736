/*
 * Wraps a token type String in a serializable inline value class that serializes as the plain
 * string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class TokenTypeObject(val value: String)
