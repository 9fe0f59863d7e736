package com.zalbetia.mxo.internal.network.http

import kotlin.jvm.JvmField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum class representing HTTP response codes.
 *
 * @property value The integer value associated with the response code.
 */
@Serializable
@SerialName("com.zalbetia.mxo.internal.network.http.b")
enum class HttpResponseCode(val value: Int) {

    // 1xx Informational
    // 2xx Successful
    // 3xx Redirection
    // 4xx Client Error
    // 5xx Server Error

    CODE_200_OK(200),
    CODE_201_CREATED(201),
    CODE_202_ACCEPTED(202),
    CODE_204_NO_CONTENT(204),

    CODE_300_MULTIPLE_CHOICES(300),
    CODE_302_MOVED_TEMPORARILY(302),
    CODE_304_NOT_MODIFIED(304),

    CODE_400_BAD_REQUEST(400),
    CODE_401_UNAUTHORIZED(401),
    CODE_403_FORBIDDEN(403),
    CODE_404_NOT_FOUND(404),
    CODE_405_SESSION_EXPIRED(405),
    CODE_408_REQUEST_TIMEOUT(408),
    CODE_409_CONFLICT(409),

    CODE_500_INTERNAL_SERVER_ERROR(500),
    CODE_502_BAD_GATEWAY(502),
    CODE_503_SERVICE_UNAVAILABLE(503),
    CODE_504_GATEWAY_TIMEOUT(504),
    CODE_599_PROXY_TIMEOUT(599),

    /**
     * Fallback for any unlisted code. Int.MIN_VALUE is outside every status range below, so this
     * entry never counts as success or error.
     */
    CODE_UNKNOWN(Int.MIN_VALUE);

    /**
     * The IntRange bounds are inclusive, so 199, 299 and 599 fall inside their ranges.
     */
    companion object {

        // Range ::  1xx Informational
        @JvmField
        val CODE_RANGE_INFORMATION = IntRange(100, 199)

        // Range ::  2xx Successful
        @JvmField
        val CODE_RANGE_SUCCESS = IntRange(200, 299)

        // Range ::  3xx Redirection
        @JvmField
        val CODE_RANGE_REDIRECTION = IntRange(300, 399)

        // Range ::  4xx Client Error
        @JvmField
        val CODE_RANGE_CLIENT_ERROR = IntRange(400, 499)

        // Range ::  5xx Server Error
        @JvmField
        val CODE_RANGE_SERVER_ERROR = IntRange(500, 599)

        /**
         * Returns the HttpResponseCode matching the provided integer code.
         *
         * @param code The integer code to find the matching HttpResponseCode for.
         * @return The matching HttpResponseCode or CODE_UNKNOWN if no match is found.
         */
        internal fun fromCode(code: Int): HttpResponseCode {
            // Linear scan over every entry. Only listed codes match, so 206 or 418 return
            // CODE_UNKNOWN even though they lie within a known range.
            for (responseCode in HttpResponseCode.values()) {
                if (responseCode.value == code) return responseCode
            }
            // Reached for any code with no entry, including negative or zero input.
            return CODE_UNKNOWN
        }
    }

    /**
     * Returns a string representation of the response code.
     *
     * @return A string representation of the response code.
     */
    override fun toString() = "HttpResponseCode: $value"

    /**
     * The numeric code, under the names that some callers give it.
     */
    val code: Int get() = value

    val statusCode: Int get() = value
}
