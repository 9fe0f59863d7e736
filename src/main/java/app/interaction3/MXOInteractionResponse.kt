/*
 * Wraps one interaction result and lazily turns the brand-side success data into three public
 * point sets: optimization points with decoded actions, capture activity points and capture
 * attribute points. Each set is built once, on first access, from brandInteractionData, and is
 * empty when that data is not SuccessInteractionData. Optimization point data is decoded with a
 * Json instance taken from the service locator. Each decoded action then goes through mapResponse,
 * which calls mapBrandData for the asset (and mapTag for each asset response) and mapSource for
 * the proposition. Failures in decoding, directive lookup or URI parsing turn into empty sets or
 * nulls instead of being thrown.
 */
package app.interaction3

import app.action.Action as InternalAction
import app.asset.Asset
import app.asset.AssetResponse as InternalAssetResponse
import app.asset.ResponseSentiment
import app.asset.ResponseTarget
import app.effects.CaptureSource
import app.effects.FormElementType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.epic.ConflictStrategy as Directives
import app.epic.OptimizationDataStructured as ParsedBody
import app.interaction.Interaction
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.logging3.Logger2
import app.interaction3.MXOAction
import app.interaction3.MXOAsset
import app.interaction3.MXOAssetResponse
import app.interaction3.MXOCaptureActivityPoint
import app.interaction3.MXOCaptureAttributePoint
import app.interaction3.MXOOptimizationPoint
import app.interaction3.MXOProposition
import com.zalbetia.mxo.internal.runtime.MimeType
import com.zalbetia.mxo.internal.runtime.propositions.PropositionType
import propositions2.Proposition as InternalProposition
import app.serialization.createJson
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.URI

/**
 * Only the constructor properties are serialized, because the lazy sets are delegated properties
 * with no backing field and are rebuilt after decoding.
 */
@Serializable
@SerialName("v7.n")
data class MXOInteractionResponse(
    @Suppress("PropertyName", "ConstructorParameterNaming", "VariableNaming")
    val interaction: Interaction = Interaction(URI.create("")),
    @Suppress("PropertyName", "ConstructorParameterNaming", "VariableNaming")
    val tid: String? = null,
    val brandInteractionData: BrandInteractionData,
    private val customerInteractionData: CustomerInteractionData,
) {
    /**
     * True for every success; only SuccessInteractionData, the answer to an interaction sent now,
     * carries points.
     */
    internal val isCustomInteraction: Boolean by lazy {
        brandInteractionData is BrandInteractionData.SuccessData
    }

    @Suppress("SWALLOWED_EXCEPTION", "TooGenericExceptionCaught")
    val products: Set<MXOOptimizationPoint> by lazy {
        // Runtime Json format from the service locator, falling back to a copy of the default format
        val serviceLocator = ServiceLocator.instance
        // json is null only when no service locator is installed. In that case every optimization
        // point gets an empty action set.
        val json: Json? = if (serviceLocator == null) {
            null
        } else {
            // When the located object is missing or is not a Json, a new Json is built on top of
            // createJson() with no extra settings.
            val located: Json? = serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_JSON_FORMAT) as? Json
                ?: Json(createJson()) {}
            if (located == null) {
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.Companion
                logger.logError(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Json::class.simpleName)
            }
            located
        }
        ((brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.optimizationPoints ?: emptySet()).map { point ->
            val actions = try {
                // Returning an empty set here, rather than failing, keeps the point itself in the
                // result with its path and directive.
                if (json == null) {
                    emptySet()
                } else {
                    (ParsedBody.decodeFromJson(json, point.data.value)?.actions ?: emptySet())
                        .map { mapResponse(it) }
                        .toSet()
                }
            } catch (e: Exception) {
                // Any exception from decoding or mapping one point's actions is logged and
                // replaced by an empty set, so the other points are still mapped.
                val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                    ?: Logger2.Companion
                logger.error(e) {
                    "Error mapping optimization point actions."
                }
                emptySet()
            }
            MXOOptimizationPoint(
                path = point.path?.value,
                actions = actions,
                directives = try {
                    // The directive is matched by enum entry name. A name that ConflictStrategy
                    // lacks throws, and the catch turns it into a null directive.
                    Directives.valueOf(point.directive.name)
                } catch (e: Throwable) {
                    null
                }
            )
        }.toSet()
    }

    /**
     * Maps each capture activity point to its path and its id in string form.
     */
    internal val assets: Set<MXOCaptureActivityPoint> by lazy {
        ((brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.captureActivityPoints ?: emptySet()).map { point ->
            MXOCaptureActivityPoint(path = point.path?.value, id = point.id.toString())
        }.toSet()
    }

    /**
     * Copies each capture attribute point, rebuilding its enum values entry by entry.
     */
    internal val fields: Set<MXOCaptureAttributePoint> by lazy {
        ((brandInteractionData as? BrandInteractionData.SuccessInteractionData)?.captureAttributePoints ?: emptySet()).map { point ->
            MXOCaptureAttributePoint(
                path = point.path,
                id = point.id.toString(),
                captureDelay = point.delay,
                elementAttributeName = point.elementAttributeName,
                elementName = point.elementName,
                elementType = when (point.elementType) {
                    // A null element type stays null. These when expressions have no else branch,
                    // so adding an entry to the source enum stops compilation until a branch is
                    // added here.
                    FormElementType.CHECKBOX_RADIO -> FormElementType.CHECKBOX_RADIO
                    FormElementType.DISPLAY_ELEM -> FormElementType.DISPLAY_ELEM
                    FormElementType.DROP_DOWN -> FormElementType.DROP_DOWN
                    FormElementType.TEXT_FIELD -> FormElementType.TEXT_FIELD
                    null -> null
                },
                captureType = when (point.type) {
                    // The capture type cannot be null here, since the when expression has no null
                    // branch.
                    CaptureSource.ATTRIBUTE -> CaptureSource.ATTRIBUTE
                    CaptureSource.COOKIE -> CaptureSource.COOKIE
                    CaptureSource.VALUE -> CaptureSource.VALUE
                    CaptureSource.TEXT -> CaptureSource.TEXT
                },
                capturePhase = when (point.phase) {
                    // TriggerType entries map to CapturePhase entries of the same name. For
                    // example, ON_CLICK becomes CapturePhase.ON_CLICK.
                    app.effects.TriggerType.LOAD -> CapturePhase.LOAD
                    app.effects.TriggerType.ON_CLICK -> CapturePhase.ON_CLICK
                    app.effects.TriggerType.PARAMETER -> CapturePhase.PARAMETER
                }
            )
        }.toSet()
    }

    companion object {

        /**
         * Passes its arguments straight to the constructor in the same order.
         */
        fun create2(
            interaction: Interaction,
            tid: String?,
            brandInteractionData: BrandInteractionData,
            customerInteractionData: CustomerInteractionData
        ): MXOInteractionResponse {
            return MXOInteractionResponse(interaction, tid, brandInteractionData, customerInteractionData)
        }

        /**
         * Builds the public action from the action's name, its mapped asset and its mapped
         * proposition.
         */
        private fun mapResponse(action: InternalAction): MXOAction = action.let {
            MXOAction(
                name = it.name,
                asset = mapBrandData(it.asset),
                proposition = mapSource(it.proposition)
            )
        }

        private fun mapBrandData(brandData: Asset): MXOAsset = brandData.let {
            MXOAsset(
                mimeType = when (it.mimeType) {
                    // Any mime type not listed here maps to EntitySerializer.UNKNOWN.
                    MimeType.EXTERNAL -> EntitySerializer.EXTERNAL
                    MimeType.HTML -> EntitySerializer.HTML
                    MimeType.JSON -> EntitySerializer.JSON
                    MimeType.TXT -> EntitySerializer.TXT
                    MimeType.XML -> EntitySerializer.XML
                    else -> EntitySerializer.UNKNOWN
                },
                markup = it.markup?.value,
                responses = it.responses.map { responseItem ->
                    mapTag(responseItem)
                }.toSet(),
                contentUrl = try {
                    // contentUrl is kept only for EXTERNAL assets. For any other mime type it is
                    // null even when the source has one.
                    it.contentUrl?.let { stringUrl ->
                        if (it.mimeType == MimeType.EXTERNAL) {
                            URI(stringUrl.value)
                        } else {
                            null
                        }
                    }
                } catch (throwable: Throwable) {
                    // A content URL that cannot be parsed is logged and dropped to null, so the
                    // asset is still returned.
                    val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                        ?: Logger2.Companion
                    logger.error(throwable) {
                        "Error setting asset external URL."
                    }
                    null
                }
            )
        }

        /**
         * Maps one asset response. Unparseable image or target URLs become null without being
         * logged, unlike the asset content URL.
         */
        @Suppress("TooGenericExceptionCaught")
        private fun mapTag(responseItem: InternalAssetResponse): MXOAssetResponse =
            MXOAssetResponse(
                code = responseItem.code,
                sentiment = when (responseItem.sentiment) {
                    // Sentiments other than the three listed, including null if the source allows
                    // it, become UNKNOWN.
                    ResponseSentiment.NEGATIVE -> ResponseSentiment.NEGATIVE
                    ResponseSentiment.POSITIVE -> ResponseSentiment.POSITIVE
                    ResponseSentiment.NEUTRAL -> ResponseSentiment.NEUTRAL
                    else -> ResponseSentiment.UNKNOWN
                },
                label = responseItem.label,
                imageUrl = try {
                    responseItem.imageUrl?.let { URI(it.value) }
                } catch (throwable: Throwable) {
                    null
                },
                target = when (responseItem.target) {
                    ResponseTarget.EXTERNAL -> Target.EXTERNAL
                    ResponseTarget.IN_APP -> Target.IN_APP
                    // MXO_CONTEXT maps to Target.CONTEXT. Any unlisted target becomes
                    // Target.UNKNOWN.
                    ResponseTarget.MXO_CONTEXT -> Target.CONTEXT
                    else -> Target.UNKNOWN
                },
                targetUrl = try {
                    responseItem.targetUrl?.let { URI(it.value) }
                } catch (throwable: Throwable) {
                    null
                }
            )

        /**
         * Code and name are unwrapped and may be null. Every type other than SERVICE is reported
         * as PRODUCT.
         */
        private fun mapSource(source: InternalProposition): MXOProposition = source.let {
            MXOProposition(
                code = it.code?.value,
                name = it.name?.value,
                type = when (it.type) {
                    PropositionType.SERVICE -> PropositionType.SERVICE
                    else -> PropositionType.PRODUCT
                }
            )
        }
    }
}
