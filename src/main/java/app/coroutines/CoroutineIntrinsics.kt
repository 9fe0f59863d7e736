/*
 * Starts suspend blocks at once on the calling thread, with no dispatch. runUndispatched sets up
 * the coroutine's thread context for the first run and sends either a thrown exception or an
 * immediate result to the completion continuation. runInScope and runInScopeSuppressed pass the
 * block's immediate outcome to the scope's makeCompletingOnce and turn the final state into a
 * return value, the suspension marker or a thrown exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import job.COMPLETING_WAITING
import job.ChildCancellation
import job.CompletedExceptionally
import job.unboxState
import scope.ScopeCoroutine
import scope.restoreThreadContext
import scope.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

object CoroutineIntrinsics {

    /** Runs [block] on the current thread and resumes [completion] with its result unless it suspended. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <R, T> runUndispatched(
        block: suspend (R) -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // Runs the debugger probe hook, which can wrap the completion; all later calls use the
        // returned continuation.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = actualCompletion.context
            val oldValue = updateThreadContext(context, null)
            try {
                probeCoroutineResumed(actualCompletion)
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                // Runs in finally, so the caller's thread context is restored even when the block
                // throws.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A synchronous throw becomes a failed result, and the early return stops a second
            // resume below.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }

        // When the block suspended, the coroutine machinery resumes the completion later, so it is
        // not resumed here.
        if (result !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(result as T))
        }
    }

    @JvmStatic
    fun <R, T> runInScope(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
        var result: Any?
        try {
            result = block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (th: Throwable) {
            // The throw is wrapped rather than rethrown so that makeCompletingOnce still finalizes
            // the scope and waits for its children.
            result = CompletedExceptionally(th)
        }
        return if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            when (val state = scope.makeCompletingOnce(result)) {
                // Children are still running, so the caller suspends and the scope delivers the
                // result later.
                COMPLETING_WAITING -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }

    /** Like [runInScope], but a [ChildCancellation] raised by [scope] itself does not propagate. */
    @JvmStatic
    fun <R, T> runInScopeSuppressed(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
        var result: Any?
        try {
            result = block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (th: Throwable) {
            result = CompletedExceptionally(th)
        }
        return if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            when (val state = scope.makeCompletingOnce(result)) {
                COMPLETING_WAITING -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> {
                    val cause = state.cause
                    // This is a cancellation raised by this scope. If the block itself threw, its
                    // original exception is rethrown; otherwise the block's raw result is
                    // returned.
                    if (cause is ChildCancellation && cause.job === scope) {
                        if (result is CompletedExceptionally) throw result.cause
                        result
                    } else {
                        throw cause
                    }
                }
                else -> state.unboxState()
            }
        }
    }
}
