package app.interaction3

import java.net.URI

/**
 * Sentiment is the only required field. Equal responses collapse inside their Set.
 */
data class MXOAssetResponse(
    val code: ResponseCode?,
    val sentiment: Sentiment,
    val label: Label?,
    val imageUrl: URI?,
    val targetUrl: URI?,
    val target: Target?
)
