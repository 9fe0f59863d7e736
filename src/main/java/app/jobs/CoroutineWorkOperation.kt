package app.jobs

/**
 * A [CoroutineWorkOperation] is a [PrioritizedWork] that runs the callback of its [JobRequest].
 *
 * @param workRequest The [JobRequest] whose callback is run and whose result is provided as
 * [Job.payload].
 */
class CoroutineWorkOperation(
    workRequest: JobRequest,
) : PrioritizedWork(workRequest) {
    override val payload: Any?
        get() = workRequest.result

    /**
     * Runs [JobRequest.callback] and returns its [WorkOutcome]. A thrown exception is returned
     * within a [WorkOutcome.Failure].
     */
    override suspend fun doWork(): WorkOutcome = try {
        // The callback's own outcome is returned unchanged.
        workRequest.callback.handle()
    } catch (e: Throwable) {
        WorkOutcome.Failure(e)
    }
}
