package com.zalbetia.mxo.internal.runtime.assets

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * The possible target values for an asset route.
 *
 * @property value The possible targets: `IN_APP`, `EXTERNAL`, `MXO_CONTEXT`, `UNKNOWN`.
 */
@Serializable
enum class AssetResponseTarget(val value: String) {
    /**
     * The target is in-app.
     */
    IN_APP("in_app"),

    /**
     * The target is external to the app.
     */
    EXTERNAL("external"),

    /**
     * The target is the MXO context.
     */
    MXO_CONTEXT("one"),

    /**
     * The target is unknown.
     */
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): AssetResponseTarget {
            return try {
                // Matches against value, not name, after lowercasing: "ONE" gives MXO_CONTEXT,
                // while "MXO_CONTEXT" and null give UNKNOWN.
                value?.lowercase(Locale.ROOT)?.let { targetToMatch ->
                    values().firstOrNull { targetToMatch == it.value }
                } ?: UNKNOWN
            } catch (e: Throwable) {
                UNKNOWN
            }
        }
    }
}
