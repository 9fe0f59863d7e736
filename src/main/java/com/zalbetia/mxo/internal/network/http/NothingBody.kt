package com.zalbetia.mxo.internal.network.http

import kotlinx.serialization.Serializable

/**
 * Used to represent no response body. It is used to indicate there is no response body.
 *
 * @property value The default value of the nothing body.
 */
@Serializable
@JvmInline
internal value class NothingBody(val value: String = "Nothing Body.")
