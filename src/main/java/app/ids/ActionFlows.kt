/*
 * Turns fetch failures into the generic dispatched action: the epic ignores its first and third
 * inputs, keeps only FetchAllFailure actions, and maps each one, with flowOn moving that upstream
 * work to the injected dispatcher.
 */
package app.ids

import app.actions.Action
import dispatchers.CoroutineDispatchers
import epic.Epic
import app.epics.InteractionConfigurationAction
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Returns an [Epic] that turns each [InteractionConfigurationAction.FetchAllFailure] into an
 * [Action.DispatchedAction], running on the default dispatcher.
 */
fun createHandler(
    coroutineDispatchers: CoroutineDispatchers
): Epic = Epic { _, actions, _ ->
    actions
        .filterIsInstance<InteractionConfigurationAction.FetchAllFailure>()
        .map {
            // Only the system code and throwable are carried over from the failure.
            Action.DispatchedAction(
                systemCode = it.systemCode,
                throwable = it.throwable
            )
        }
        .flowOn(coroutineDispatchers.dispatcher)
}
