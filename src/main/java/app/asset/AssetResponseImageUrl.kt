/*
 * Wraps an image URL, serialized as just its underlying string value.
 */
package app.asset

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class AssetResponseImageUrl(val value: String)
