/*
 * Holds an authentication error response: the error string and, from the error_description key,
 * its description; both default to null, so either key may be missing when decoding.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AuthenticationErrorResponseObject internal constructor(
    val error: AuthenticationErrorObject? = null,
    @SerialName("error_description") val errorDescription: AuthenticationErrorDescriptionObject? = null
)
