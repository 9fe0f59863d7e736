package com.zalbetia.mxo.internal.runtime.capture.attribute

import com.zalbetia.mxo.internal.runtime.interaction.InteractionEvent
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import dispatchers.CoroutineDispatchers
import epic.Epic
import events.ActivityEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.logging3.Logger2 as Logger

/**
 * Create an [Epic] which handles [ActivityEvent.Data].
 */
internal fun captureAttributeEpic(
    coroutineDispatchers: CoroutineDispatchers
): Epic = Epic { locator, actions, _ ->
    captureAttributeFlow(coroutineDispatchers, locator, actions)
}

/**
 * Produces a [Flow] which maps [ActivityEvent.Data] to [InteractionEvent.Interaction].
 *
 * @param coroutineDispatchers Provides the [CoroutineContext] used when performing operations.
 * @param locator Entry `point` for locating services.
 * @param actions [Flow] of actions to operate on.
 * @return [Flow] of [InteractionEvent] for operators to apply and [Epic] to consume.
 */
private fun captureAttributeFlow(
    coroutineDispatchers: CoroutineDispatchers,
    locator: ServiceLocator,
    actions: Flow<*>
): Flow<InteractionEvent> =
    actions
        .filterIsInstance<ActivityEvent.Data>()
        .map {
            // Only ActivityEvent.Data reaches this point, and its id and data pass through
            // unchanged. The mapping runs on the default dispatcher because flowOn sits below it.
            // Catch sits after flowOn, so an upstream error is logged and ends the flow without
            // emitting a replacement value.
            InteractionEvent.Interaction(it.id, it.data)
        }
        .flowOn(coroutineDispatchers.default)
        .catch {
            // Falls back to the default logger when none is registered.
            (locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger).error(it)
        }
