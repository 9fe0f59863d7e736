package app.http

import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap

/** Conveniently retrieves the accept header from these headers, falling back to the lower-case header name.
 * @returns the accept header if it exists; otherwise, returns null. */
val ReadOnlyStringMap.accept: String?
    get() = this[HttpHeader.ACCEPT.value] ?: this[HttpHeader.ACCEPT.value.lowercase()]

/** Conveniently retrieves the content type header from these headers, falling back to the lower-case header name.
 * @returns the content type header if it exists; otherwise, returns null. */
val ReadOnlyStringMap.contentType: String?
    get() = this[HttpHeader.CONTENT_TYPE.value] ?: this[HttpHeader.CONTENT_TYPE.value.lowercase()]

/** Conveniently retrieves the e-tag header from these headers, falling back to the lower-case header name.
 * @returns the e-tag header if it exists; otherwise, returns null. */
val ReadOnlyStringMap.eTag: String?
    get() = this[HttpHeader.E_TAG.value] ?: this[HttpHeader.E_TAG.value.lowercase()]

/** [accept] as the header interceptors call it. */
@JvmName("acceptOf")
fun ReadOnlyStringMap.getAccept(): String? = accept

/** [contentType] as the header interceptors call it. */
@JvmName("contentTypeOf")
fun ReadOnlyStringMap.getContentType(): String? = contentType
