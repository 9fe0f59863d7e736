package com.zalbetia.mxo.internal.runtime.v2.objects

import kotlinx.serialization.Serializable

/**
 * Phase in which a capture is performed.
 */
@Serializable
internal enum class CapturePhaseObject {
    /**
     * Serialized by constant name; renaming any phase changes its wire value.
     */
    LOAD,

    ONCLICK,

    PARAMETER,
}
