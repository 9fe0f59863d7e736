package app.epic

import app.model2.PointPath
import app.viewpoint.ViewpointName
import app.epic.OptimizationData as Data
import app.epic.OptimizationResponseId as ResponseId
import com.zalbetia.mxo.internal.runtime.MimeType
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so it can be built or decoded with none given, falling back to
 * JSON mime type and REPLACE strategy.
 */
@Serializable
data class OptimizationPoint(
    val path: PointPath? = null,

    val responseId: ResponseId? = null,

    val data: Data = Data(),

    val mimeType: MimeType = MimeType.JSON,

    val directive: ConflictStrategy = ConflictStrategy.REPLACE,

    val viewpointName: ViewpointName? = null,

    val name: ViewpointName? = null,
) {
    // Plain viewpoint name, or an empty string when none is set
    val viewpointNameValue: String
        get() = viewpointName?.value ?: ""

    // Plain name, or an empty string when none is set
    val nameValue: String
        get() = name?.value ?: ""
}
