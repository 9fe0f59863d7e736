/*
 * Turns response-code events into property-send actions. runEpic chains two hand-written flow
 * wrappers: ResponseActionFlow keeps only InteractionSendResponseCode events, and ResponseCodeFlow
 * maps each one to an InteractionSendProperties action whose properties hold the code under
 * "_RESP_CODE_". Any upstream error is logged by ResponseErrorHandler inside catch, which
 * completes the flow without emitting further. The chain runs on the dispatcher taken from
 * CoroutineDispatchers, and the state getter is ignored.
 */
package app.interaction

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.logging3.Logger2
import app.model2.fromMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import store.MapState

/**
 * Epic which observes Interaction Response Code event and dispatches InteractionSendProperties action.
 */
internal object ResponseCodeEpic {

    fun createEpic(epicDispatchers: CoroutineDispatchers): Epic =
        Epic { serviceLocator: ServiceLocator, actions: Flow<Any>, _: () -> MapState ->
            runEpic(epicDispatchers, serviceLocator, actions)
        }

    private fun runEpic(
        epicDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any>
    ): Flow<Any> = ResponseCodeFlow(ResponseActionFlow(actions))
        .catch { ResponseErrorHandler(serviceLocator).create(it) }
        .flowOn(epicDispatchers.dispatcher)

    class ResponseErrorHandler (private val serviceLocator: ServiceLocator) {

        suspend fun create(throwable: Throwable) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NONE)
                .error(throwable)
        }
    }

    class ResponseActionFlow(private val upstream: Flow<Any>) : Flow<Any> {

        override suspend fun collect(collector: FlowCollector<Any>) {
            return upstream.collect(ResponseActionCollector(collector))
        }

        class ResponseActionCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is InteractionSendEvent.InteractionSendResponseCode) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ResponseCodeFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            return upstream.collect(ResponseCodeCollector(collector))
        }

        class ResponseCodeCollector(
            private val downstream: FlowCollector<Any>,
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // This unchecked cast is safe only because ResponseActionFlow has already dropped
                // every other type.
                val action = value as InteractionSendEvent.InteractionSendResponseCode

                // Nothing is emitted unless both the code and the interaction's URI string are
                // non-null and non-empty. For example, a code of "" or a null uri reaches return
                // with no output. Each return only leaves this emit call, so later events are
                // still processed.
                action.code?.takeUnless { it.isEmpty() }?.let {
                    action.interaction.uri?.toString()?.ifEmpty { null }?.also {

                        downstream.emit(value =
                            InteractionSendEvent.InteractionSendProperties(
                                interaction = action.interaction,
                                properties = fromMap(mapOf("_RESP_CODE_" to action.code))
                            )
                        )

                    } ?: return
                } ?: return
            }
        }
    }
}
