package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Class for the serialized format of an `expiresIn` value.
 */
@JvmInline
@Serializable
internal value class ExpiresInObject(val value: Long)
