/*
 * Exchanges a username and password for an access token through a client-credentials grant and
 * turns every outcome into a Result. authorize unwraps the credential wrappers and hands their raw
 * strings to performAuthorization, catching any exception into a logged Failure.
 * performAuthorization builds a Basic authorization header through basicAuthHeader, calls the API
 * and maps each response kind. A success body with both token fields becomes an AccessToken, while
 * missing fields and non-success responses become Failures carrying a system code.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import auth.AccessToken
import auth.AuthorizationApi
import auth.AuthorizationService
import auth.CredentialName
import auth.CredentialNameFactory
import auth.CredentialValue
import auth.CredentialValueFactory
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.designtime.objects.GrantType
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork
import encoding.Base64Codec
import http.HttpFailureMapper
import java.nio.charset.Charset
import app.logging3.Logger2 as Logger
import app.convert.Result2 as Result
import result.toError

/**
 * Performs authentication against the Authorization service
 */
class AuthorizationRetrofit(
    private val api: AuthorizationApi,
    private val base64: Base64Codec,
    private val logger: Logger,
) : AuthorizationService {

    override suspend fun authorize(
        credentialName: CredentialName,
        credentialValue: CredentialValue
    ): Result =
        try {
            performAuthorization(credentialName.value, credentialValue.value)
        } catch (t: Exception) {
            logger.log(t)
            // Exceptions are logged before conversion, so callers receive a Failure instead of a
            // thrown exception.
            Result.Failure(t.toError())
        }

    /**
     * Joins username and password with a colon, encodes the text as UTF-8 bytes, Base64-encodes
     * those bytes with the injected codec and prefixes the result with "Basic ". For example, user
     * "a" and password "b" are first joined into "a:b".
     */
    private fun basicAuthHeader(username: String, password: String) =
        String.format("%s:%s", username, password)
            .toByteArray(Charset.forName("UTF-8"))
            .let {
                base64.encode(it)
            }
            .let {
                "Basic $it"
            }

    /**
     * The header is sent together with the client-credentials grant type value; because this is a
     * suspend call, the caller's coroutine waits for the response.
     */
    private suspend fun performAuthorization(
        username: String,
        password: String
    ): Result =
        api.requestToken(
            basicAuthHeader(username, password),
            GrantType.CLIENT_CREDENTIALS.value
        )
            .let {
                // Forbidden is reported as a network error rather than a login failure.
                // BadRequest, Unauthorized, NotFound and ServerError log the status code and
                // return HttpFailureMapper's Result when it gives one; otherwise they return a
                // Failure with PERFORM_LOGIN_FAILURE and the code value as its message. Any other
                // response kind gives an "Unexpected API return value" Failure.
                when (it) {
                    is HttpResponse.Success -> it.value.run {
                        when {
                            // The null checks run in order, so a body missing both fields reports
                            // only the missing access token. Both checks use the same system code
                            // and differ only in message, and once both pass the else branch can
                            // use the two fields as non-null.
                            accessToken == null ->
                                MXOException(
                                    null,
                                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE_MISSING_TOKEN_ERROR,
                                    "Missing Access Token"
                                ).let { exception ->
                                    // Create a Failure Result with the exception
                                    Result.Failure(exception)
                                }

                            tokenType == null ->
                                MXOException(
                                    null,
                                    SystemCodeAuthentication.PERFORM_LOGIN_FAILURE_MISSING_TOKEN_ERROR,
                                    "Missing Authentication Token"
                                ).let { exception ->
                                    // Create a Failure Result with the exception
                                    Result.Failure(exception)
                                }

                            else ->
                                Result.Success(
                                    AccessToken(
                                        accessToken = CredentialValueFactory.create(accessToken),
                                        tokenType = CredentialNameFactory.create(tokenType.value)
                                    )
                                )
                        }
                    }

                    is HttpResponse.Forbidden ->
                        MXOException(
                            null,
                            SystemCodeNetwork.NETWORK_ERROR,
                            "A failure was returned by the API"
                        ).let { exception ->
                            Result.Failure(exception)
                        }

                    is HttpResponse.BadRequest,
                    is HttpResponse.Unauthorized,
                    is HttpResponse.NotFound,
                    is HttpResponse.ServerError ->
                        SystemCodeAuthentication.PERFORM_LOGIN_FAILURE
                            .also { code ->
                                logger.logError(code, null, it.code.value)
                            }
                            .let { code ->
                                HttpFailureMapper.map(it.code)
                                    ?: Result.Failure(MXOException(null, code, it.code.value))
                            }

                    else ->
                        MXOException(
                            null,
                            SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                            "Unexpected API return value"
                        ).let { exception ->
                            Result.Failure(exception)
                        }
                }
            }
}
