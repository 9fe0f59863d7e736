package flow2

import coroutines.ThreadContext
import flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Collectors of these two types are used as they are, any other one is wrapped to emit in $context
internal fun <T> FlowCollector<T>.wrapCollector(context: CoroutineContext): FlowCollector<T> = when (this) {
    is SendingCollector<*>, is NopCollector -> this
    else -> ContextPreservingCollector(this, context)
}

// Resumes the wrapped continuation but reports $context as its coroutine context
private class ContextOverridingContinuation<T>(
    private val uCont: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {
    /**
     * Exposes the wrapped continuation as the caller frame so stack traces continue through it.
     * This wrapper contributes no element of its own.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = uCont as? CoroutineStackFrame

    override fun resumeWith(result: Result<T>) {
        // Resumes directly, without dispatching.
        uCont.resumeWith(result)
    }

    override fun getStackTraceElement(): StackTraceElement? = null
}

// Runs block undispatched with $context and its thread context set for the duration of the call
internal suspend fun <T, V> collectWithContext(
    context: CoroutineContext,
    value: V,
    oldValues: Any? = ThreadContext.threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val newValues = ThreadContext.updateThreadContext(context, oldValues)
    try {
        // The result is returned as is, including the suspension marker, which
        // suspendCoroutineUninterceptedOrReturn passes on.
        block.startCoroutineUninterceptedOrReturn(value, ContextOverridingContinuation(uCont, context))
    } finally {
        // Restores the thread context as soon as the call returns, whether the block finished,
        // suspended or threw.
        ThreadContext.restoreThreadContext(context, newValues)
    }
}
