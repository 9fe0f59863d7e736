package com.zalbetia.mxo.internal.network.http

import app.http.HttpHeadersSerializer
import app.serialization.IOExceptionSerializer
import app.serialization.ThrowableSerializer
import java.io.IOException
import kotlinx.serialization.Serializable

/**
 * Represents the HTTP response from interacting with the API.
 *
 * @param T Represents the successful body of the response.
 * @param E Represents the body of the response in case of an error.
 */
@Serializable
sealed class HttpResponse<out T : Any, out E : Any> {
    /**
     * Every subclass supplies a code. Only the two error cases with no server reply report
     * CODE_UNKNOWN.
     */
    abstract val code: HttpResponseCode
    /**
     * This is never null. Cases without a server reply hold an empty map.
     */
    abstract val headers: ReadOnlyStringMap

    /**
     * Represents an unknown network error unrelated to the HTTP protocol.
     *
     * @param error The [IOException] that caused the error.
     */
    @Serializable
    data class NetworkError(
        @Serializable(with = IOExceptionSerializer::class)
        val error: IOException
    ) : HttpResponse<Nothing, Nothing>() {
        /**
         * No HTTP reply was received, so there is no status to report. The value is set in the
         * class body rather than taken as a constructor argument.
         */
        override val code: HttpResponseCode =
            HttpResponseCode.CODE_UNKNOWN
        /**
         * Always empty here, because a failed connection yields no headers. It uses the same
         * headers serializer as the other subclasses.
         */
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap =
            ReadOnlyStringMap.empty()
    }

    /**
     * Represents an unknown error independent of the HTTP protocol.
     *
     * @param error The [Throwable] that caused the error.
     * @param headers The response's headers.
     */
    @Serializable
    data class UnknownError(
        @Serializable(with = ThrowableSerializer::class)
        val error: Throwable,
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap = ReadOnlyStringMap.empty()
    ) : HttpResponse<Nothing, Nothing>() {
        /**
         * The code is fixed to CODE_UNKNOWN even when headers are passed in, so the code alone
         * cannot tell this case from NetworkError. Match on the subclass instead.
         */
        override val code: HttpResponseCode = HttpResponseCode.CODE_UNKNOWN
    }

    /**
     * Represents a successful HTTP response with a body.
     *
     * @param body The deserialized object corresponding to the response body.
     * @param code The response's HTTP code.
     * @param headers The response's headers.
     */
    @Serializable
    data class Success<T : Any>(
        val body: T,
        override val code: HttpResponseCode,
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap
    ) : HttpResponse<T, Nothing>()

    /**
     * Represents a successful HTTP response without a body.
     *
     * @param code The response's HTTP code.
     * @param headers The response's headers.
     */
    @Serializable
    data class SuccessNoBody(
        override val code: HttpResponseCode,
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap
    ) : HttpResponse<Nothing, Nothing>()

    /**
     * Represents an unsuccessful HTTP response with a body.
     *
     * @param body The deserialized object corresponding to the response's error body.
     * @param code The response's HTTP code.
     * @param headers The response's headers.
     */
    @Serializable
    data class ApiError<E : Any>(
        val body: E,
        override val code: HttpResponseCode,
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap
    ) : HttpResponse<Nothing, E>()

    /**
     * Represents an unsuccessful HTTP response without a body.
     *
     * @param code The response's HTTP code.
     * @param headers The response's headers.
     */
    @Serializable
    data class ApiErrorNoBody(
        override val code: HttpResponseCode,
        @Serializable(with = HttpHeadersSerializer::class)
        override val headers: ReadOnlyStringMap
    ) : HttpResponse<Nothing, Nothing>()
}
