/*
 * Immutable response option on an asset; only sentiment is required, and every other field may be
 * null.
 */
package app.interaction3

import app.asset.AssetResponseCode as ResponseCode
import app.asset.AssetResponseLabel as Label
import app.asset.ResponseSentiment
import java.net.URI

data class MXOAssetResponse(
    val code: ResponseCode?,
    val sentiment: ResponseSentiment,
    val label: Label?,
    val imageUrl: URI?,
    val targetUrl: URI?,
    val target: Target?
)
