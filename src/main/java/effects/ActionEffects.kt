/*
 * Turns the action stream into toast popups. Only ToastAction.Show actions pass; each message is
 * localized on the io dispatcher and shown as a short Toast on the main dispatcher when the state
 * yields an activity. Each shown message then becomes one IdleState emission. The wrapper flows
 * chain their collectors, so filtering, localizing and mapping happen as each value passes
 * through. A failure that ends the stream is logged through the located logger, or a no-op logger
 * when none is found.
 */
package effects

import app.lifecycle2.ActivityProvider
import android.app.Activity
import android.widget.Toast
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import store.ActionStates
import epic.Epic
import app.errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import localization.Localization
import localization.getFormattedText
import app.logging3.Logger2 as Logger
import toast.ToastAction
import store.MapState

object ActionEffects {
    /**
     * Wraps runEffects in an Epic, so the store supplies the locator, the action flow and the
     * state getter.
     */
    fun middleware(coroutineDispatchers: CoroutineDispatchers): Epic {
        return Epic { serviceLocator, actions, getState ->
            runEffects(coroutineDispatchers, serviceLocator, actions, getState)
        }
    }

    /**
     * Each flowOn affects only the operators above it up to the previous flowOn, so filtering and
     * localizing run on io, the toast on main, and the rest on the general dispatcher. The catch
     * logs any upstream failure and emits nothing, so the flow then completes.
     */
    private fun runEffects(
        coroutineDispatchers: CoroutineDispatchers,
        serviceLocator: ServiceLocator,
        actions: Flow<Any>,
        getState: () -> MapState?
    ): Flow<Any> =
        ActionFlow(actions)
            .localized(serviceLocator).flowOn(coroutineDispatchers.io)
            .onEach { message ->
                (ActivityProvider.getActivitySelector().invoke(getState()) as Activity?)?.also { activity ->
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
            .flowOn(coroutineDispatchers.main)
            .messages()
            .catch { cause ->
                (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                    ?: Logger.noOp).error(cause)
            }
            .flowOn(coroutineDispatchers.dispatcher)

    /**
     * Drops every action except ToastAction.Show and forwards matches unchanged downstream.
     */
    class ActionFlow(private val actions: Flow<Any>): Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            return actions.collect(
                FilteringCollector(
                    collector
                )
            )
        }

        class FilteringCollector(private val collector: FlowCollector<Any>) :
            FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is ToastAction.Show) {
                    return collector.emit(value)
                }
            }
        }

    }

    class LocalizedMessageFlow(
        private val flow: Flow<Any>,
        private val locator: ServiceLocator?
    ): Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            return flow.collect(
                LocalizedMessageCollector(
                    collector, locator
                )
            )
        }

        class LocalizedMessageCollector(
            private val collector: FlowCollector<String>, private val locator: ServiceLocator?
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // In runEffects only Show actions reach this collector, because ActionFlow filters
                // first; any other value would fail this cast.
                with(value as ToastAction.Show) {
                    // When the locator is null or holds no Localization, ERROR_SERVICE_NOT_FOUND
                    // is logged and localization becomes null.
                    val localization: Localization? =
                        locator?.let { serviceLocator ->
                            serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOCALIZATION) as? Localization
                        } ?: run {
                            (locator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger
                                ?: Logger.noOp).logError(
                                ErrorCode.ERROR_SERVICE_NOT_FOUND, null,
                                Localization::class.simpleName
                            )

                            null
                        }

                    // A null formatted text drops the message, so neither a toast nor an IdleState
                    // follows for it.
                    localization.getFormattedText(message)
                        ?.also {
                            collector.emit(it)
                        }
                }

            }

        }
    }

    class MessageFlow(private val flow: Flow<String>): Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(MessageCollector(collector))
        }

        class MessageCollector(private val collector: FlowCollector<Any>) :
            FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The string's content is discarded, so each toast shown yields exactly one
                // IdleState.
                value as String
                collector.emit(ActionStates.IdleState)
            }
        }
    }
}

/**
 * Extension wrappers that let runEffects read as one operator chain.
 */
private fun Flow<Any>.localized(locator: ServiceLocator?): Flow<String> {
    return ActionEffects.LocalizedMessageFlow(this, locator)
}

private fun Flow<String>.messages(): Flow<Any> {

    return ActionEffects.MessageFlow(this)
}
