/*
 * Decodes a JSON asset-markup string into an AssetMarkup2 subclass, choosing the subclass by a
 * regex search of the raw text before deserializing. Empty input gives the shared EmptyAssetMarkup
 * object. Types that are not recognised give null. Any failure while decoding is rethrown as a
 * ConversionException.
 */
package app.asset

import app.convert.MxoException as ConversionException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeOptimization
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal sealed class AssetMarkup2 {

    abstract val type: String?

    object EmptyAssetMarkup : AssetMarkup2() {
        override val type: String? = null
    }

    companion object {

        /**
         * Allows optional whitespace around the colon and matches case-insensitively, so "TYPE" :
         * "mini-banner" counts. The search covers the whole text, so a nested "type" field can
         * also match.
         */
        private val MINI_TYPE_REGEX = Regex(pattern = """"type"(\s+)?:(\s+)?"mini-""", RegexOption.IGNORE_CASE)

        private val FULL_TYPE_REGEX = Regex(pattern = """"type"(\s+)?:(\s+)?"full"""", RegexOption.IGNORE_CASE)

        /** Decode [assetMarkup] into the markup type named by its "type" field; null when the type is not known. */
        fun parse(jsonFormat: Json, assetMarkup: String): AssetMarkup2? = try {
            when {
                assetMarkup.isEmpty() -> {
                    EmptyAssetMarkup
                }

                // The mini check runs first, so text that matches both patterns is decoded as mini
                // markup.
                MINI_TYPE_REGEX in assetMarkup -> {
                    jsonFormat.decodeFromString(MobileOptimizationMiniNotificationAssetMarkup.serializer(), assetMarkup)
                }

                FULL_TYPE_REGEX in assetMarkup -> {
                    jsonFormat.decodeFromString(MobileOptimizationFullScreenAssetMarkup.serializer(), assetMarkup)
                }

                else -> {
                    null
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the decode calls is wrapped with a fixed conversion code.
            throw ConversionException(e, SystemCodeOptimization.ERROR_CONVERTING_OPTIMIZATION_STRING_TO_KNOWN_TYPE)
        }
    }
}
