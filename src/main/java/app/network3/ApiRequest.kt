package app.network3

import java.io.IOException
import okhttp3.Response

/**
 * Base class for API requests.
 *
 * @property endpoint API endpoint.
 * @property method HTTP method to use.
 * @property parameters Request parameters to use.
 * @property headers HTTP headers to use.
 */
abstract class ApiRequest(
    val endpoint: String,
    val method: HttpMethod,
    val parameters: MutableMap<String, String>,
    val headers: Map<String, String>
) {
    /**
     * Possible HTTP method types.
     */
    enum class HttpMethod {
        /**
         * GET puts parameters in the query string; POST_BODY reads only the "media_type" and
         * "body" parameters.
         */
        GET, POST_MULTIPART, POST_BODY, POST_FORM_DATA
    }

    /**
     * Exception that can occur during API request.
     */
    class ApiRequestException(message: String?) : Throwable(message)

    /**
     * Called on the HTTP client's callback thread; the return value is handed to onSuccess.
     */
    @Throws(IOException::class)
    abstract fun parseResponse(response: Response): Any?

    override fun toString(): String {
        return "API(endpoint='$endpoint', method=$method, parameters=$parameters, headers=$headers)"
    }
}
