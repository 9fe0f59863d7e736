package com.zalbetia.mxo.internal.configuration

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes the stored form.
 */
@Serializable
internal enum class Mode {
    /**
     * Maps to [com.zalbetia.mxo.configuration.MXOMode.ADMIN].
     */
    ADMIN,

    /**
     * Maps to [com.zalbetia.mxo.configuration.MXOMode.USER].
     */
    USER
}
