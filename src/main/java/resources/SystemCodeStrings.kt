/*
 * Maps a system code to localized dialog texts: the message, title, positive text and negative
 * text. Each helper lowercases the code and builds a resource key with the "th_" prefix plus an
 * optional suffix, then asks the provider for it. A null provider, a null code or a missing key
 * gives null.
 */
package resources

import localization.Localization as StringProvider
import common.withPrefix
import common.withPrefixAndSuffix
import app.logging3.SystemCode
import java.util.Locale

// Lookup failures of any kind leave the text null.

fun StringProvider?.systemCodeMessage(systemCode: SystemCode, vararg args: Any?): String? {
    var message: String? = null
    if (this != null) {
        try {
            val code = systemCode.code
            if (code != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale, so a code maps
                // to the same key in every language setting.
                val template = get(code.lowercase(Locale.ROOT).withPrefix("th_"))
                if (template != null) {
                    // A template whose placeholders do not match args throws a formatting
                    // exception; the empty catch leaves message null in that case.
                    message = template.format(*args)
                }
            }
        } catch (e: Exception) {
        }
    }
    return message
}

fun StringProvider?.systemCodeNegativeText(systemCode: SystemCode): String? {
    var text: String? = null
    if (this != null) {
        try {
            val code = systemCode.code
            if (code != null) {
                // Uses the same key as the message, with "_negative_text" appended to it.
                text = get(code.lowercase(Locale.ROOT).withPrefixAndSuffix("th_", "_negative_text"))
            }
        } catch (e: Exception) {
        }
    }
    return text
}

fun StringProvider?.systemCodePositiveText(systemCode: SystemCode): String? {
    var text: String? = null
    if (this != null) {
        try {
            val code = systemCode.code
            if (code != null) {
                // Uses the same key as the message, with "_positive_text" appended to it.
                text = get(code.lowercase(Locale.ROOT).withPrefixAndSuffix("th_", "_positive_text"))
            }
        } catch (e: Exception) {
        }
    }
    return text
}

fun StringProvider?.systemCodeTitle(systemCode: SystemCode): String? {
    var title: String? = null
    if (this != null) {
        try {
            val code = systemCode.code
            if (code != null) {
                // Uses the same key as the message, with "_title" appended to it.
                title = get(code.lowercase(Locale.ROOT).withPrefixAndSuffix("th_", "_title"))
            }
        } catch (e: Exception) {
        }
    }
    return title
}
