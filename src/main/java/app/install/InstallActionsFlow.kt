/*
 * Filters the epic's incoming actions so only the InteractionMapState2 Loading and
 * InteractionMapFetchSuccess values reach the check stage; every other value is ignored.
 */
package app.install

import app.interactionmap.InteractionMapState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InstallActionsFlow(private val actions: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // forward only necessary actions to "next" stage in epic
        actions.collect(object : FlowCollector<Any?> {
            // Forwarding suspends until downstream has handled the value, so upstream waits on the
            // next stage.
            override suspend fun emit(value: Any?) {
                when (value){
                    is InteractionMapState2.Loading,
                    is InteractionMapState2.InteractionMapFetchSuccess,
                    -> collector.emit(value)
                    else -> Unit // drop all other actions.
                }
            }
        })
    }
}
