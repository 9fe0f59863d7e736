package app.http

import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap

/**
 * The entity tag that an answer's headers carry, whatever the case of the header's name.
 */
fun getETag(headers: ReadOnlyStringMap): String? =
    headers.entries.firstOrNull { it.key.equals("ETag", ignoreCase = true) }?.value
