package app.asset

/**
 * The sentiment of a [Response].
 */
@Suppress("unused")
enum class ResponseSentiment {
    /**
     * Positive sentiment.
     */
    POSITIVE,

    /**
     * Neutral sentiment.
     */
    NEUTRAL,

    /**
     * Negative sentiment.
     */
    NEGATIVE,

    /**
     * Not set - unknown.
     */
    UNKNOWN;

    companion object {
        /** Parse [rawText] into a [ResponseSentiment]. */
        fun parse(rawText: String?) = runCatching {
            // Both sides are lowercased, so "Positive" matches POSITIVE; null or unmatched text
            // yields UNKNOWN.
            values().firstOrNull { it.name.lowercase() == rawText?.lowercase() }
        }.getOrNull() ?: UNKNOWN
    }
}
