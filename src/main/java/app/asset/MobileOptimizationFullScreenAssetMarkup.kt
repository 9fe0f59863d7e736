/*
 * Full-screen markup with an optional image, decoded by AssetMarkup2.parse when the type is
 * "full".
 */
package app.asset

import app.epic.OptimizationImage as MarkupImage
import kotlinx.serialization.Serializable

@Serializable
internal data class MobileOptimizationFullScreenAssetMarkup(
    val image: MarkupImage? = null
) : AssetMarkup2() {
    override val type: String = "full"
}
