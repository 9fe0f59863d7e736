package app.consent

/**
 * What the host consents to: [optOut] opts out of all tracking; detection of the city and country
 * stays on only while [features] holds [ConsentFeature.CITY_COUNTRY_DETECTION].
 */
data class ConsentSettings(
    val optOut: Boolean,
    val features: Set<ConsentFeature> = emptySet()
)

enum class ConsentFeature {
    CITY_COUNTRY_DETECTION
}
