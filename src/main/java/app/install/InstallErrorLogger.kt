/*
 * Error handler for the epic's catch stage. It finds the common logger, or uses Logger.noOp if
 * none is registered, logs the error, and emits a load failure wrapping it.
 */
package app.install

import com.zalbetia.mxo.internal.systemcodes.SystemCodeAppInstall
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.FlowCollector

internal class InstallErrorLogger(private val serviceLocator: ServiceLocator?) {
    suspend fun invokeLogged(flowCollector: FlowCollector<AppInstallResult>, error: Throwable) {
        val logger: Logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.noOp
        logger.log(SystemCodeAppInstall.APP_INSTALL_ERROR_LOADING_WAS_SENT, error)
        flowCollector.emit(AppInstallResult.AppInstallLoadFailure(null, error))
    }
}
