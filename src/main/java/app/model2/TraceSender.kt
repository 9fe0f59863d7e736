/*
 * Turns each successful interaction into a web cache entry that is stored on the legacy activity
 * callbacks, keyed by the interaction URI path. Capture and optimization points are copied into
 * rule and entry arrays. The result is passed to putWebCacheEntry together with the tracking
 * token.
 */
package app.model2

import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.interaction.BrandInteractionData.SuccessInteractionData
import app.logging3.Logger2 as Logger
import app.webcache.OptimizationEntry
import app.webcache.PropertyRule
import app.webcache.UrlRule
import app.webcache.WebCacheEntry
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy

internal class TraceSender(private val serviceLocator: ServiceLocator) : suspend (SuccessInteractionData) -> Unit {
  override suspend fun invoke(m: SuccessInteractionData) {
    val context = serviceLocator.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks

    // Without the callbacks the error is logged and the message is skipped; returning rather than
    // throwing keeps the pipeline running.
    if (context == null) {
      val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
      logger.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, ActivityInteractionCallbacks::class.simpleName)
      return
    }

    val uri = m.interaction.uri
    // An interaction without a URI or path is skipped silently.
    val path = uri?.path ?: return
    val trackingToken = m.tid
    val captureActivityPoints = m.captureActivityPoints
      .map { UrlRule(it.id.toString(), it.path?.value.orEmpty()) }
      .toTypedArray()
    val captureAttributePoints = m.captureAttributePoints
      .map { PropertyRule(it.id.toString(), it.path.orEmpty()) }
      .toTypedArray()
    val optimizationPoints = m.optimizationPoints
      .map {
        val entry = OptimizationEntry()
        entry.responsePayload = it.data
        entry.path = it.path?.value
        entry.id = it.responseId?.value
        entry.mimeType = it.mimeType
        entry.type = it.directive
        entry
      }
      .toTypedArray()

    // The path serves both as the cache key and as the entry's last argument; status 200 and the
    // "trace" label are fixed.
    context.putWebCacheEntry(path, WebCacheEntry(200, trackingToken.value, captureActivityPoints, captureAttributePoints, optimizationPoints, "trace", path))
  }
}
