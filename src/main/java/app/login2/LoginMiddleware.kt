/*
 * Builds an epic that turns each app start action into an auto login start event, unless the
 * current state reports runtime mode. FilteredActionPipe keeps only AppAction.AppStart.
 * GatedActionPipe then reads the state through getState for each start and decides whether to
 * emit. The gate must sit behind the filter, because it casts every value it gets to AppStart.
 */
package app.login2

import app.auth.LoginEvent
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.release.AppAction
import app.release.SdkModeSelectors
import store.MapState

fun middleware() = Epic { _, actions, getState ->
    GatedActionPipe(FilteredActionPipe(actions), getState)
}

// first gate: passes on only the app start actions
private class FilteredActionPipe(val upstream: Flow<Any?>) : Flow<Any?> {
    class FilteredActionCollector(val downstream: FlowCollector<Any?>): FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // only accept the app start action
            when(value) {
                is AppAction.AppStart -> {
                    downstream.emit(value)
                }
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteredActionCollector(collector))
    }
}

// second gate: starts the auto login unless the sdk runs in runtime mode
private class GatedActionPipe(val upstream: Flow<Any?>, val getState: () -> Any?) : Flow<Any?> {
    class GatedActionCollector(
        val downstream: FlowCollector<Any?>,
        val getState: () -> Any?
    ): FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast holds only because the filter upstream lets nothing but AppStart through.
            val action = value as AppAction.AppStart?
            val mapState = getState() as MapState?
            val modeSelector = SdkModeSelectors.isRuntimeMode

            when {
                // In runtime mode this when yields null, and the ?.also below skips the emit, so
                // nothing goes downstream.
                !modeSelector(mapState) -> LoginEvent.AutoLoginStart
                else -> null
            }?.also {
                downstream.emit(it)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(GatedActionCollector(collector, getState))
    }
}
