/*
 * Wraps an authentication token string, which may be null.
 */
package app.http

sealed class AuthToken {
    abstract val token: String?

    data class Token(
        override val token: String?
    ) : AuthToken()
}
