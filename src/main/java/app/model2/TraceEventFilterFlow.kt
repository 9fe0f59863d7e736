/*
 * Wraps an action flow so that only InteractionSendResult values reach the downstream collector;
 * every other value, null included, is dropped while collection continues.
 */
package app.model2

import app.interaction.InteractionSendEvent.InteractionSendResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TraceEventFilterFlow(private val actions: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    actions.collect(TraceEventCollector(collector))
  }

  private class TraceEventCollector(
    private val collector: FlowCollector<Any?>
  ) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
      when (value) {
        is InteractionSendResult -> collector.emit(value)
        else -> Unit
      }
    }
  }
}
