package app.model2

import app.convert.MxoException
import app.convert.Result2
import app.http.HttpClient
import app.logging3.Logger2
import datasource.ConfigFetcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Reads a resource that an optimization names, such as a notification's image, by its [ResourceKey];
 * a read gives the resource's bytes as an input stream.
 */
interface ResourceDataSource : ConfigFetcher<Any?, Any?>

/**
 * Fetches the resource with a GET through the runtime's resource client. A key that is not a
 * [ResourceKey], a client without an engine, an error status or an I/O error is a failure.
 */
class ResourceDataSourceImpl(private val client: HttpClient, private val logger: Logger2) : ResourceDataSource {

    override suspend fun retrieve(key: Any?): Result2<Any?> {
        val uri = (key as? ResourceKey)?.uri
            ?: return Result2.Failure(MxoException(IllegalArgumentException("Not a resource key: $key")))
        val engine = client.getInstance(OkHttpClient::class.java)
            ?: return Result2.Failure(MxoException(IllegalStateException("No HTTP engine")))
        return try {
            engine.newCall(Request.Builder().url(uri.toURL()).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    Result2.Failure(MxoException(IOException("HTTP ${response.code} for $uri")))
                } else {
                    Result2.Success(ByteArrayInputStream(body.bytes()))
                }
            }
        } catch (e: IOException) {
            logger.error(e)
            Result2.Failure(MxoException(e))
        }
    }
}
