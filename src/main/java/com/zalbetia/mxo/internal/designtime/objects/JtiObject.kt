package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Serializable inline wrapper around a JTI string value.
 */
@JvmInline
@Serializable
internal value class JtiObject(val value: String)
