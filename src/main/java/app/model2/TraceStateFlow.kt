/*
 * Replaces each upstream SuccessInteractionData with ActionStates.IdleState, so every processed
 * message reports exactly one idle state downstream.
 */
package app.model2

import store.ActionStates
import app.interaction.BrandInteractionData.SuccessInteractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TraceStateFlow(private val actions: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    actions.collect(TraceStateCollector(collector))
  }

  private class TraceStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
      // The cast throws for any other value, and the catch in the middleware then logs that
      // failure.
      val successData = value as SuccessInteractionData

      collector.emit(ActionStates.IdleState)
    }
  }
}
