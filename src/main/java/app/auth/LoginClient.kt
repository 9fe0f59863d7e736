/*
 * Exchanges credentials for an AuthToken: login delegates to requestToken, which builds a Basic
 * authorization header, calls AuthApi.requestToken and maps each HttpResponse variant into a
 * Result2. Only a Success carrying both an access token and a token type produces Result2.Success.
 * Every other response becomes a Failure, holding either an MxoException or whatever toFailure
 * returns for the response code. Error responses with a code are logged before conversion, and
 * login turns unexpected exceptions into failures.
 */
package app.auth

import app.codec.Base64Codec
import app.convert.MxoException
import app.convert.Result2
import app.convert.wrapException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAuthentication
import com.zalbetia.mxo.internal.systemcodes.SystemCodeNetwork as NetworkErrorCode
import app.ids.toFailure
import app.logging3.Logger2
import com.zalbetia.mxo.internal.designtime.objects.GrantType
import com.zalbetia.mxo.internal.network.http.HttpResponse
import java.nio.charset.Charset
import kotlin.coroutines.cancellation.CancellationException

/**
 * Exchanges a username and password for an access token; every outcome, including a thrown
 * exception other than cancellation, comes back as a Result2 instead of propagating.
 */
internal class LoginClient(
    private val api: AuthApi,
    private val base64: Base64Codec,
    private val logger: Logger2
) : Authorization {
    /**
     * Joins username and password with a colon, encodes the UTF-8 bytes with the injected
     * Base64Codec and prefixes the scheme name, following the HTTP Basic scheme.
     */
    private fun buildBasicAuthHeader(username: String, password: String): String {
        val credentials = "$username:$password"
        val bytes = credentials.toByteArray(Charset.forName("UTF-8"))
        val encoded = base64.encode(bytes)
        return "Basic $encoded"
    }

    private suspend fun requestToken(username: String, password: String): Result2<AuthToken> {
        val header = buildBasicAuthHeader(username, password)
        // The grant type sent is always the client-credentials value, whatever username and
        // password are passed.
        val grantType = GrantType.CLIENT_CREDENTIALS.value
        val result = when (val response = api.requestToken(header, grantType)) {
            is HttpResponse.Success -> {
                // Both fields must be present. A null accessToken fails with "Missing Access
                // Token", while a present accessToken with a null tokenType fails with "Missing
                // Authentication Token", both under the same missing-token code. The outer elvis
                // only fires for a null accessToken, because the inner branch always yields a
                // Result2.
                response.body.accessToken?.let {
                    response.body.tokenType?.let { tokenType ->
                        Result2.Success(
                            AuthToken(AccessToken(it.value), TokenType(tokenType.value))
                        )
                    } ?: Result2.Failure(
                        MxoException(
                            message = "Missing Authentication Token",
                            code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE_MISSING_TOKEN_ERROR,
                        )
                    )
                } ?: Result2.Failure(
                    MxoException(
                        message = "Missing Access Token",
                        code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE_MISSING_TOKEN_ERROR,
                    )
                )
            }

            is HttpResponse.NetworkError -> Result2.Failure(
                MxoException(
                    message = "A failure was returned by the API",
                    code = NetworkErrorCode.NETWORK_ERROR,
                )
            )

            is HttpResponse.ApiError -> {
                // Logs the response code, then converts it with toFailure; when that returns null,
                // the fallback failure carries the raw code value as its message.
                logger.log(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, null, response.code.value)
                response.code.toFailure() ?: Result2.Failure(
                    MxoException(
                        message = response.code.value,
                        code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    )
                )
            }

            is HttpResponse.ApiErrorNoBody -> {
                logger.log(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, null, response.code.value)
                response.code.toFailure() ?: Result2.Failure(
                    MxoException(
                        message = response.code.value,
                        code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    )
                )
            }

            is HttpResponse.SuccessNoBody -> {
                // A success without a body is handled like an error, since there is no token to
                // read.
                logger.log(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, null, response.code.value)
                response.code.toFailure() ?: Result2.Failure(
                    MxoException(
                        message = response.code.value,
                        code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    )
                )
            }

            is HttpResponse.UnknownError -> {
                logger.log(SystemCodeAuthentication.PERFORM_LOGIN_FAILURE, null, response.code.value)
                response.code.toFailure() ?: Result2.Failure(
                    MxoException(
                        message = response.code.value,
                        code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                    )
                )
            }

            else -> Result2.Failure(
                MxoException(
                    message = "Unexpected API return value",
                    code = SystemCodeAuthentication.PERFORM_LOGIN_FAILURE,
                )
            )
        }

        return result
    }

    /**
     * Any exception from building the header or calling the API, except cancellation, is logged
     * and wrapped, so callers only have to handle Result2.
     */
    override suspend fun login(username: Username, password: Password): Result2<AuthToken> = try {
        requestToken(username.value, password.value)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general Exception clause, which would otherwise
        // catch it and stop coroutine cancellation from propagating.
        throw e
    } catch (e: Exception) {
        logger.error(e)
        Result2.Failure(e.wrapException())
    }
}
