package app.login2

import app.auth.LoginEvent
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.release.AppAction

fun resetMiddleware(): Epic {
    // ResetFilteredPipe must stay inside ResetPipe, because ResetPipe casts every value it gets to
    // ClearWorkspace.
    return Epic { _, actions, _ ->
        ResetPipe(ResetFilteredPipe(actions))
    }
}

private class ResetPipe(private val d: Flow<Any?>): Flow<Any?> {
    private class ResetCollector(private val d: FlowCollector<Any?>):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Each ClearWorkspace becomes exactly one PerformLoginCancelled.
            value as AppAction.ClearWorkspace?
            d.emit(LoginEvent.PerformLoginCancelled)
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        d.collect(ResetCollector(collector))
    }
}

private class ResetFilteredPipe(private val d: Flow<Any?>): Flow<Any?> {
    private class ResetFilteredCollector(private val d: FlowCollector<Any?>):
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            when(value) {
                is AppAction.ClearWorkspace-> d.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        d.collect(ResetFilteredCollector(collector))
    }
}
