/*
 * Builds a CredentialProvider that refreshes the Store's access token by re-authenticating with
 * saved credentials. Each call first clears the token. If remember-me is on and credentials exist,
 * it decrypts the username and password and calls AuthorizationService.authenticate. The outcome
 * is dispatched back as AccessTokenUpdated. Every path returns CredentialResult.Success, carrying
 * null when nothing was tried or authentication failed.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import auth.AuthorizationService
import auth.CredentialName
import auth.CredentialValue
import store.Store
import credentials.CredentialProvider
import credentials.CredentialResult
import encryption.EncryptedStore
import app.convert.Result2

internal fun authorizationCredentialProvider(
  store: Store,
  authorizationService: AuthorizationService,
  encryptionService: EncryptedStore
): CredentialProvider =
  object : CredentialProvider {
    // Re-authenticates with the remembered, encrypted credentials and stores the resulting access token.
    override suspend fun provideCredential(input: String): CredentialResult {
      val rememberMe = rememberMeSelector(store.state)
      val credentials = clientCredentialsSelector(store.state)
      // The token is cleared before any check, so even the early return leaves the store without a
      // token.
      store.dispatch(ConnectionStatistics.AccessTokenUpdated(null))

      if (!rememberMe || credentials == null) {
        return CredentialResult.Success(null)
      }

      // A failed or null decryption becomes an empty string, and authentication is still attempted
      // with it.
      val username =
        when (val result = encryptionService.decrypt(credentials.username.value)) {
          is Result2.Success -> result.value.orEmpty()
          is Result2.Failure -> ""
        }
      val password =
        when (val result = encryptionService.decrypt(credentials.password.value)) {
          is Result2.Success -> result.value.orEmpty()
          is Result2.Failure -> ""
        }

      return when (
        val result =
          authorizationService.authenticate(
            name = CredentialName(username),
            value = CredentialValue(password)
          )
      ) {
        is Result2.Failure -> {
          store.dispatch(ConnectionStatistics.AccessTokenUpdated(null))
          CredentialResult.Success(null)
        }

        is Result2.Success -> {
          store.dispatch(ConnectionStatistics.AccessTokenUpdated(result.value))
          // The returned token is null when the success value itself is null.
          CredentialResult.Success(result.value?.token)
        }
      }
    }
  }
