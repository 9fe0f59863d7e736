/*
 * Reacts to opt out update actions by applying each update's configuration to the opt out service
 * found through the service locator, then emitting an idle action. Actions pass through three
 * stateless wrapper flows in order: a filter, a mapper and the gate, which calls the service. Any
 * exception thrown along that chain is logged and replaced by one persist failure action. The
 * whole chain runs on the main dispatcher, and each collection collects the incoming action flow
 * again.
 */
package app.optout

import app.errors.ErrorType as DeepLinkErrorType
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyOptOut
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import epic.Epic

// MARK: - Private types

private class ActionFilter(
    private val actions: Flow<Any?>
) : Flow<Any?> {
    /**
     * Forwards only OptOutUpdate actions, so the later stages can cast without checking the type.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is OptOutAction.OptOutUpdate) {
                    collector.emit(value)
                }
            }
        })
    }
}

private class ActionMapper(
    private val actions: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast is safe only because ActionFilter runs upstream; on an unfiltered flow
                // it would throw ClassCastException, and buildEpic's catch would turn that into a
                // persist failure.
                collector.emit((value as OptOutAction.OptOutUpdate).optOutConfiguration)
            }
        })
    }
}

// Applies each configuration to the opt out service and emits idle; logs when the service is missing.
private class OptOutGate(
    private val actions: Flow<Any?>,
    private val locator: ServiceLocator?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        actions.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val configuration = value as OptOutConfiguration

                (locator?.locate(ServiceLocatorKeyOptOut.OPT_OUT) as? OptOut)?.let {
                    it.setOptOut(configuration.optOut)
                    it.setOptOutCityCountryDetection(configuration.optOutCityCountryDetection)

                    // Idle is emitted only after both setters return; if either throws, the catch
                    // in buildEpic emits a failure instead.
                    collector.emit(OptOutAction.OptOutIdle)
                } ?: run {
                    (locator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                        ?: Logger2.noOp).log(
                        SystemCodeCommon.ERROR_SERVICE_NOT_FOUND,
                        null,
                        OptOut::class.simpleName
                    )
                }
            }
        })
    }
}

/**
 * Order matters: filter, then map to the configuration, then the gate, whose casts depend on the
 * stages before it.
 */
private fun buildEpic(dispatchers: CoroutineDispatchers, services: ServiceLocator, actions: Flow<Any?>): Flow<Any?> =
    OptOutGate(
        ActionMapper(
            ActionFilter(actions)
        ), services
    ).catch { error ->
        (services.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp).let {
            it.error(error)

            // After catch emits this single failure, the flow completes, so later updates are not
            // handled by that collection.
            emit(OptOutAction.OptOutPersistFailure(DeepLinkErrorType.SAVE_OPT_OUT_FAILURE, error))
        }
    }.flowOn(dispatchers.main)

// MARK: - Internal functions

internal fun createEpic(dispatchers: CoroutineDispatchers): Epic =
    Epic { services, actions, _ -> buildEpic(dispatchers, services, actions) }
