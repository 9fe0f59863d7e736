package app.jobs

/**
 * Runs the work it is given.
 */
interface WorkRunner {
    suspend fun run(job: Job)
}

/**
 * What a piece of work does when it runs.
 */
interface WorkCallback {
    suspend fun handle(): WorkOutcome
}

/**
 * A request for work: its priority, the work, what it does, and its result once done.
 */
interface WorkRequest {
    val priority: Priority

    val job: Job

    val callback: JobCallback

    val result: Any?
}
