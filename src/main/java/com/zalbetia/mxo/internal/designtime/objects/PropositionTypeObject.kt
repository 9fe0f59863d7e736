/*
 * Serializable enum with two constants, encoded by constant name by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class PropositionTypeObject {
    PRODUCT,
    SERVICE,
}
