package app.network

import app.http.ContentType
import app.http.HttpProtocol
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol

/**
 * Convert [Headers] to a [ReadOnlyStringMap]
 */
fun Headers.toAppHeaders(): ReadOnlyStringMap =
    ReadOnlyStringMap(toMap())

/**
 * Convert a [ContentType] to a [MediaType]
 * @return the [MediaType] with these [ContentType]
 */
fun ContentType.toMediaType() =
    value.toMediaType()

/**
 * Convert a [HttpProtocol] to a [Protocol]
 * @return the [Protocol] with these [HttpProtocol]
 */
fun HttpProtocol.toProtocol() = when (this) {
    // The when is exhaustive over HttpProtocol, so adding a constant stops this from compiling.
    HttpProtocol.HTTP_1_0 -> Protocol.HTTP_1_0
    HttpProtocol.HTTP_1_1 -> Protocol.HTTP_1_1
}

/**
 * Null, and any protocol other than HTTP_1_0 (for example HTTP/2), becomes HTTP_1_1.
 */
fun Protocol?.toHttpVersion() = when (this) {
    Protocol.HTTP_1_0 -> HttpProtocol.HTTP_1_0
    else -> HttpProtocol.HTTP_1_1
}
