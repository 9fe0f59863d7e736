package app.http

/**
 * Gives a new token when the server refused the one sent with [key].
 */
interface CredentialsProvider {
    suspend fun getToken(key: String): AuthToken
}
