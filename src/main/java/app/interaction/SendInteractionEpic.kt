/*
 * Sends interactions to the runtime exchange and reports successful results. InteractionActionFlow
 * keeps only InteractionSend and InteractionSendProperties actions. For each one,
 * InteractionExchangeCollector reads the current state, builds CustomerInteractionData with
 * getCustomerInteractionData and calls the InteractionExchange found in the service locator. Only
 * SuccessData results go downstream, as InteractionSendResult. Errors are logged in catch, which
 * ends the flow, and the chain runs on the io dispatcher.
 */
package app.interaction

import dispatchers.CoroutineDispatchers
import app.device3.deviceInfoSelector
import epic.Epic
import app.epic3.IdentitySelectors
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.Logger2
import app.model2.TID as TraceId
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors
import app.release.SiteKey
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyRuntime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import store.MapState

internal object SendInteractionEpic {
    fun createEpic(
        epicDispatchers: CoroutineDispatchers
    ): Epic = Epic { serviceLocator, actions, getState ->
        runEpic(epicDispatchers, serviceLocator, actions, getState)
    }

    private fun runEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any>,
        getState: () -> MapState
    ): Flow<Any> = InteractionExchangeFlow(InteractionActionFlow(actions), getState, serviceLocator)
        .catch { InteractionErrorHandler(serviceLocator).create(it) }
        .flowOn(epicDispatchers.io)

    /**
     * Passed to Logger2.error as a function rather than a string; getCustomerInteractionData's
     * fallback branch uses it.
     */
    object InvalidActionMessage : () -> String {
        override fun invoke(): String = "Send Interaction Invalid Action."
    }

    class InteractionErrorHandler(private val serviceLocator: ServiceLocator) {
        suspend fun create(error: Throwable) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
                .error(error)
        }
    }

    class InteractionActionFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            return upstream.collect(InteractionActionCollector(collector))
        }

        class InteractionActionCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // This when is a statement with no else, so any other action type is dropped
                // silently.
                when (value) {
                    is InteractionSendEvent.InteractionSend -> downstream.emit(value)
                    is InteractionSendEvent.InteractionSendProperties -> downstream.emit(value)
                }
            }
        }
    }

    class InteractionExchangeFlow(
        private val upstream: Flow<Any>,
        private val getState: () -> MapState,
        private val serviceLocator: ServiceLocator
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            return upstream.collect(InteractionExchangeCollector(collector, getState, serviceLocator))
        }

        class InteractionExchangeCollector(
            private val downstream: FlowCollector<Any>,
            private val getState: () -> MapState,
            private val serviceLocator: ServiceLocator
            ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // State is read once per event, so the design-time check and the built data see
                // the same snapshot.
                val state = getState()
                val sdkMode = SdkModeSelectors.isDesignTimeSetMode.invoke(state)

                // In design-time set mode the event is dropped before any exchange lookup.
                if (sdkMode) {
                    return
                } else {

                    // The exchange is looked up on every event, so a service registered after the
                    // epic starts is still found. If it is absent, ERROR_SERVICE_NOT_FOUND is
                    // logged with the class name and the event produces nothing.
                    val interactionExchange: InteractionExchange? =
                        serviceLocator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTION_EXCHANGE) as? InteractionExchange

                    if (interactionExchange == null) {
                        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
                            .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, InteractionExchange::class.simpleName)
                    } else {

                        getCustomerInteractionData(value, serviceLocator, state)?.let {
                            // Only SuccessData is forwarded. DelayData, FailureData and the other
                            // results produce no output here, whereas InteractionRequestFactory
                            // treats DelayData as success.
                            val result = interactionExchange.exchange(it)
                            if (result is BrandInteractionData.SuccessData) {
                                downstream.emit(InteractionSendEvent.InteractionSendResult(it, result))
                            }
                        }

                    }
                }
            }
        }
    }

}

/**
 * Builds the exchange payload from an action and a state snapshot. Both branches fill site key,
 * device information, tid, properties and release id from the same selectors and differ only in
 * the resulting subtype. A missing site key becomes SiteKey.empty(), while tid stays nullable
 * after the cast.
 */
internal fun getCustomerInteractionData(
    value: Any,
    serviceLocator: ServiceLocator,
    state: MapState
): CustomerInteractionData? = when (value) {
    is InteractionSendEvent.InteractionSend ->
        CustomerInteractionData.RealtimeCustomerInteractionData(
            interaction = value.interaction,
            sitekey = SiteConfigSelectors.siteSelector.invoke(state)
                ?: SiteKey.empty(),
            deviceInformation = deviceInfoSelector.invoke(state),
            tid = IdentitySelectors.tidSelector.invoke(state) as TraceId?,
            properties = value.properties,
            releaseId = ReleaseStateSelectors.currentItemId.invoke(state),
        )
    is InteractionSendEvent.InteractionSendProperties -> CustomerInteractionData.RealtimeCustomerPropertiesData(
        interaction = value.interaction,
        sitekey = SiteConfigSelectors.siteSelector.invoke(state)
            ?: SiteKey.empty(),
        deviceInformation = deviceInfoSelector.invoke(state),
        properties = value.properties,
        tid = IdentitySelectors.tidSelector.invoke(state) as TraceId?,
        releaseId = ReleaseStateSelectors.currentItemId.invoke(state)
    )
    else -> {
        (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
            .error(function = SendInteractionEpic.InvalidActionMessage)
        // Any other value type is logged with InvalidActionMessage and yields null, and callers
        // then skip the exchange. Inside SendInteractionEpic the upstream filter means this branch
        // is not reached.
        null
    }
}
