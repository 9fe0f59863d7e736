@file:JvmName("BaseStreamLoaderAssets")

package com.zalbetia.mxo.internal.legacy

import app.asset.Asset
import app.asset.AssetResponse
import app.asset.MobileOptimizationFullScreenAssetMarkup
import app.asset.MobileOptimizationMiniNotificationAssetMarkup
import app.asset.parseMarkup
import app.serialization.createJson
import java.net.URI

/**
 * The loader of [asset]'s kind (NotificationFactory), filled from its markup and responses; null
 * when the markup is missing or names no known kind. The interaction URL is [studioResourceId]
 * resolved against [thinstanceUri].
 */
internal fun fromAsset(studioResourceId: String, asset: Asset, thinstanceUri: String): BaseStreamLoader? {
    val markup = runCatching { asset.parseMarkup(createJson()) }.getOrNull() ?: return null
    val loader = NotificationFactory.create(markup.type) ?: return null
    when (markup) {
        is MobileOptimizationMiniNotificationAssetMarkup -> {
            loader.text = markup.message.text
            loader.textSize = markup.message.textSize
            loader.textColor = markup.message.textColorInHex
            loader.backgroundColor = markup.backgroundColorInHex
            loader.timeout = markup.presentationTimeInMilliseconds
            loader.imageUrl = markup.image?.url?.toString()
        }
        is MobileOptimizationFullScreenAssetMarkup -> loader.imageUrl = markup.image?.url?.toString()
        else -> return null
    }
    loader.studioResourceId = studioResourceId
    loader.interactionUrl = URI.create(thinstanceUri).resolve(studioResourceId).toString()
    loader.responses = asset.responses.map { it.toActionResponse() }
    return loader
}

private fun AssetResponse.toActionResponse() = ActionResponse(
    target?.value,
    targetUrl?.value,
    imageUrl?.value,
    code?.value,
    label?.value,
    InteractionDetails.Sentiment.fromValue(sentiment?.name ?: ""),
)
