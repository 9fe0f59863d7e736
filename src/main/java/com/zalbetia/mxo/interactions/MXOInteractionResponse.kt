/*
 * Turns the raw result of an interaction request into public sets of optimization points, capture
 * activity points and capture attribute points. Each set is a lazy property read from
 * brandInteractionData only when it is a SuccessInteractionData, and any other kind yields empty
 * sets. For optimization points, offers are looked up per point id through a Json format taken
 * from ServiceLocator, then converted by the companion's private mappers: offer to asset and
 * proposition, and asset to entries. Offer lookups, directive names and URI strings that fail
 * become empty sets or null rather than being thrown.
 */
package com.zalbetia.mxo.interactions

import assets.AssetResponse
import assets.AssetResponseEntry
import app.logging3.Logger2 as Logger
import model.MXOAsset
import model.MXOAssetEntry
import model.MXOAssetEntryId
import model.MXOAssetLink
import model.MXOCaptureActivityPoint
import model.MXOCaptureAttributePoint
import model.MXOOffer
import model.MXOOptimizationPoint
import model.MXOProposition
import offers.OfferResponse
import optimization.OptimizationOffers
import com.zalbetia.mxo.internal.runtime.MimeType
import com.zalbetia.mxo.internal.runtime.assets.AssetResponseSentiment
import com.zalbetia.mxo.internal.runtime.assets.AssetResponseTarget
import com.zalbetia.mxo.internal.runtime.capture.attribute.CaptureElementType
import com.zalbetia.mxo.internal.runtime.capture.attribute.CapturePhase
import com.zalbetia.mxo.internal.runtime.capture.attribute.OneCaptureType
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import com.zalbetia.mxo.internal.serialization.commonJson
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import java.net.URI
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The result of an interaction request.
 * When [brandInteractionData] is a [BrandInteractionData.SuccessInteractionData], the [MXOOptimizationPoint],
 * [MXOCaptureActivityPoint] and [MXOCaptureAttributePoint] sets are read from it; otherwise they are empty.
 */
@Serializable
public data class MXOInteractionResponse internal constructor(
    private val interaction: Interaction = Interaction(URI.create("")),
    private val tid: String? = null,
    public val brandInteractionData: BrandInteractionData,
    private val customerInteractionData: CustomerInteractionData
) {

    private val isSuccess: Boolean by lazy { brandInteractionData is BrandInteractionData.SuccessData }

    /**
     * Computed once on first access and then cached, like the other lazy sets. Because it is a
     * delegated property outside the constructor, it takes no part in the data class equals,
     * hashCode or copy, and kotlinx.serialization does not write it.
     */
    public val optimizationPoints: Set<MXOOptimizationPoint> by lazy {

        // The runtime Json format is used when the locator holds one, and otherwise a Json built
        // from commonJson() is used. When ServiceLocator.instance is null, json stays null and
        // every point below gets an empty offer set.
        val json: Json? = ServiceLocator.instance?.let { locator ->
            val format: Json? = locator.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
                ?: Json(commonJson()) {}
            if (format == null) {
                val logger = locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
                logger.error(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Json::class.simpleName)
            }
            format
        }
        // Any brand data that is not SuccessInteractionData, or a null points list, gives an empty
        // list, so the result is an empty set.
        val points = (brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.optimizationPoints.orEmpty()

        // toSet collapses mapped points that compare equal, so the result can hold fewer entries
        // than the source list.
        return@lazy points.map { optimizationPoint ->
            val offers: Set<MXOOffer> = try {
                if (json == null) {
                    emptySet()
                } else {
                    // Offers are found by the point id, and a null result from find becomes an
                    // empty offer list before each offer is converted.
                    OptimizationOffers.find(json, optimizationPoint.id)
                        ?.offers.orEmpty().map { toMxoOffer(it) }.toSet()
                }
            } catch (e: Exception) {
                emptySet()
            }

            MXOOptimizationPoint(
                text = optimizationPoint.text,
                offers = offers,
                directive = kotlin.runCatching {
                    // Matches by constant name. A directive whose name has no
                    // MXOOptimizationPointDirectives constant makes valueOf throw, and runCatching
                    // turns that into a null directive.
                    MXOOptimizationPointDirectives.valueOf(optimizationPoint.directive.name)
                }.getOrNull()
            )
        }.toSet()
    }

    public val captureActivityPoints: Set<MXOCaptureActivityPoint> by lazy {
        // The same success check as above applies; the numeric-or-other id is exposed as its
        // string form.
        val activities = (brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.captureActivityPoints.orEmpty()

        return@lazy activities.map { activity ->
            MXOCaptureActivityPoint(activity.id.toString(), activity.name)
        }.toSet()
    }

    public val captureAttributePoints: Set<MXOCaptureAttributePoint> by lazy {
        val attributes = (brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.captureAttributePoints.orEmpty()

        return@lazy attributes.map { attribute ->
            MXOCaptureAttributePoint(
                attribute.id.toString(),
                attribute.name,
                when (attribute.elementType) {
                    CaptureElementType.TEXT_FIELD -> MXOCaptureElementType.TEXT_FIELD
                    CaptureElementType.CHECKBOX_RADIO -> MXOCaptureElementType.CHECKBOX_RADIO
                    CaptureElementType.DISPLAY_ELEM -> MXOCaptureElementType.DISPLAY_ELEM
                    CaptureElementType.DROP_DOWN -> MXOCaptureElementType.DROP_DOWN
                    null -> null
                },
                attribute.path,
                attribute.attributeName,
                attribute.position,
                when (attribute.captureType) {
                    OneCaptureType.ATTRIBUTE -> MXOCaptureType.ATTRIBUTE
                    OneCaptureType.TEXT -> MXOCaptureType.TEXT
                    OneCaptureType.VALUE -> MXOCaptureType.VALUE
                    OneCaptureType.COOKIE -> MXOCaptureType.COOKIE
                },
                when (attribute.phase) {
                    CapturePhase.LOAD -> MXOCapturePhase.LOAD
                    CapturePhase.ONCLICK -> MXOCapturePhase.ONCLICK
                    CapturePhase.PARAMETER -> MXOCapturePhase.PARAMETER
                }
            )
        }.toSet()
    }

    public companion object {

        /**
         * Internal factory with the same parameters as the internal constructor, giving in-module
         * code a named way to build a response.
         */
        internal fun create(
            interaction: Interaction,
            tid: String?,
            brandInteractionData: BrandInteractionData,
            customerInteractionData: CustomerInteractionData
        ): MXOInteractionResponse = MXOInteractionResponse(interaction, tid, brandInteractionData, customerInteractionData)

        /**
         * Builds an offer by passing its asset and proposition through the two mappers below.
         */
        private fun toMxoOffer(offer: OfferResponse): MXOOffer =
            MXOOffer(
                offerId = offer.id,
                asset = toMxoAsset(offer.asset),
                proposition = toMxoProposition(offer.proposition)
            )

        private fun toMxoAsset(asset: AssetResponse): MXOAsset {

            // A null mime type or any constant not listed maps to UNKNOWN.
            val mimeType = when (asset.mimeType) {
                MimeType.HTML -> MXOMimeType.HTML
                MimeType.JSON -> MXOMimeType.JSON
                MimeType.TXT -> MXOMimeType.TXT
                MimeType.XML -> MXOMimeType.XML
                MimeType.EXTERNAL -> MXOMimeType.EXTERNAL
                else -> MXOMimeType.UNKNOWN
            }

            return MXOAsset(
                assetId = asset.id,
                assetEntries = asset.entries.map { toMxoAssetEntry(it) }.toSet(),
                mimeType = mimeType,
                externalUrl = try {
                    // The external URL is kept only for EXTERNAL assets. For example, an HTML
                    // asset that carries an externalUrl string still gets null here.
                    asset.externalUrl
                        ?.takeIf {
                            mimeType == MXOMimeType.EXTERNAL
                        }
                        ?.let(::URI)
                } catch (t: Throwable) {
                    // Falls back to NoOpLogger when there is no locator or the located service is
                    // not a Logger.
                    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.NoOpLogger
                    logger.log(t) {
                        "Error setting asset external URL."
                    }
                    null
                }
            )
        }

        private fun toMxoAssetEntry(assetEntry: AssetResponseEntry): MXOAssetEntry =
            MXOAssetEntry(
                id = assetEntry.entryId?.let(::MXOAssetEntryId),
                sentiment = when (assetEntry.sentiment) {
                    AssetResponseSentiment.POSITIVE -> MXOAssetResponseSentiment.POSITIVE
                    AssetResponseSentiment.NEUTRAL -> MXOAssetResponseSentiment.NEUTRAL
                    AssetResponseSentiment.NEGATIVE -> MXOAssetResponseSentiment.NEGATIVE
                    else -> MXOAssetResponseSentiment.UNKNOWN
                },
                link = assetEntry.link?.let(::MXOAssetLink),
                url = kotlin.runCatching {
                    assetEntry.url?.let(::URI)
                }.getOrNull(),
                externalUrl = kotlin.runCatching {
                    assetEntry.externalUrl?.let(::URI)
                }.getOrNull(),
                target = when (assetEntry.target) {
                    AssetResponseTarget.IN_APP -> MXOAssetResponseTarget.IN_APP
                    AssetResponseTarget.EXTERNAL -> MXOAssetResponseTarget.EXTERNAL
                    // The internal MXO_CONTEXT target is exposed under the name CONTEXT.
                    AssetResponseTarget.MXO_CONTEXT -> MXOAssetResponseTarget.CONTEXT
                    AssetResponseTarget.UNKNOWN -> MXOAssetResponseTarget.UNKNOWN
                    // A missing target is reported as UNKNOWN, the same as an explicit UNKNOWN.
                    null -> MXOAssetResponseTarget.UNKNOWN
                }
            )

        private fun toMxoProposition(proposition: Proposition): MXOProposition =
            when (proposition.type) {
                // Only SERVICE maps to SERVICE, and every other proposition type, null included,
                // is reported as PRODUCT.
                PropositionType.SERVICE -> MXOPropositionType.SERVICE
                else -> MXOPropositionType.PRODUCT
            }.run {
                // Inside run, this is the mapped proposition type chosen just above.
                MXOProposition(
                    id = proposition.id,
                    name = proposition.name,
                    type = this
                )
            }
    }
}
