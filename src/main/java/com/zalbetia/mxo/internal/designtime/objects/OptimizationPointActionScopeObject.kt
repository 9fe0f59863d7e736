/*
 * Three scope choices, serialized by kotlinx.serialization as their constant names.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal enum class OptimizationPointActionScopeObject {
    ALL,

    STATIC_ONLY,

    SINGLE_TEMPLATE
}
