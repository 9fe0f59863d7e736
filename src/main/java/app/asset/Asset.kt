/*
 * Bundles an asset's markup, MIME type, content URL and response set into one serializable value.
 */
package app.asset

import com.zalbetia.mxo.internal.runtime.MimeType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent fields decode as null, JSON or an empty set.
 */
@Serializable
@SerialName("u9.a")
data class Asset(
    // This is actually "content".
    @SerialName("content")
    val markup: AssetMarkup? = null,
    val mimeType: MimeType = MimeType.JSON,
    val contentUrl: AssetContentUrl? = null,
    val responses: Set<AssetResponse> = setOf(),
)
