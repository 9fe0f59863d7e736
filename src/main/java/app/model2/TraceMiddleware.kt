/*
 * Builds the trace epic, which caches each successful interaction and then reports an idle state.
 */
package app.model2

import dispatchers.CoroutineDispatchers
import epic.Epic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Each flowOn covers only the operators above it, so filtering runs on dispatcher, TraceSender
 * runs on io, and state mapping and catch run on dispatcher.
 */
fun createMiddleware(
  coroutineDispatchers: CoroutineDispatchers,
): Epic = Epic { serviceLocator, actions, _ ->
  TraceStateFlow(
    TraceMessageFilterFlow(TraceEventFilterFlow(actions))
      .flowOn(coroutineDispatchers.dispatcher)
      .onEach(TraceSender(serviceLocator))
      .flowOn(coroutineDispatchers.io)
  )
    .catch(TraceErrorHandler(serviceLocator))
    .flowOn(coroutineDispatchers.dispatcher)
}
