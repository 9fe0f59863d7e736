/*
 * Defines optimization point types, each paired with a separate display label.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class OptimizationPointTypeObject(val displayName: String) {
    /**
     * PUSH displays as OFFLINE, and PULL as ONLINE.
     */
    PUSH("OFFLINE"), PULL("ONLINE"),
}
