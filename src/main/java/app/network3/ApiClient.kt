package app.network3

import android.os.Handler
import android.os.Looper
import app.network3.ApiRequest.HttpMethod
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import util.log.Log2

open class ApiClient(private val scheme: String, private val host: String, private val httpClient: OkHttpClient) {

    /**
     * Executes single api request asynchronously and return the result to specified callback on specified handler thread.
     * @param api request to ececute.
     * @param handler thread to execute callback on. If null, will execute callback on current thread.
     * @param callback to return the result.
     */
    open fun executeAPI(
        api: ApiRequest,
        handler: Handler? = Handler(Looper.getMainLooper()),
        callback: ResponseCallback
    ) {
        Log2.debug(TAG, "executeAPI($api, $callback)")
        try {
            val request = buildRequest(api)
            Log2.verbose(TAG, "Will execute request $request")
            httpClient.newCall(request).enqueue(RequestCallback(request, api, handler, callback))
        } catch (e: Throwable) {
            // Build failures, such as a malformed URL or a bad POST_BODY, reach onError
            // synchronously on the caller's thread, not through the handler.
            callback.onError(e)
        }
    }

    /** @return url for api endpoint including scheme and host. */
    open fun buildUrl(api: ApiRequest): String = "$scheme://$host${api.endpoint}"

    /** @return [Request] for the provided api. */
    @Throws(ApiRequest.ApiRequestException::class)
    open fun buildRequest(api: ApiRequest): Request {
        val builder = Request.Builder()
        // Also attaches the POST body to the builder, so it must run before build().
        val httpUrl = buildHttpUrl(api, builder)
        builder.url(httpUrl)
        for ((key, value) in api.headers) builder.addHeader(key, value)
        return builder.build()
    }

    @Throws(ApiRequest.ApiRequestException::class)
    open fun buildHttpUrl(api: ApiRequest, requestBuilder: Request.Builder): HttpUrl {
        // The endpoint is appended right after the host, so it needs a leading slash; an
        // unparseable URL throws IllegalArgumentException.
        val httpUrlBuilder = buildUrl(api).toHttpUrl().newBuilder()
        when (api.method) {
            // No body is set, so the builder keeps its default GET method.
            HttpMethod.GET -> for ((key, value) in api.parameters) {
                httpUrlBuilder.addQueryParameter(key, value)
            }
            HttpMethod.POST_MULTIPART -> {
                val postBuilder = MultipartBody.Builder()
                for ((key, value) in api.parameters) postBuilder.addFormDataPart(key, value)
                requestBuilder.post(postBuilder.build())
            }
            HttpMethod.POST_FORM_DATA -> {
                val formBodyBuilder = FormBody.Builder()
                api.parameters.forEach { (key, value) ->
                    Log2.verbose(TAG, "Add parameter '$value' to '$key'")
                    formBodyBuilder.add(key, value)
                }
                requestBuilder.post(formBodyBuilder.build())
            }
            HttpMethod.POST_BODY -> {
                // Both a missing key and an unparseable media type throw here.
                val mediaType = api.parameters["media_type"]?.toMediaTypeOrNull() ?: throw ApiRequest.ApiRequestException("Bad media type")
                val body = api.parameters["body"]?.toRequestBody(mediaType) ?: throw ApiRequest.ApiRequestException("Bad request body")
                requestBuilder.post(body)
            }
        }
        // For POST methods, parameters go in the body and the URL carries no query.
        return httpUrlBuilder.build()
    }

    override fun toString(): String {
        return "Client(scheme='$scheme', host='$host')"
    }

    /**
     *  Callback for the API classes to return API request result.
     *  Implementation must implement a handling of {[onSuccess]} callback method to handle successful API execution without errors.
     */
    abstract class ResponseCallback {
        /** This will be called if API execution is successful without any errors. */
        abstract fun onSuccess(value: Any?)

        /** Default implementation for error handling. This will be called if API execution results in any errors,
         * as a default we call success to finish api execution. You can override this method to handle the errors. */
        open fun onError(exception: Throwable) = onSuccess(null)
    }

    private class RequestCallback(private val request: Request, private val api: ApiRequest, private val handler: Handler?, private val callback: ResponseCallback) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Log2.verbose(TAG, "onFailure for request $request : $e")
            val action = { callback.onError(e) }
            // Runs inline when already on the handler's looper, otherwise posts the action to the
            // handler.
            if (handler?.looper != Looper.myLooper()) handler?.post(action)
            else action()
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            Log2.verbose(TAG, "onResponse for request $request : $response")
            // Parsing runs here, before any thread switch, so the callback only receives the
            // parsed result.
            val result = try {
                api.parseResponse(response)
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            val action = { callback.onSuccess(result) }
            if (handler?.looper != Looper.myLooper()) handler?.post(action)
            else action()
        }
    }

    companion object {
        private const val TAG = "Client"
    }

}
