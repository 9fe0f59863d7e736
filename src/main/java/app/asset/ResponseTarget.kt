package app.asset

import kotlinx.serialization.Serializable

/**
 * The target of a [Response].
 */
@Serializable
enum class ResponseTarget(
    val value: String
) {
    /**
     * Interact in-app.
     */
    IN_APP(value = "in_app"),

    /**
     * Interact externally, outside of the app.
     */
    EXTERNAL(value = "external"),

    /**
     * Interact with the context.
     */
    MXO_CONTEXT(value = "one"),

    /**
     * Not set - unknown.
     */
    UNKNOWN(value = "unknown");

    companion object {
        /** Map [rawValue] to a [ResponseTarget]. */
        fun fromValue(rawValue: String?) = runCatching {
            // Matches against each entry's value, not its name, so "one" maps to MXO_CONTEXT; null
            // yields UNKNOWN.
            rawValue?.lowercase()?.let { lowered -> values().firstOrNull { target -> target.value == lowered } }
        }.getOrNull() ?: UNKNOWN
    }
}
