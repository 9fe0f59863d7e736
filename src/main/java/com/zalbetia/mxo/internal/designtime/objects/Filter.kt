package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Class for the serialized format of a filter value.
 */
@JvmInline
@Serializable
value class Filter(val value: String)
