/*
 * Builds an Epic that reacts to ClearWorkspace actions by reading the current store state and
 * logging diagnostics when the site configuration is not enabled. createMiddleware captures the
 * dispatcher and hands each Epic invocation's locator, action stream and state getter to
 * createActionHandler. That handler keeps only ClearWorkspace actions, runs the validation effect
 * for each, turns each handled action into IdleState and runs the upstream work on the supplied
 * dispatcher. An upstream exception is passed to the error handler by the catch step, after which
 * the flow completes without emitting further.
 */
package app.release

import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import store.MapState

internal fun interface ConfigurationMiddleware : Epic {
    companion object {
        private fun createActionHandler(
            coroutineDispatchers: CoroutineDispatchers,
            serviceLocator: ServiceLocator,
            actions: Flow<Any>,
            getState: () -> MapState
        ): Flow<ActionStates.IdleState> = ConfigurationValidationEffect(
            serviceLocator = serviceLocator,
            getState = getState
        ).let { configurationValidationEffect: ConfigurationValidationEffect ->
            ErrorLoggingHandler(serviceLocator = serviceLocator).let { errorLoggingHandler: ErrorLoggingHandler ->
                actions.filterIsInstance<AppAction.ClearWorkspace>().onEach { clearWorkspace: AppAction.ClearWorkspace -> configurationValidationEffect.invokeAction(action = clearWorkspace) }.catch { error: Throwable -> errorLoggingHandler.handleError(error = error) }.map { ActionStates.IdleState }.flowOn(context = coroutineDispatchers.dispatcher)
            }
        }

        internal fun createMiddleware(
            coroutineDispatchers: CoroutineDispatchers
        ): Epic = Epic { serviceLocator: ServiceLocator, actions: Flow<Any>, getState: () -> MapState ->
            createActionHandler(
                serviceLocator = serviceLocator,
                coroutineDispatchers = coroutineDispatchers,
                actions = actions,
                getState = getState
            )
        }
    }

    private class ConfigurationValidationEffect(
        private val serviceLocator: ServiceLocator,
        private val getState: () -> MapState
    ) {
        /**
         * Only reports: it reads a state snapshot but neither changes it nor dispatches anything,
         * and the action itself is not inspected.
         */
        suspend fun invokeAction(action: AppAction.ClearWorkspace) {
            // Falls back to the default logger when none is registered
            val logger: Logger2? = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
            if (logger == null) {
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT)
                    .logError(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, Logger2::class.simpleName)
                return
            }
            // One snapshot is taken so the checks and the warning text below all describe the same
            // state.
            val mapState: MapState = getState()
            // A disabled config is logged as missing parameters when it is empty and as invalid
            // otherwise; in both cases the config itself is then logged as a warning.
            if (!SiteConfigSelectors.isEnabledSelector(mapState)) {
                if (SiteConfigSelectors.isEmptySelector(mapState)) {
                    logger.debug(SystemCodeConfiguration.MISSING_PARAMETERS)
                } else {
                    logger.debug(SystemCodeConfiguration.INVALID_CONFIGURATION)
                }
                // The message is built lazily by the lambda from the snapshot, not by reading the
                // state again.
                logger.warn(
                    function = { "${SiteConfigSelectors.configSelector(mapState)}" }
                )
            }
        }
    }

    private class ErrorLoggingHandler(
        private val serviceLocator: ServiceLocator
    ) {
        fun handleError(error: Throwable) {
            // The logger is located on every error, so a logger registered later is picked up,
            // with the default used when none is registered.
            val logger: Logger2 = this@ErrorLoggingHandler.serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
            logger.error(error)
        }
    }
}
