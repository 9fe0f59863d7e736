package com.zalbetia.mxo.internal.network.http

/**
 * The HttpMediaType is a list of common media types used in an HTTP request or response header. The
 * enumeration class can be converted to a string value using [HttpMediaType.value] and parsed back
 * from a string by using the [HttpMediaType.Companion.fromString] function
 */
internal enum class HttpMediaType(val value: String) {
    JSON("application/json"),
    JSON_UTF8("application/json; charset=utf-8"),
    HTML("text/html"),
    HTML_UTF8("text/html; charset=utf-8"),
    PLAIN_TEXT("text/plain"),
    PLAIN_TEXT_UTF8("text/plain; charset=utf-8"),
    XML("application/xml"),
    XML_UTF8("application/xml; charset=utf-8");

    companion object {
        /**
         * These are lower case, so a contains check against a raw header value ignores case
         * to find "Charset=" too.
         */
        const val CHARSET_EQUALS_LOWER_CASE = "charset="
        const val CHARSET_UTF8_LOWER_CASE = "charset=utf-8"

        /**
         * Converts a string to an HttpMediaType reference.
         *
         * @param str The media type value
         * @return An instance of the HttpMediaType parsed or null if it is not found
         */
        fun fromString(str: String): HttpMediaType? {
            // The input is lowercased, stripped of spaces and of trailing semicolons, so
            // "Application/JSON; Charset=UTF-8;" matches JSON_UTF8.
            val cleanMediaType = str
                .lowercase()                              // all lower case
                .replace(" ", "")                         // remove any spaces
                .trimEnd(';')                             // remove any ending semicolon

            // Returns null for any type not listed, including one with other parameters, such as
            // "application/json; charset=utf-16".
            return values().find {
                // Enum values are compared in lower case with their spaces removed
                it.value.lowercase().replace(" ", "") == cleanMediaType
            }
        }
    }
}
