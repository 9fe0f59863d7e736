/*
 * Models the states of a job, including failure and completion each carrying a WorkResultData, and
 * adds helpers that wrap a throwable in a Failed status and pass a status to a job's setListener,
 * logging the error instead of throwing.
 */
package app.jobs

import app.errors.ResponseMapper
import app.logging3.Logger2 as Logger

sealed class WorkStatus {
    object Queued : WorkStatus() {
        override fun toString(): String = "Queued"
    }

    object Cancelled : WorkStatus() {
        override fun toString(): String = "Cancelled"
    }

    object InProgress : WorkStatus() {
        override fun toString(): String = "InProgress"
    }

    data class Failed(val value: WorkResultData) : WorkStatus()

    data class Completed(val value: WorkResultData) : WorkStatus()
}

/**
 * Returns the same job, so classify can hand back the failed operation directly.
 */
internal fun Job.setStatusSafely(
    logger: Logger,
    status: WorkStatus,
): Job = apply {
    try {
        this.setListener(status)
    } catch (e: Throwable) {
        logger.log(ResponseMapper.SET_STATUS_FAILURE, e, id)
    }
}

internal fun Throwable.toFailedStatus(): WorkStatus = WorkStatus.Failed(WorkResultData(this))
