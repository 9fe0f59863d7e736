package com.zalbetia.mxo.internal.runtime.assets

import java.util.Locale

/**
 * Properties with a possible sentiment (thumbs up or thumbs down).
 *
 * @property POSITIVE Indicates thumbs up.
 * @property NEUTRAL Indicates no thumbs up or down.
 * @property NEGATIVE Indicates thumbs down.
 * @property UNKNOWN The sentiment is unknown.
 */
enum class AssetResponseSentiment {
    POSITIVE,
    NEUTRAL,
    NEGATIVE,
    UNKNOWN;

    companion object {
        fun fromString(sentiment: String?): AssetResponseSentiment {
            return try {
                // Matches enum names ignoring case, so "Positive" gives POSITIVE. Null or
                // unmatched input gives UNKNOWN.
                sentiment?.lowercase(Locale.ROOT)?.let { sentimentToMatch ->
                    entries.firstOrNull { sentimentToMatch == it.name.lowercase(Locale.ROOT) }
                } ?: UNKNOWN
            } catch (e: Throwable) {
                UNKNOWN
            }
        }
    }
}
