package com.zalbetia.mxo.internal.services

import kotlinx.serialization.json.JsonBuilder

/**
 * Used as the fallback customizer in getDesigntimeJsonFormat; it adjusts nothing.
 */
internal object LegacyDesigntimeJsonFormatBuilder : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) = builder.run {
        // Nothing to do here; the base format's settings are kept.
    }
}
