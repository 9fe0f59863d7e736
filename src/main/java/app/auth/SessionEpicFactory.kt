/*
 * Supplies auth tokens by re-authenticating with the session credentials held in the store.
 * getToken reads access and credentials from the state, clears the stored access token, encrypts
 * the username and password, and calls authenticate. On success, it dispatches the new token to
 * the store. The returned AuthToken.Token wraps the access token string, which is null when there
 * is no access, no credentials, or authentication fails.
 */
package app.auth

import app.convert.Result2
import app.crypto.EncryptionService
import app.http.AuthToken
import app.http.CredentialsProvider
import store.Store

object SessionEpicFactory {

    @JvmStatic
    fun createSessionEpic(store: Store, authorizationService: Authorization, encryptionService: EncryptionService): CredentialsProvider = SessionEpic(store, encryptionService, authorizationService)

    class SessionEpic(private val store: Store, private val encryptionService: EncryptionService, private val authorizationService: Authorization): CredentialsProvider {


        /**
         * Retrieve new tokens based on credential info from the store.
         */
        override suspend fun getToken(key: String): AuthToken {
            var usernameEncrypted = ""
            var passwordEncrypted = ""
            var token: String? = null

            // Both values are read before the dispatch below clears the token.
            val hasAccess: Boolean = AuthorizationSelectors.hasAccess()(store.state)
            val credential: ClientCredentials? = AuthorizationSelectors.sessions()(store.state)

            // update access token to null in the store
            store.dispatch(LoginEvent.UpdateAuthenticationAccessToken(null))
            // The token is already cleared at this point, so an early return leaves the store
            // holding no access token.
            if (!hasAccess || credential == null) {
                return AuthToken.Token(token)
            }

            // encrypt username
            when (val usernameEncryptedResult = encryptionService.encrypt(credential.username.value)) {
                is Result2.Success -> usernameEncrypted = usernameEncryptedResult.value ?: ""
                is Result2.Failure -> usernameEncrypted = ""
            }

            // encrypt password
            when (val passwordEncryptedResult = encryptionService.encrypt(credential.password.value)) {
                is Result2.Success -> passwordEncrypted = passwordEncryptedResult.value ?: ""
                is Result2.Failure -> passwordEncrypted = ""
            }

            // A failed or null encryption becomes an empty string, and authenticate is still
            // called with it.
            val tokenResult = authorizationService.authenticate(Username(usernameEncrypted), Password(passwordEncrypted))
            when (tokenResult) {
                is Result2.Success -> {
                    val att = tokenResult.value
                    // update the access token in the store
                    store.dispatch(LoginEvent.UpdateAuthenticationAccessToken(att))

                    // Even on success, token stays null if the result or its accessToken is null.
                    token = att?.accessToken?.value

                    tokenResult.value
                }

                is Result2.Failure -> {
                    // update access token to null in the store
                    store.dispatch(LoginEvent.UpdateAuthenticationAccessToken(null))
                }
            }

            // On authentication failure, token is still null here.
            return AuthToken.Token(token)
        }
    }
}
