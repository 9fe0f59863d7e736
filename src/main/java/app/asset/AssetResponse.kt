/*
 * Models an asset response for kotlinx serialization, where every field is optional.
 */
package app.asset

import kotlinx.serialization.Serializable

/**
 * Null defaults let a payload missing any key still decode; sentiment and target use their own
 * named serializers.
 */
@Serializable
data class AssetResponse(
    val code: AssetResponseCode? = null,
    val sentiment: @Serializable(with = ResponseSentimentSerializer::class) ResponseSentiment? = null,
    val label: AssetResponseLabel? = null,
    val imageUrl: AssetResponseImageUrl? = null,
    val targetUrl: AssetResponseTargetUrl? = null,
    val target: @Serializable(with = ResponseTargetSerializer::class) ResponseTarget? = null,
)
