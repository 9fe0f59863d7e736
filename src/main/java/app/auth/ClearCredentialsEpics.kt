/*
 * Turns each ClearCredentialsAction in the action stream into a ClearCredentialsRequest with the
 * same site, thinstance and userName, and drops every other action. The epic chains two
 * hand-written Flow wrappers: ClearCredentialsActions filters, then ClearCredentialsMapper
 * converts. Each wrapper collects its upstream and passes every value to a fresh per-action
 * collector. The service locator and state getter given to the epic are not read here.
 */
package app.auth

import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import store.MapState
import epic.Epic

public object ClearCredentialsEpics {
  public fun createEpic(): Epic {
    return Epic { serviceLocator, actions, getState ->
      clearCredentialsEpic(
        serviceLocator = serviceLocator,
        actions = actions,
        getState = getState,
      )
    }
  }

  private fun ClearCredentialsEpics.clearCredentialsEpic(
    serviceLocator: ServiceLocator,
    actions: Flow<Any>,
    getState: () -> MapState,
  ): Flow<Any> {
    // Filtering has to come before mapping, because the mapper casts every value it receives.
    val fromClearCredentialsEpic = ClearCredentialsActions(upstream = actions)

    return ClearCredentialsMapper(upstream = fromClearCredentialsEpic)
  }

  /**
   * Discards all actions emitted by this [Flow] that aren't [ClearCredentialActions.ClearCredentialsAction].
   */
  private class ClearCredentialsActions(
    private val upstream: Flow<Any>,
  ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      // A new filter collector wraps the downstream for each action; it holds no state, so the
      // only cost is one allocation per action.
      upstream.collect { action -> ClearCredentialsFilter(collector).emit(action) }
    }

    private class ClearCredentialsFilter(
      private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
      override suspend fun emit(action: Any) {
        if (action is ClearCredentialActions.ClearCredentialsAction) downstream.emit(action)
      }
    }
  }

  /**
   * Translates [ClearCredentialActions.ClearCredentialsAction] into [ClearCredentialActions.ClearCredentialsRequest].
   */
  private class ClearCredentialsMapper(
    private val upstream: Flow<Any>,
  ) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
      upstream.collect { action -> ClearCredentialsMapperFlow(collector).emit(action) }
    }

    private class ClearCredentialsMapperFlow(
      private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
      override suspend fun emit(action: Any) {
        // The cast holds only because the upstream is the filter. Any other action type arriving
        // here would throw ClassCastException and end collection.
        val clearCredentials = action as ClearCredentialActions.ClearCredentialsAction
        downstream.emit(
          ClearCredentialActions.ClearCredentialsRequest(
            clearCredentials.site,
            clearCredentials.thinstance,
            clearCredentials.userName,
          ),
        )
      }
    }
  }
}
