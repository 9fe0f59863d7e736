/*
 * Serializable single-string username whose serial name is set explicitly, not by class.
 */
package app.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("P7.K")
public data class Username(
    val value: String,
)
