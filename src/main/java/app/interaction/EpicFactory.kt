/*
 * Builds an Epic that reacts only to AppAction.ClearWorkspace. When the filter allows it, the epic
 * asks the delayed data source to update placeholders using the site, URL and client selected from
 * the current state. ActionFlow drops every other action before LocatorEpicFlow receives it, which
 * lets DelayedUpdateCollector cast without checking. For each action, the data source and logger
 * are looked up again from the ServiceLocator, and every outcome is logged. Only a successful
 * update emits EpicOutcome.NoOp downstream, and flowOn runs the whole chain on the given
 * dispatcher.
 */
package app.interaction

import app.convert.Result2 as Result
import dispatchers.CoroutineDispatchers
import epic.Epic
import app.errors.ErrorCode
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDelayedInteraction
import app.logging3.Logger2 as Logger
import app.release.AppAction
import app.release.SiteConfigSelectors.clientSelector
import app.release.SiteConfigSelectors.siteSelector
import app.release.SiteConfigSelectors.urlSelector
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import store.MapState as StateMap

/**
 * Each time the Epic is invoked, it builds a new flow from the locator, action flow and state
 * getter that it receives.
 */
fun createEpic(
    epicDispatchers: CoroutineDispatchers,
): Epic =
    Epic { serviceLocator, actions, getState ->
        createEpicFlow(
            epicDispatchers = epicDispatchers,
            serviceLocator = serviceLocator,
            actions = actions,
            getState = getState,
        )
    }

private fun createEpicFlow(
    epicDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> StateMap,
): Flow<EpicOutcome> =
    LocatorEpicFlow(
        actions = ActionFlow(actions = actions),
        getState = getState,
        serviceLocator = serviceLocator,
    ).flowOn(epicDispatchers.dispatcher)

private class ActionFlow(
    private val actions: Flow<Any>,
) : Flow<Any> {
    // Each collect starts a new collection of the source actions, routed through the filtering
    // collector.
    override suspend fun collect(collector: FlowCollector<Any>) {
        actions.collect(
            collector = FilteredCollector(
                collector = collector
            )
        )
    }

    private class FilteredCollector(
        private val collector: FlowCollector<Any>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Any value that is not ClearWorkspace is dropped, and nothing is passed downstream
            // for it.
            return when (value) {
                is AppAction.ClearWorkspace -> collector.emit(value = value)
                else -> Unit
            }
        }
    }
}

private class LocatorEpicFlow(
    private val actions: Flow<Any>,
    private val getState: () -> StateMap,
    private val serviceLocator: ServiceLocator?,
) : Flow<EpicOutcome> {
    override suspend fun collect(collector: FlowCollector<EpicOutcome>) {
        actions.collect(
            collector = DelayedUpdateCollector(
                collector = collector,
                getState = getState,
                serviceLocator = serviceLocator,
            )
        )
    }

    private class DelayedUpdateCollector(
        private val collector: FlowCollector<EpicOutcome>,
        private val getState: () -> StateMap,
        private val serviceLocator: ServiceLocator?,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // This unchecked cast depends on ActionFlow filtering first. Fed unfiltered actions,
            // it would throw ClassCastException.
            val clearWorkspace: AppAction.ClearWorkspace = value as AppAction.ClearWorkspace
            // State is read once per action, so the filter and all three selectors see the same
            // snapshot.
            val state: StateMap = getState()
            val isEnabled: Boolean = filter(state)

            // When disabled or in design-time set mode, nothing is looked up, logged or emitted.
            if (!isEnabled) {
                return
            }

            // Both a null locator and a result of the wrong type give null here, through the safe
            // call and as?.
            val delayedDataSource: DelayedDataSource? =
                serviceLocator
                    ?.locate(ServiceLocatorKeyRuntime.RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE)
                    as? DelayedDataSource

            // A missing data source is logged as ERROR_SERVICE_NOT_FOUND but does not stop the
            // method. The null branch below then also logs ERROR_UPDATE_PLACEHOLDERS.
            if (delayedDataSource == null) {
                ((serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)) as? Logger
                    ?: Logger.noOpInstance)
                    .log(
                        ErrorCode.ERROR_SERVICE_NOT_FOUND,
                        null,
                        DelayedDataSource::class.simpleName,
                    )
            }

            // Falling back to the no-op logger means the logging calls below need no null checks.
            val logger: Logger =
                (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER)) as? Logger
                    ?: Logger.noOpInstance

            // The arguments are passed by position, so their order must match the parameters of
            // updatePlaceholders. The result is null only when no data source was found.
            val result =
                delayedDataSource?.updatePlaceholders(
                    siteSelector(state),
                    urlSelector(state),
                    clientSelector(state),
                )

            when (result) {
                null -> {
                    // The NullPointerException is only created to serve as the logged cause. It is
                    // not thrown.
                    logger.log(
                        SystemCodeDelayedInteraction.ERROR_UPDATE_PLACEHOLDERS,
                        NullPointerException("Update Result"),
                    )
                }
                is Result.Success -> {
                    // The success value is logged as a message parameter.
                    logger.log(
                        SystemCodeDelayedInteraction.UPDATED_PLACEHOLDERS,
                        null,
                        result.value,
                    )

                    // Only success emits an outcome. Failure and a missing data source emit
                    // nothing.
                    collector.emit(
                        value = EpicOutcome.NoOp,
                    )
                }
                is Result.Failure -> {
                    // A Failure whose error is null is not logged at all.
                    result.error?.let {
                        logger.log(
                            it.systemCode,
                            it.cause,
                            *it.messageParams.toTypedArray(),
                        )
                    }
                }
            }
        }
    }
}
