/*
 * Models the body of a successful authentication reply, with each field wrapped in its own value
 * type.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys still decode.
 */
@Serializable
internal data class AuthenticationSuccessResponseObject(
    @SerialName(value = "access_token")
    val accessToken: AccessTokenObject? = null,
    @SerialName(value = "token_type")
    val tokenType: TokenTypeObject? = null,
    @SerialName(value = "expires_in")
    val expiresIn: ExpiresInObject? = null,
    val jti: JtiObject? = null,
)
