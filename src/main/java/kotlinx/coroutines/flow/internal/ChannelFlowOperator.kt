/*
 * Base for operators over an upstream flow, where subclasses supply flowCollect to do the actual
 * collection. collect chooses how to run it: inline when the operator's context changes nothing,
 * in a switched context without dispatch when the dispatcher is unchanged, and otherwise through
 * the inherited channel path, where collectTo hands flowCollect a SendingCollector.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    // upstream flow
    @JvmField protected val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when only collecting context is changed
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context
            // Equal contexts, for example when the operator's context is empty, mean flowCollect
            // can run inline.
            if (newContext == collectContext)
                return flowCollect(collector)
            // Here the interceptor is the same but other elements differ, say a new CoroutineName,
            // so the context is switched without dispatching.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // A different dispatcher or a non-optional capacity needs a channel.
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        // Emissions are routed back into the caller's own context, so downstream code keeps its
        // context while upstream runs in newContext.
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        // run flowCollect in newContext without dispatching
        withContextUndispatched(newContext, originalContextCollector, block = { flowCollect(it) })
    }

    override suspend fun collectTo(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    // debug toString
    override fun toString(): String = "$upstream -> ${super.toString()}"
}
