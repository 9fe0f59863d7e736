package com.zalbetia.mxo.internal.runtime.assets

import Gd.a_2
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptimization
import kotlinx.serialization.Serializable

/**
 * Represents the string for an asset containing valid JSON markup.
 */
@Serializable
sealed class MobileOptimizationAssetMarkup {
    /**
     * Returns the type of the string containing valid JSON markup.
     */
    abstract val type: String?

    /**
     * Represents an empty mobile optimization string.
     */
    class Empty private constructor() : MobileOptimizationAssetMarkup() {
        // Empty always reports a null type.
        override val type: String?
            get() = EMPTY_TYPE

        companion object {
            /**
             * Represents the empty singleton instance.
             */
            @JvmField
            val EMPTY = Empty()

            private val EMPTY_TYPE: String? = null
        }
    }

    companion object {
        /**
         * Represents the regex to use to determine if markup is for a mini-notification
         * asset.
         */
        private val miniTypeRegex = Regex("\"type\"(\\s+)?:(\\s+)?\"mini-", RegexOption.IGNORE_CASE)

        /**
         * Represents the regex to use to determine if markup is for a full mobile
         * optimization asset.
         */
        private val fullTypeRegex = Regex("\"type\"(\\s+)?:(\\s+)?\"full\"", RegexOption.IGNORE_CASE)

        /**
         * Parses the specified [assetMarkup] string into an instance of an asset markup
         * subclass based on the content.
         *
         * @param jsonFormat  The instance to use for parsing JSON.
         * @param assetMarkup The string to parse.
         * @return The [MobileOptimizationAssetMarkup] object parsed
         */
        fun parse(jsonFormat: a_2, assetMarkup: String): MobileOptimizationAssetMarkup? {
            return try {
                when {
                    // Only a zero-length string returns the shared EMPTY instance. Whitespace-only
                    // markup goes on to the regex checks.
                    assetMarkup.isEmpty() -> {
                        Empty.EMPTY
                    }

                    // The mini check runs first, so markup matching both patterns decodes as a
                    // mini-notification. A "type" key anywhere in the text counts, with any case
                    // and optional spaces around the colon, e.g. "TYPE" : "Mini-top".
                    miniTypeRegex.containsMatchIn(assetMarkup) -> {
                        // Reads the format's serializers module before decoding
                        jsonFormat.a()

                        jsonFormat.c(MobileOptimizationMiniNotificationAssetMarkup.serializer(), assetMarkup)
                    }

                    // Only the exact value "full" (any case) matches, unlike the mini prefix.
                    // Other types fall through to null.
                    fullTypeRegex.containsMatchIn(assetMarkup) -> {
                        // Reads the format's serializers module before decoding
                        jsonFormat.a()

                        jsonFormat.c(MobileOptimizationFullAssetMarkup.serializer(), assetMarkup)
                    }

                    else -> null
                }
            } catch (e: Throwable) {
                // Every failure, including malformed JSON, reaches callers as an MXOException with
                // this system code.
                throw MXOException(
                    e,
                    SystemCodeOptimization.ERROR_CONVERTING_OPTIMIZATION_STRING_TO_KNOWN_TYPE
                )
            }
        }
    }
}
