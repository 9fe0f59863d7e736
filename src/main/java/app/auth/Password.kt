/*
 * Password string wrapper, serializable so it can sit inside the JSON credentials.
 */
package app.auth

import kotlinx.serialization.Serializable

@Serializable
data class Password(
    val value: String
)
