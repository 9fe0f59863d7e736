/*
 * Runs a subclass's execute() and reports its progress as a state stream that starts at Queued,
 * moves to InProgress, then ends as Succeeded or Errored depending on the outcome. A thrown error
 * also ends as Errored.
 */
package com.zalbetia.mxo.internal.work

import workapi.AbstractWorkOperation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal abstract class WorkOperationStatus : AbstractWorkOperation() {

    private val statusFlow = MutableStateFlow<WorkResult>(value = WorkResult.Queued)

    protected abstract suspend fun execute(): ExecutionOutcome

    /**
     * Lets code outside doWork overwrite the current state at any time, but a later emit inside
     * doWork still replaces it.
     */
    final override fun setStatus(status: WorkResult) {
        statusFlow.value = status
    }

    final override suspend fun doWork() {
        try {
            statusFlow.emit(WorkResult.InProgress)
            val outcome = execute()
            val status =
                when (outcome) {
                    is ExecutionOutcome.Success -> WorkResult.Succeeded(outcome.outcome())
                    is ExecutionOutcome.Failure -> WorkResult.Errored(outcome.outcome())
                }
            statusFlow.emit(status)
        } catch (error: Throwable) {
            // Catching Throwable includes coroutine cancellation, so cancellation is recorded as
            // Errored and not rethrown.
            statusFlow.emit(WorkResult.Errored(WorkOutcome(error)))
        }
    }

    final override val status: StateFlow<WorkResult>
        get() = statusFlow
}
