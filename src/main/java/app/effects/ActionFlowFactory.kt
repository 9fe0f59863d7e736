/*
 * Builds an effect that turns each CaptureEvent.CaptureAttributes action into an
 * InteractionSendEvent.InteractionSendProperties with the same interaction and properties,
 * ignoring all other actions. Filtering and mapping run on the given dispatcher; an upstream error
 * is logged and ends the flow with no further output.
 */
package app.effects

import dispatchers.CoroutineDispatchers
import epic.Epic
import app.capture7.CaptureEvent
import app.interaction.InteractionSendEvent
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The epic's store argument serves as the service locator the error handler uses to find a logger.
 */
fun createEffect(coroutineDispatchers: CoroutineDispatchers): Epic = Epic { store, actions, onBeforeSend ->
    buildEffectFlow(
        coroutineDispatchers,
        store,
        actions,
        onBeforeSend
    )
}

/**
 * Converts CaptureEvent.CaptureAttributes actions to InteractionSendEvent.InteractionSendProperties and logs errors.
 */
private fun buildEffectFlow(
    coroutineDispatchers: CoroutineDispatchers,
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    onBeforeSend: () -> Any?
): Flow<Any> = actions
    .filterIsInstance<CaptureEvent.CaptureAttributes>()
    .map { InteractionSendEvent.InteractionSendProperties(it.interaction, it.properties) }
    .flowOn(coroutineDispatchers.dispatcher)
    .catch { exception ->
        val logger = serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp
        // Falls back to Logger2.noOp when the locator is null or holds no Logger2 under the common
        // logger key.
        logger.error(exception)
    }
