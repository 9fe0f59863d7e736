/*
 * Internal String wrapper, serialized as the bare string it holds.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class OptimizationDirectiveObject(val value: String)
