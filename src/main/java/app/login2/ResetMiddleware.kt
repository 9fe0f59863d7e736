/*
 * Builds an epic that answers each AppAction.ClearWorkspace with LoginEvent.PerformLoginCancelled.
 * ResetFilteredPipe drops every other action. ResetPipe wraps it and replaces each action it
 * receives with the cancel event, so the two pipes together map clear workspace actions one to one
 * onto cancellations.
 */
package app.login2

import app.auth.LoginEvent
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.release.AppAction

fun resetMiddleware(): Epic {
    return Epic { _, actions, _ ->
        ResetPipe(ResetFilteredPipe(actions))
    }
}

private class ResetPipe(private val upstream: Flow<Any?>): Flow<Any?> {
    private class ResetCollector(private val downstream: FlowCollector<Any?>):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast only checks the type and relies on the filter ahead. The action itself is
            // never forwarded.
            value as AppAction.ClearWorkspace?
            downstream.emit(LoginEvent.PerformLoginCancelled)
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResetCollector(collector))
    }
}

private class ResetFilteredPipe(private val upstream: Flow<Any?>): Flow<Any?> {
    private class ResetFilteredCollector(private val downstream: FlowCollector<Any?>):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any other action returns without an emit, so it produces nothing downstream.
            when(value) {
                is AppAction.ClearWorkspace-> downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResetFilteredCollector(collector))
    }
}
