/*
 * Wraps a Retrofit Call so that, on the asynchronous path, every outcome reaches the caller's
 * callback as a successful Response carrying an HttpResponse. A success carries a body or no body,
 * an HTTP error carries a converted error body or none, an IOException becomes a network error and
 * anything else becomes an unknown error. Cancel, request, status and timeout are forwarded to the
 * delegate, and clone wraps a clone of the delegate with the same converter.
 */
package app.network2

import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import okhttp3.Headers
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

internal class ErrorConvertingCall(
    private val delegate: Call<Any?>,
    private val errorConverter: Converter<ResponseBody, Any?>
) : Call<Any?> {
    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * The answers are converted on the asynchronous path only, which the suspending calls take.
     */
    override fun execute(): Response<Any?> = throw UnsupportedOperationException("Only enqueue is supported")

    /**
     * The caller's onFailure is never called from here; delegate failures are also delivered
     * through onResponse.
     */
    override fun enqueue(callback: Callback<Any?>) {
        delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // Any exception raised while building the result, such as one from header mapping
                // or from HttpResponseCode.fromCode, becomes UnknownError instead of escaping from
                // the delegate's callback.
                @Suppress("TooGenericExceptionCaught")
                try {
                    val body: Any? = response.body()
                    val code: HttpResponseCode = HttpResponseCode.fromCode(response.code())
                    val errorBody: ResponseBody? = response.errorBody()
                    val headerMap: ReadOnlyStringMap = response.headers().toHeaderMap()

                    val httpResponse = when {
                        // A successful status with a null body, such as a 204, falls through to
                        // SuccessNoBody.
                        response.isSuccessful && body != null -> {
                            HttpResponse.Success(
                                body = body,
                                headers = headerMap,
                                code = code
                            )
                        }
                        response.isSuccessful -> {
                            HttpResponse.SuccessNoBody(
                                headers = headerMap,
                                code = code
                            )
                        }
                        else -> {
                            // A missing or zero-length error body is not converted. A length of -1
                            // (unknown) is still tried, and a conversion failure gives
                            // ApiErrorNoBody, so the status code and headers are kept either way.
                            val error = if (errorBody == null || errorBody.contentLength() == 0L) {
                                null
                            } else {
                                try {
                                    errorConverter.convert(errorBody)
                                } catch (e: Exception) {
                                    null
                                }
                            }

                            if (error != null) {
                                HttpResponse.ApiError(
                                    body = error,
                                    headers = headerMap,
                                    code = code
                                )
                            } else {
                                HttpResponse.ApiErrorNoBody(
                                    headers = headerMap,
                                    code = code
                                )
                            }
                        }
                    }

                    // The outer Response is always a success; the HTTP error status is carried
                    // only inside the HttpResponse.
                    callback.onResponse(this@ErrorConvertingCall, Response.success(httpResponse))
                } catch (e: Exception) {
                    callback.onResponse(
                        this@ErrorConvertingCall,
                        Response.success(HttpResponse.UnknownError(e))
                    )
                }
            }

            // Connection and timeout failures are IOExceptions and become NetworkError; any other
            // Throwable becomes UnknownError.
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                callback.onResponse(
                    this@ErrorConvertingCall,
                    Response.success(
                        if (t is IOException) {
                            HttpResponse.NetworkError(t)
                        } else {
                            HttpResponse.UnknownError(t)
                        }
                    )
                )
            }
        })
    }

    /**
     * A Retrofit Call can run only once, so a retry needs this clone, which wraps a fresh
     * delegate.
     */
    override fun clone(): Call<Any?> {
        return ErrorConvertingCall(
            delegate = delegate.clone(),
            errorConverter = errorConverter
        )
    }

    private fun Headers.toHeaderMap(): ReadOnlyStringMap {
        // Repeated occurrences of one header are joined in order with ';', so two values "a" and
        // "b" become "a;b".
        return this.toMultimap().let { responseHeaders ->
            responseHeaders.mapValues { (_, values) ->
                buildString {
                    values.forEachIndexed { index, value ->
                        append(value)

                        // separate multiple occurrences of the same header with ';'
                        if (index != values.lastIndex) {
                            append(";")
                        }
                    }
                }
            }
        }.let {
            ReadOnlyStringMap(it)
        }
    }
}
