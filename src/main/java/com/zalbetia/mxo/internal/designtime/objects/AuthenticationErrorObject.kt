/*
 * Wraps an error string in a serializable inline value, which kotlinx serialization encodes as a
 * bare string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class AuthenticationErrorObject internal constructor(val value: String)
