package mapping

import app.convert.TokenValue
import app.epic.OptimizationPoint
import app.epic.OptimizationResponseId
import app.model2.PointPath
import app.viewpoint.ViewpointName
import com.zalbetia.mxo.internal.designtime.objects.OptimizationPointViewObject

/**
 * The build's copy of OptimizationPointMapper.java, whose decompiled calls (value classes' mangled
 * accessors, the synthetic default constructor) javac can't compile: the same mapping.
 */
internal object OptimizationPointMapper {
    /**
     * Null for a null view object. Only the path, id, viewpoint name and name come from it (names
     * trimmed); the other fields keep their defaults.
     */
    fun toPointModel(viewObject: OptimizationPointViewObject?): OptimizationPoint? {
        viewObject ?: return null
        return OptimizationPoint(
            path = viewObject.path?.let { PointPath.checkValue(it.value) },
            responseId = viewObject.id?.let { OptimizationResponseId(it.value) },
            viewpointName = viewObject.viewPoint?.name?.let { ViewpointName(TokenValue.normalize(it.value).value) },
            name = viewObject.name?.let { ViewpointName(TokenValue.normalize(it.value).value) },
        )
    }
}
