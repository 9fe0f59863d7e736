/*
 * Acts as the catch handler of the trace pipeline: it logs the cause through the located logger,
 * falling back to the no-op logger when there is no locator or logger, and emits nothing.
 */
package app.model2

import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.FlowCollector

internal class TraceErrorHandler(private val serviceLocator: ServiceLocator?) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
    val logger = serviceLocator?.run {
      (locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp
    } ?: Logger.noOp
    logger.error(cause)
  }
}
