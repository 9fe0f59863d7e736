/*
 * Turns each UpsertInteractionConfigurationFailure action in the action flow into a
 * DispatchedAction and drops every other action type, running this mapping on the supplied
 * dispatcher.
 */
package app.epics

import app.actions.Action.DispatchedAction
import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

fun createCoroutineEpic(coroutineDispatchers: CoroutineDispatchers): Epic {
    return Epic { _, actions, _ ->
        actions
                .filterIsInstance<InteractionConfigurationAction.UpsertInteractionConfigurationFailure>()
                .map {
                    // Only systemCode and throwable are copied across; the failure's resultCode is
                    // not carried into the DispatchedAction.
                    DispatchedAction(
                            systemCode = it.systemCode,
                            throwable = it.throwable
                    )
                }
                .flowOn(coroutineDispatchers.dispatcher)
    }
}
