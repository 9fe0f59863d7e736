/*
 * Turns each failed interaction configuration load in the action stream into a client warning with
 * that failure's error and message, doing the mapping on the default dispatcher.
 */
package com.zalbetia.mxo.internal.designtime

import com.zalbetia.mxo.internal.interactions.InteractionAction
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import notifications.NotificationAction.ClientWarning

/**
 * Only the action flow is read; the other two Epic arguments are ignored.
 */
internal fun designTimeLoadInteractionConfigurationFailureEpic(coroutineDispatchers: CoroutineDispatchers) =
    Epic { _, actions, _ ->

        actions
            .filterIsInstance<InteractionAction.LoadInteractionConfigurationFailed>()
            .map {
                // Each failure yields exactly one warning, in arrival order.
                ClientWarning(it.error, it.message)
            }
            .flowOn(coroutineDispatchers.default)
    }
