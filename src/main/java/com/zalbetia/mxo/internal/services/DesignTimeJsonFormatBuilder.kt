package com.zalbetia.mxo.internal.services

import kotlinx.serialization.json.JsonBuilder

/**
 * Passed where a format customizer is required; it changes no builder settings.
 */
internal object DesignTimeJsonFormatBuilder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) = builder.run {
        // Nothing to do here; the base format's settings are kept.
    }
}
