/*
 * An HTTP client over OkHttp that turns API descriptions into requests and runs them
 * asynchronously. The URL joins scheme, host and the API path. Headers come from the API, and
 * parameters go to the query string or the body depending on the method. Responses are parsed by
 * the API and delivered through ResultCallback on the given Handler.
 */
package com.v3d.android.library.core.client

import android.os.Handler
import android.os.Looper
import logging.Logger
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

open class Client (
    private val scheme : String,
    private val host : String,
    private val httpClient : OkHttpClient
) {

    /**
     * By default onFailure forwards to onSuccess(null), so a subclass that overrides only
     * onSuccess sees failures as a null result.
     */
    abstract class ResultCallback {
        abstract fun onSuccess(result: Any?)
        open fun onFailure(exception: Throwable) {
            onSuccess(null)
        }
    }

    open fun executeAPI(
        api: API,
        callbackHandler: Handler? = Handler(Looper.getMainLooper()),
        callback: ResultCallback
    ) {
        Logger.debug(TAG, "executeAPI($api, $callback)")
        try {
            val request = buildRequest(api)

            Logger.i(TAG, "Will execute request $request")
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.i(TAG, "onFailure for request $request : $e")

                    // Deliver on the handler's thread unless already running on it
                    val runnable: () -> Unit = { callback.onFailure(e) }
                    // With a null handler the left side is null; on a thread without a Looper both
                    // sides are null, so the callback runs inline there.
                    if (callbackHandler?.looper != Looper.myLooper()) {
                        callbackHandler?.post(runnable)
                    } else {
                        runnable()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger.i(TAG, "onResponse for request $request : $response")

                    // Parsing runs on OkHttp's callback thread, before the result is posted to the
                    // handler.
                    val result = api.parseResponse(response)

                    val runnable: () -> Unit = { callback.onSuccess(result) }
                    if (callbackHandler?.looper != Looper.myLooper()) {
                        callbackHandler?.post(runnable)
                    } else {
                        runnable()
                    }
                }
            })
        } catch (t : Throwable) {
            // Failures while building the request, such as MalformedAPIException or an unparseable
            // URL, are reported at once on the calling thread, not through the handler.
            callback.onFailure(t)
        }
    }

    fun buildUrl(api: API) = scheme + "://" + host + api.path()

    fun buildRequest(api: API): Request {
        val requestBuilder = Request.Builder()
        // buildHttpUrl also attaches any POST body to requestBuilder, so it must run before
        // build().
        requestBuilder.url(buildHttpUrl(api, requestBuilder))

        api.headers().forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        return requestBuilder.build()
    }

    /**
     * GET puts parameters in the query string. The multipart and form methods put them in the
     * body. POST_BODY needs both "media_type" and "body" parameters. Any other method leaves the
     * builder's default GET with no parameters.
     */
    fun buildHttpUrl(api: API, requestBuilder: Request.Builder): HttpUrl {
        val httpUrlBuilder = buildUrl(api).toHttpUrl().newBuilder()
        when (api.method()) {
            API.Method.GET -> {
                api.parameters().forEach {
                    httpUrlBuilder.addQueryParameter(it.key, it.value)
                }
            }
            API.Method.POST_MULTIPART -> {
                val requestBodyBuilder = MultipartBody.Builder()
                api.parameters().forEach {
                    requestBodyBuilder.addFormDataPart(it.key, it.value)
                }
                requestBuilder.post(requestBodyBuilder.build())
            }
            API.Method.POST_FORM_DATA -> {
                val requestBodyBuilder = FormBody.Builder()
                api.parameters().forEach {
                    Logger.i(TAG, "Add parameter '${it.value}' to '${it.key}'")
                    requestBodyBuilder.add(it.key, it.value)
                }
                requestBuilder.post(requestBodyBuilder.build())
            }
            API.Method.POST_BODY -> {
                // toMediaTypeOrNull yields null for a missing or unparseable type, which leads to
                // the "Bad media type" exception.
                val mediaType = api.parameters()["media_type"]?.toMediaTypeOrNull()

                val requestBody = if(mediaType != null) {
                    val body = api.parameters()["body"]
                    if(body != null) {
                        body.toRequestBody(mediaType)
                    } else {
                        throw API.MalformedAPIException("Bad request body")
                    }
                } else {
                    throw API.MalformedAPIException("Bad media type")
                }

                requestBuilder.post(requestBody)
            }
            else -> {}
        }
        // The returned URL carries query parameters only in the GET case.
        return httpUrlBuilder.build()
    }

    /**
     * The OkHttpClient is left out of the string.
     */
    override fun toString(): String {
        return "Client(scheme='$scheme', host='$host')"
    }

    companion object {
        private const val TAG = "Client"
    }
}
