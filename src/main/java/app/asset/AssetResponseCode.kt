/*
 * Wraps a response code, serialized as the bare string rather than an object.
 */
package app.asset

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class AssetResponseCode(val value: String)
