/*
 * Internal serializable inline wrapper around one String, encoded as that plain string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class UuidObject(
    /**
     * The UUID value
     */
    val value: String,
)
