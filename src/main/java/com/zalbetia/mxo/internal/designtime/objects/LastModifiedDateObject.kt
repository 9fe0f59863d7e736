/*
 * Wraps a Date as an inline serializable value, with its encoding handed to DateSerializer.
 */
package com.zalbetia.mxo.internal.designtime.objects

import app.serialization.DateSerializer
import java.util.Date
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LastModifiedDateObject(
    @Serializable(with = DateSerializer::class)
    val value: Date,
)
