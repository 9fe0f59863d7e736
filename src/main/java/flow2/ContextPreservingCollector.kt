/*
 * Wraps a collector so each emitted value reaches the delegate through collectWithContext, under
 * the given coroutine context and its thread-context elements.
 */
package flow2

import coroutines.ThreadContext
import flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class ContextPreservingCollector<T>(
    delegate: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {
    private val contextElements = ThreadContext.threadContextElements(context)
    private val block: (suspend (T) -> Unit) = { it -> delegate.emit(it) }

    override suspend fun emit(value: T) = collectWithContext(context, value, contextElements, block)
}
