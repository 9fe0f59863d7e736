/*
 * Keeps a job's status in a StateFlow that starts as Queued. Subclasses supply doWork, and execute
 * moves the status to InProgress and then to Completed or Failed, depending on the outcome or on a
 * thrown error.
 */
package app.jobs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StatefulProcessor:
    IdWorkOperation() {

    private val statusFlow =
        MutableStateFlow<WorkStatus>(WorkStatus.Queued)

    final override val status =
        statusFlow as StateFlow<WorkStatus>

    protected abstract suspend fun doWork(): WorkOutcome

    final override suspend fun execute() {
        try {
            // InProgress is set before doWork starts, so any later status check sees that the job
            // is no longer queued.
            statusFlow.emit(WorkStatus.InProgress)
            statusFlow.emit(
                when (val result = doWork()) {
                    is WorkOutcome.Success -> WorkStatus.Completed(result.result)
                    is WorkOutcome.Failure -> WorkStatus.Failed(result.result)
                }
            )
        } catch (error: Throwable) {
            // Any failure while working is reported as a failed status
            statusFlow.emit(
                WorkStatus.Failed(
                    WorkResultData(
                        error
                    )
                )
            )
        }
    }

    /**
     * Overwrites the status at once, replacing any value that execute set.
     */
    final override fun setListener(status: WorkStatus) {
        statusFlow.value = status
    }
}
