/*
 * Narrows a flow of send results to their SuccessInteractionData payloads, skipping results whose
 * data is of any other kind.
 */
package app.model2

import app.interaction.InteractionSendEvent.InteractionSendResult
import app.interaction.BrandInteractionData.SuccessInteractionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TraceMessageFilterFlow(private val actions: Flow<Any?>) : Flow<SuccessInteractionData> {
  override suspend fun collect(collector: FlowCollector<SuccessInteractionData>) {
    actions.collect(TraceMessageCollector(collector))
  }

  private class TraceMessageCollector(
    private val collector: FlowCollector<SuccessInteractionData>
  ) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
      // The hard cast expects input already filtered by TraceEventFilterFlow; any other value
      // throws a ClassCastException.
      value.let { it as InteractionSendResult }.brandInteractionData
        .let { it as? SuccessInteractionData }
        ?.let { collector.emit(it) }
    }
  }
}
