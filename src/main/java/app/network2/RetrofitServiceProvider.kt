/*
 * Builds one Retrofit instance from the base URL, an optional OkHttpClient and a JSON converter
 * made from the given Json format. It registers the HttpResponse call adapter factory on that
 * instance. Every service is created from this shared instance.
 */
package app.network2

import app.convert.MxoException
import app.errors.ErrorCode
import app.http.HttpServiceContainer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.net.URL

internal class RetrofitServiceProvider(
    baseUrl: URL,
    client: OkHttpClient?,
    jsonFormat: Json
) : HttpServiceContainer {
    private val retrofit = Retrofit.Builder().apply {
        baseUrl(baseUrl)

        // When no client is given, Retrofit creates its own default OkHttpClient.
        client?.let { client(it) }

        addCallAdapterFactory(HttpResponseCallAdapterFactory)

        val jsonContentType = "application/json".toMediaType()

        // Request and response bodies are encoded and decoded by this converter as
        // application/json.
        jsonFormat.asConverterFactory(jsonContentType).let { addConverterFactory(it) }
    }.build()

    override fun <T> createService(service: Class<T>): T? {
        try {
            return retrofit.create(service)
        } catch (t: Throwable) {
            // Any failure from create is rethrown as MxoException with ERROR_CREATING_SERVICE, so
            // callers see one exception type.
            throw MxoException(t, ErrorCode.ERROR_CREATING_SERVICE)
        }
    }
}
