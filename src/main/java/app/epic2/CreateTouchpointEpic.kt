/*
 * Builds an epic that turns each touchpoint Reset action into one request to a design-time
 * touchpoint data source and emits a success or failure result. Actions first pass a filter that
 * forwards only TouchpointResult.Reset. For each forwarded action the collector finds the data
 * source through the service locator, reads the workspace id and site configuration from the
 * current state, and fetches with a TouchpointDatasourceKey. Each check that fails emits its own
 * failure instead of throwing, so a forwarded action that raises no exception yields exactly one
 * result. Any exception is logged and becomes one last failure result.
 */
package app.epic2

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.convert.MxoException
import app.convert.Result2
import app.convert.TokenValue
import com.zalbetia.mxo.internal.systemcodes.SystemCodeConfiguration
import app.logging3.Logger2
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.release.SiteConfigSelectors
import app.release.Touchpoint
import app.workspace.WorkspaceSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import datasource.AppInstallDataSource
import datasource.ConfigFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import store.MapState

object CreateTouchpointEpic {

    /**
     * The dispatchers are captured now, and the store supplies the service locator, the actions
     * and the state getter when it runs the epic.
     */
    fun createEpic(epicDispatchers: CoroutineDispatchers): Epic {
        return Epic { serviceLocator: ServiceLocator,
                 actions: Flow<Any>,
                 getState: () -> MapState,
            ->
            runEpic(epicDispatchers, serviceLocator, actions, getState)
        }
    }

    private fun runEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any>,
        getState: () -> MapState,
    ): Flow<Any?> {
        // The order matters: filter, then build results, then catch, so an exception from the
        // filter, the selectors or the fetch becomes a failure result. After catch the flow
        // completes, so later Reset actions are no longer handled. flowOn moves all of this
        // upstream work onto the epic dispatcher.
        return CreateEpic(CreateFilteredActions(actions), serviceLocator, getState)
            .catch { CreateErrorHandler(serviceLocator).handleError(this,it) }
            .flowOn(epicDispatchers.dispatcher())
    }


    /**
     * A cold flow: each collect subscribes to the actions again with a new collector.
     */
    private class CreateEpic(
        private val actions: Flow<Any?>,
        private val serviceLocator: ServiceLocator?,
        private val getState: () -> MapState,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            actions.collect(CreateCollector(collector, serviceLocator, getState))
        }

        private class CreateCollector(
            private val collector: FlowCollector<Any?>,
            private val serviceLocator: ServiceLocator?,
            private val getState: () -> MapState,
        ): FlowCollector<Any?> {
            /**
             * The action value itself is not read, so every Reset builds the same request from
             * whatever the state holds at that moment.
             */
            override suspend fun emit(value: Any?) {

                //  Get the datasource from the service locator
                val touchpointDataSource: AppInstallDataSource<Any?>? = serviceLocator?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS) as? AppInstallDataSource<Any?>
                // A missing data source, or one of another type (the as? cast gives null), is
                // logged with the class's simple name and reported as a failure.
                if (touchpointDataSource == null) {
                    val logger: Logger2 = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                    logger.log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, AppInstallDataSource::class.simpleName)
                    collector.emit(TouchpointResult.GetTouchpointFailure(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT))

                } else {
                    // The state is read once, so every selector below sees the same snapshot.
                    val mapState = getState()
                    val workspaceId = WorkspaceSelectors.workspaceIdSelector(mapState) ?: run {
                        collector.emit(TouchpointResult.GetTouchpointFailure(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT))
                        return
                    }
                    val isEnabled = SiteConfigSelectors.isEnabledSelector(mapState)
                    val host = SiteConfigSelectors.hostSelector(mapState)
                    // The endpoint selector's value is kept as userType and later sent as the
                    // key's uri. A null endpoint fails here, before the enabled and host checks
                    // run.
                    val userType = SiteConfigSelectors.endpointSelector(mapState) ?: run {
                        collector.emit(TouchpointResult.GetTouchpointFailure(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT))
                        return
                    }
                    // A disabled site or an empty host fails even when the workspace and endpoint
                    // are present. Every early failure carries the same ERROR_CREATING_TOUCHPOINT
                    // code, so downstream code cannot tell which check failed.
                    if (!isEnabled || host.isEmpty()) {
                        collector.emit(TouchpointResult.GetTouchpointFailure(SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT))
                        return
                    }
                    // The name is the normalized host and the uri is the touchpoint's. The
                    // trailing field is left null.
                    val request = TouchpointDatasourceKey(
                        name = TokenValue.normalize(host),
                        channel = Channel.MOBILE,
                        uri = userType,
                        workspaceId = workspaceId,
                        null,
                    )
                    // This suspends until the data source answers; an exception thrown here
                    // reaches the catch in runEpic.
                    val result = touchpointDataSource.fetch(request)
                    val touchpointResult = when (result) {
                        is Result2.Success<*> -> {
                            // A null success value gives a success with a null id. A value that is
                            // not a Touchpoint throws on the cast and ends up in the catch
                            // handler.
                            TouchpointResult.GetTouchpointSuccess((result.value as Touchpoint?)?.id)
                        }

                        is Result2.Failure -> {
                            // When the failure value is an MxoException with a system code, that
                            // code is used; otherwise the generic creation code is used. The raw
                            // value is attached as the throwable in both cases.
                            TouchpointResult.GetTouchpointFailure(
                                systemCode = (result.value as MxoException?)?.systemCode
                                    ?: SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT,
                                throwable = result.value
                            )
                        }
                    }
                    collector.emit(touchpointResult)
                }
            }
        }
    }

    /**
     * Uses the located logger, or Logger2.noOp if none is found, and emits a failure carrying the
     * caught throwable so that subscribers still receive a result.
     */
    private class CreateErrorHandler(private val serviceLocator: ServiceLocator?) {

        suspend fun handleError(
            downstreamCollector: FlowCollector<Any?>,
            throwable: Throwable,
        ) {
            val logger: Logger2 = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
            logger.error(throwable)
            downstreamCollector.emit(TouchpointResult.GetTouchpointFailure(
                systemCode = SystemCodeConfiguration.ERROR_CREATING_TOUCHPOINT,
                throwable = throwable))
        }
    }

    //  Passes only Reset actions downstream
    private class CreateFilteredActions(private val actions: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            actions.collect(CreateFilteredCollector(collector))
        }

        private class CreateFilteredCollector(private val downstreamCollector: FlowCollector<Any?>) : FlowCollector<Any?> {
            /**
             * Every other action, null included, is dropped without any output.
             */
            override suspend fun emit(value: Any?) {
                when (value) {
                    // check for Touchpoint Reset event
                    is TouchpointResult.Reset -> downstreamCollector.emit(value)

                    else -> {}
                }
            }
        }
    }
}
