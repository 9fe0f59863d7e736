/*
 * Wraps a site key string, which serialization writes as the bare string rather than an object.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class SiteKeyObject(val value: String)
