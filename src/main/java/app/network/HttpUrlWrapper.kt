/*
 * Wraps an OkHttp HttpUrl as an HttpRequest2 whose equality and hash follow the URL alone.
 */
package app.network

import app.http.HttpRequest2
import okhttp3.HttpUrl

internal class HttpUrlWrapper(
    private val url: HttpUrl?
) : HttpRequest2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpUrlWrapper) return false

        // Two wrappers whose URLs are both null compare as equal.
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    /**
     * A null URL prints as "null".
     */
    override fun toString(): String = url.toString()
}
