/*
 * Asset value holding optional markup and content URI, a mime type and a non-null response set.
 */
package app.interaction3

import java.net.URI

data class MXOAsset(
    val markup: String?,
    val responses: Set<MXOAssetResponse>,
    val mimeType: EntitySerializer,
    val contentUrl: URI?
)
