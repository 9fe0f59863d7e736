/*
 * Each known band carries a text label, while FREQUENCY_UNKNOWN leaves it null.
 */
package app.wifi2

/**
 * Radio frequency band.
 */
public enum class FrequencyBand(private val value: String? = null) {
    FREQUENCY_UNKNOWN,
    FREQUENCY_2_4_GHZ("2.4"),
    FREQUENCY_5_GHZ("5"),
    FREQUENCY_6_GHZ("6");
}
