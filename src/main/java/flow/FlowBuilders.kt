/*
 * Two Flow wrappers that act on values as they are collected: one drops nulls, and the other runs
 * a suspending side effect on each value before passing it on. Each wraps the downstream collector
 * in a private collector class, so nothing runs until the returned flow is collected.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal object FlowBuilders {

  fun <T : Any> nonNullCollect(flow: Flow<T?>): Flow<T> =
    object : Flow<T> {
      override suspend fun collect(collector: FlowCollector<T>) =
        flow.collect(SuspendingCollector(collector))
    }

  /** Runs [transform] on each value before passing it on downstream. */
  fun <T> Flow<T>.transformCollect(transform: suspend (T) -> Unit): Flow<T> =
    object : Flow<T> {
      override suspend fun collect(collector: FlowCollector<T>) =
        this@transformCollect.collect(TransformingCollector(collector, transform))
    }

  private class SuspendingCollector<T : Any>(private val collector: FlowCollector<T>) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
      value?.also { collector.emit(it) }
    }
  }

  private class TransformingCollector<T>(
    private val collector: FlowCollector<T>,
    private val transform: suspend (T) -> Unit
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // If transform throws, this value is never emitted downstream.
      transform(value)
      collector.emit(value)
    }
  }
}
