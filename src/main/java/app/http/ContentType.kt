/*
 * Lists known media types with and without a UTF-8 charset. fromString matches a header loosely,
 * ignoring case, spaces and trailing semicolons.
 */
package app.http

enum class ContentType(val value: String) {

    JSON("application/json"),
    JSON_UTF8("application/json; charset=utf-8"),

    HTML("text/html"),
    HTML_UTF8("text/html; charset=utf-8"),

    PLAIN_TEXT("text/plain"),
    PLAIN_TEXT_UTF8("text/plain; charset=utf-8"),

    XML("application/xml"),
    XML_UTF8("application/xml; charset=utf-8");

    companion object {
        const val CHARSET_UTF8_LOWER_CASE = "charset=utf-8"
        const val CHARSET_EQUALS_LOWER_CASE = "charset="

        fun fromString(str: String): ContentType? {
            // Example: "Application/JSON; Charset=UTF-8;" becomes
            // "application/json;charset=utf-8", which matches JSON_UTF8. A value with any other
            // parameter matches nothing and returns null.
            val lowercaseNoSpacesValue = str.lowercase().replace(" ", "")
                .trimEnd(';')

            return values().firstOrNull {
                it.value.lowercase().replace(" ", "") == lowercaseNoSpacesValue
            }
        }

        /**
         * Alias of fromString.
         */
        fun fromValue(str: String): ContentType? = fromString(str)
    }
}
