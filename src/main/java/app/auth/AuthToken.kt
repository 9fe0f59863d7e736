/*
 * Bundles an access token and its token type, each a separate single-string value class.
 */
package app.auth

@JvmInline
public value class AccessToken(public val value: String)

@JvmInline
public value class TokenType(public val value: String)

public data class AuthToken(
    val accessToken: AccessToken,
    val tokenType: TokenType,
) {
    public companion object
}
