package app.optout

/**
 * The user's choice to opt out of tracking, in whole or of the city and country only.
 */
interface OptOut {
    suspend fun isOptOut(): Boolean

    suspend fun isOptOutCityCountry(): Boolean

    suspend fun setOptOut(optOut: Boolean)

    suspend fun setOptOutCityCountry(optOut: Boolean)

    /** [setOptOutCityCountry], as the opt-out epic calls it. */
    suspend fun setOptOutCityCountryDetection(optOut: Boolean) = setOptOutCityCountry(optOut)
}
