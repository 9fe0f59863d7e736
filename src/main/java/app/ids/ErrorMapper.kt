/*
 * Translates an HTTP response code into a failure result. The extension picks an ErrorType for
 * each listed code and wraps it in an MxoException with a null first argument and one fixed
 * message parameter, and the top-level function exposes the same mapping under a separate JVM
 * name. Codes with no branch yield null rather than a failure.
 */
package app.ids

import app.convert.MxoException
import app.convert.Result2
import app.errors.ErrorType
import com.zalbetia.mxo.internal.network.http.HttpResponseCode

/**
 * Each branch builds a new Failure on every call, and only the systemCode differs between
 * branches; for example, CODE_404_NOT_FOUND yields a Failure whose exception carries NETWORK_404.
 */
internal fun HttpResponseCode.toFailure(): Result2.Failure? {
    return when (this) {
        // The leading null is passed by position, and the one-element array is spread into the
        // vararg messageParams, so the exception receives exactly one parameter string.
        HttpResponseCode.CODE_400_BAD_REQUEST ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_400,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_401_UNAUTHORIZED ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_401,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_403_FORBIDDEN ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_403,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_404_NOT_FOUND ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_404,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_405_SESSION_EXPIRED ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_405,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_408_REQUEST_TIMEOUT ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_408,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_409_CONFLICT ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_409,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_500_INTERNAL_SERVER_ERROR ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_500,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_502_BAD_GATEWAY ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_503,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        HttpResponseCode.CODE_503_SERVICE_UNAVAILABLE ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NETWORK_503,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        // CODE_UNKNOWN is reported as NO_INTERNET rather than as one of the NETWORK_ types, so an
        // unknown code surfaces as a connectivity error.
        HttpResponseCode.CODE_UNKNOWN ->
            Result2.Failure(
                MxoException(
                    null,
                    systemCode = ErrorType.NO_INTERNET,
                    messageParams = *arrayOf("A failure was returned by the API")
                )
            )
        else -> null
    }
}

/**
 * Without the JvmName, this function and the extension above would both compile to a static
 * toFailure(HttpResponseCode) in the same class and clash; Java callers use failureOf, which only
 * delegates to the extension.
 */
@JvmName("failureOf")
internal fun toFailure(code: HttpResponseCode): Result2.Failure? = code.toFailure()
