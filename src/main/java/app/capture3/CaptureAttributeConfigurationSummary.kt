package app.capture3

import app.convert.TokenValue
import com.zalbetia.mxo.internal.designtime.objects.CapturePointTypeObject
import datasource.Identifier

/**
 * A capture point as an interaction configuration lists it: enough to find and highlight it.
 */
data class CaptureAttributeConfigurationSummary(
    val id: Identifier,
    @get:JvmName("getName") val name: TokenValue,
    val path: String,
    val type: CapturePointTypeObject,
    @get:JvmName("getValue") val elveLor: TokenValue?,
) {
    fun matchesPath(path: String): Boolean = this.path == path
}
