package app.auth

import app.convert.Result2

/**
 * Signs the admin user in: exchanges a username and password for an access token.
 */
interface Authorization {
    suspend fun login(username: Username, password: Password): Result2<AuthToken>

    suspend fun authenticate(username: Username, password: Password): Result2<AuthToken> = login(username, password)
}
