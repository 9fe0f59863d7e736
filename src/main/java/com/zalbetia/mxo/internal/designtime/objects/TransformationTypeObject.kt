/*
 * Serializable enum with three constants, which kotlinx.serialization encodes and decodes by name.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal enum class TransformationTypeObject {
    AS_PROVIDED,
    LOWER_CASE,
    UPPER_CASE,
}
