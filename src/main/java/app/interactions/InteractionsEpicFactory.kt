/*
 * Builds an epic that reacts to each successful interaction-map fetch by emitting an
 * InteractionSend event for every selector found in the current activity's views. Events are sent
 * only in preview mode while activeSelector is false; otherwise a fetch yields nothing. Fetches
 * are handled one at a time on the supplied dispatcher, and each fetch's failure is logged on its
 * own.
 */
package app.interactions

import epic.Epic
import dispatchers.CoroutineDispatchers
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.highlight.ViewAnalyzer
import app.interaction.Interaction
import app.interaction.InteractionSendEvent
import app.interactionmap.InteractionMapState2
import app.lifecycle2.ActivityProvider
import app.logging3.Logger2
import app.release.SdkModeSelectors
import app.release.activeSelector
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import store.MapState

import java.net.URI

/**
 * Turns each InteractionMapState2.InteractionMapFetchSuccess action into InteractionSend events.
 */
fun createEpic(coroutineDispatchers: CoroutineDispatchers) =
    Epic { serviceLocator, onDispatch, getState ->
        runInteractions(coroutineDispatchers, serviceLocator, onDispatch, getState)
    }

/**
 * Emits only InteractionSend events. After an error is logged, that fetch emits nothing more.
 */
private fun runInteractions(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    onDispatch: Flow<Any>,
    getState: () -> MapState
): Flow<Any> {
    // flatMapMerge with concurrency 1 collects each fetch's inner flow fully before it starts the
    // next one. flowOn moves all upstream work, including state reads and view analysis, onto the
    // given dispatcher.
    return onDispatch
        .filterIsInstance<InteractionMapState2.InteractionMapFetchSuccess>()
        .flatMapMerge(1) {
            availableInteractions(getState, serviceLocator)
                .catch { error ->
                    val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
                    // An error ends only this fetch's inner flow, so later FetchSuccess actions are
                    // still handled.
                    logger.error(error)
                }
        }
        .flowOn(coroutineDispatchers.dispatcher)
}

private fun availableInteractions(
    getState: () -> MapState,
    serviceLocator: ServiceLocator
): Flow<InteractionSendEvent.InteractionSend> {
    return flow {
        // The state is read once, when the inner flow starts, so every event from one fetch comes
        // from the same snapshot.
        val state = getState()

        if (SdkModeSelectors.isPreviewMode().invoke(state) && !activeSelector.invoke(state)) {
            val activity = ActivityProvider.activity().invoke(state)
            // A service of some other type is handled like a missing one, because as? gives null.
            val legacyContext = serviceLocator.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks
            // A missing ActivityInteractionCallbacks is logged, not fatal; a null tracker is passed on.
            if (legacyContext == null) {
                val logger = serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                (logger ?: Logger2.noOp)
                    .log(SystemCodeCommon.ERROR_SERVICE_NOT_FOUND, null, ActivityInteractionCallbacks::class.simpleName)
            }

            // When the callbacks or the tracker are missing, collectSelectors receives null views.
            val currentTracker = legacyContext?.currentTracker
            // A malformed interaction string makes URI throw, which ends this fetch's flow through
            // the catch in runInteractions.
            ViewAnalyzer.collectSelectors(activity, currentTracker?.views)
                .map { InteractionSendEvent.InteractionSend(Interaction(uri = URI(it as String))) }
                .forEach { emit(it) }
        }
    }
}
