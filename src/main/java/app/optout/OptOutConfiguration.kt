/*
 * Holds the two opt-out flags as an immutable value, both defaulting to false when not given.
 */
package app.optout

internal data class OptOutConfiguration(
    val optOut: Boolean = false,
    val optOutCityCountryDetection: Boolean = false
)
