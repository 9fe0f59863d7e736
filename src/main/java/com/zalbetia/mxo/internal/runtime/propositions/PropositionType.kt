package com.zalbetia.mxo.internal.runtime.propositions

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming PRODUCT or SERVICE changes serialized values.
 */
@Serializable
enum class PropositionType {

    /**
     * A product-based proposition.
     */
    PRODUCT,

    /**
     * A service-based proposition.
     */
    SERVICE
}
