/*
 * Builds an epic that emits TouchpointResult.Idle after a workspace fetch succeeds, but only when
 * the site configuration allows touchpoints. A filter forwards only FetchWorkspaceSuccess actions.
 * For each one, the collector reads the enabled flag, host and user type from the current state
 * and takes the workspace id from the action itself. If any condition fails, nothing is emitted.
 * Exceptions are logged without emitting anything, and the flow then completes.
 */
package app.epic2

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.logging3.Logger2
import app.release.SiteConfigSelectors
import app.workspace.FetchWorkspaceResult
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import store.MapState

object ValidationEpic {

    /**
     * The dispatchers are captured here, and the store provides the remaining arguments when the
     * epic runs.
     */
    fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
        return Epic { serviceLocator: ServiceLocator,
            actions: Flow<Any>,
            getState: () -> MapState ->
            runEpic(epicDispatchers, serviceLocator, actions, getState)
        }
    }

    private fun runEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any>,
        getState: () -> MapState,
    ): Flow<Any?> {

        // catch sits after the validation, so a failed cast or selector error is logged and the
        // flow stops. flowOn runs the whole chain on the epic dispatcher.
        return ValidatedEpic(FilteredActions(actions), getState)
            .catch { ErrorLogger(serviceLocator).handleError(this, it) }
            .flowOn(epicDispatchers.dispatcher())
    }



    //  Passes only FetchWorkspaceSuccess actions downstream
    private class FilteredActions(private val actions: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            actions.collect(FilteredCollector(collector))
        }

        private class FilteredCollector(private val downstreamCollector: FlowCollector<Any?>) : FlowCollector<Any?> {
            /**
             * All other actions are discarded, so the cast in ValidatingCollector depends on this
             * filter coming first.
             */
            override suspend fun emit(value: Any?) {
                when (value) {
                    is FetchWorkspaceResult.FetchWorkspaceSuccess -> downstreamCollector.emit(value)
                    else -> { }
                }
            }
        }
    }

    /**
     * A cold flow that wraps each downstream collector in a ValidatingCollector every time it is
     * collected.
     */
    private class ValidatedEpic(
        private val actions: Flow<Any?>,
        private val getState: () -> MapState,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            actions.collect(ValidatingCollector(collector, getState))
        }

        private class ValidatingCollector(
            private val collector: FlowCollector<Any?>,
            private val getState: () -> MapState,
        ) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                val mapState = getState()
                // The workspace id is taken from the fetched workspace, not from the state, so it
                // is present even before the state holds it.
                val workspaceId = (value as FetchWorkspaceResult.FetchWorkspaceSuccess).workspace.id
                val isEnabled = SiteConfigSelectors.isEnabledSelector(mapState)
                val host = SiteConfigSelectors.hostSelector(mapState)
                // This uses the user type selector, while CreateTouchpointEpic checks the endpoint
                // selector instead.
                val userType = SiteConfigSelectors.userTypeSelector(mapState)

                // All four conditions must hold. For example, enabled with host "a" and a user
                // type but a null workspace id emits nothing.
                if (isEnabled && userType != null && host.isNotEmpty() && workspaceId != null) {
                    collector.emit(TouchpointResult.Idle)
                }
            }
        }
    }

    /**
     * Unlike CreateTouchpointEpic's handler, this one only logs and emits no failure result.
     */
    private class ErrorLogger(private val serviceLocator: ServiceLocator?) {

        suspend fun handleError(
            downstreamCollector: FlowCollector<Any?>,
            throwable: Throwable,
        ) {
            val logger: Logger2 = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
            logger.error(throwable)
        }
    }
}
