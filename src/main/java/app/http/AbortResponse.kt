package app.http

/**
 * A response that an interceptor may rewrite, or make up in place of the server's.
 */
interface AbortResponse {
    fun setBody(value: String)

    fun setMessage(value: String)

    fun setCode(code: Int)

    fun getCode(): Int
}
